/*
 * A contract for types that return their annotations as an untyped List.
 */
package app.core;

import java.util.List;

public interface Annotatable {
   List getAnnotations();
}
