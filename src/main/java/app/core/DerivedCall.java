/*
 * Marker interface that extends Kotlin's Function type and declares nothing.
 */
package app.core;

public interface DerivedCall extends kotlin.Function {
}
