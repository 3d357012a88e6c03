/*
 * Abstract class with no members, serving only as a type.
 */
package app.core;

abstract public class AbstractMarker {

}
