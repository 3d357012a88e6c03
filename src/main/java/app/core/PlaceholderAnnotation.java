/*
 * Annotation with no elements, using the default class retention and the default targets.
 */
package app.core;

public @interface PlaceholderAnnotation {

}
