/*
 * Abstract subclass of SequenceUtils that adds no members and only inherits.
 */
package app.core;

public abstract class AbstractFileTask extends SequenceUtils {
}
