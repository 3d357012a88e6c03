/*
 * Declares a receiver for a typed result that also supplies a CoroutineContext through resolve.
 */
package app.core

import kotlin.coroutines.CoroutineContext

interface Callback4<T> {

    fun resolve(): CoroutineContext

    fun onResult(result : T)
}
