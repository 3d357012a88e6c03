/*
 * Coroutine Job that can also produce a copy of itself through copy().
 */
package app.core;

import kotlinx.coroutines.Job;

public interface Copyable extends Job {
    Object copy();
}
