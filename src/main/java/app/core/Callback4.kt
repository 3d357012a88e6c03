package app.core

/**
 * T has no upper bound, so onResult receives null whenever T is a nullable type.
 */
interface Callback4<T> {

    fun resolve(): CallbackContext

    fun onResult(result : T)
}
