/*
 * An empty abstract base class that declares no members and no behavior.
 */
package app.core;

public abstract class AbstractBase3 {
}
