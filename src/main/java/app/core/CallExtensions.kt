/*
 * Turns the callback-based Call type into suspending functions. Each extension enqueues the call,
 * resumes the coroutine from whichever callback fires, and cancels the call when the coroutine is
 * cancelled. The variants differ in what counts as an error. awaitResponse returns any response.
 * awaitBody and awaitNullable throw HttpException on a non-success status. await also rejects a
 * null body. suspendAndThrow delivers an exception only after a forced dispatch.
 */
package app.core

import kotlin.KotlinNullPointerException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException

/**
 * Resumes with the body, which can be null even on success; the throwable passed to onFailure is
 * rethrown to the caller.
 */
public suspend fun <T : Any> Call<T>.awaitBody(): T? = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation {
        // Cancelling the coroutine also cancels the request.
        cancel()
    }

    enqueue(object : ResponseCallback2<T> {
        override fun onResponse(call: Call<T>, response: ApiResponse<T>) {
            if (response.isSuccessful) {
                continuation.resume(response.body())
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}


/**
 * Only onFailure throws; an error status comes back as an ordinary response that the caller must
 * inspect.
 */
suspend fun <T : Any> Call<T>.awaitResponse(): ApiResponse<T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }

        enqueue(object : ResponseCallback2<T> {
            override fun onResponse(call: Call<T>, response: ApiResponse<T>) {
                continuation.resume(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }


public suspend fun <T : Any> Call<T>.await(): T =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }

        enqueue(object : ResponseCallback2<T> {
            override fun onResponse(call: Call<T>, response: ApiResponse<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // Requires an InvocationMetadata tag on the request; its service and
                        // method names go into the exception message.
                        val invocation = call.request().tag(InvocationMetadata::class.java)!!
                        val service = invocation.service
                        val method = invocation.method
                        val e = KotlinNullPointerException(
                            "Response from " +
                                    service
                                        .name +
                                    '.' +
                                    method.name +
                                    " was null but response body type was " +
                                    "declared as non-null"
                        )
                        continuation.resumeWithException(e)
                    } else {
                        continuation.resume(body)
                    }
                } else {
                    continuation.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                continuation.resumeWithException(t)
            }
        })
    }


/**
 * Identical to awaitBody; it only delegates.
 */
suspend fun <T : Any> Call<T>.awaitNullable(): T? =
    awaitBody()

/**
 * Suspends, then resumes with this exception from a dispatch on the default dispatcher.
 */
public suspend fun Throwable.suspendAndThrow(): Nothing {
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(this@suspendAndThrow)
        }
        // Returning COROUTINE_SUSPENDED means the caller always suspends. The exception then
        // arrives through the intercepted continuation, on the caller's own dispatcher.
        COROUTINE_SUSPENDED
    }
}
