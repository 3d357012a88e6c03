/*
 * Static setter that writes a color mode value straight into the given Configuration.
 */
package app.core;

import android.content.res.Configuration;

public abstract class ConfigurationHelper {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
