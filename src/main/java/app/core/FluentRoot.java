/*
 * Marker interface extending Annotatable that adds no members.
 */
package app.core;

public interface FluentRoot extends Annotatable {
}
