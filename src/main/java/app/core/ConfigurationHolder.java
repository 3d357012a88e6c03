/*
 * Holds an enabled flag and an optional Configuration. The Configuration is kept from removal by
 * Keep and has no accessor in this class.
 */
package app.core;


import android.content.res.Configuration;

import androidx.annotation.Keep;

public final class ConfigurationHolder {
  @Keep
  @RestrictedMember
  private Configuration newConfiguration;
  public final boolean enabled;

  /**
   * With this constructor, newConfiguration stays null.
   */
  public ConfigurationHolder(boolean enabled) {
    this.enabled = enabled;
  }

  public ConfigurationHolder(boolean enabled, Configuration newConfiguration) {
    this(enabled);
    this.newConfiguration = newConfiguration;
  }
}
