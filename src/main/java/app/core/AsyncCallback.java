/*
 * Marker interface that adds nothing to BaseCallback; implementing it is the same as implementing
 * BaseCallback.
 */
package app.core;

public interface AsyncCallback extends BaseCallback {
}
