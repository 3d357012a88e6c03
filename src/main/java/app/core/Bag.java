/*
 * Collection type that also carries Kotlin's KMappedMarker and adds no members.
 */
package app.core;

import java.util.Collection;

public interface Bag extends Collection, kotlin.jvm.internal.markers.KMappedMarker {
}
