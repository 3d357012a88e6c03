/*
 * Single-method function type whose apply may throw IOException.
 */
package app.core;

import java.io.IOException;

public abstract interface ThrowingFunction
{
  public abstract Object apply(Object value)
    throws IOException;
}
