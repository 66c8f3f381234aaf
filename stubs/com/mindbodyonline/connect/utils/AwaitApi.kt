// Stands in for the maker's Connect SDK coroutine helpers (com.mindbodyonline.connect.utils): suspend until an API
// call answers; an error answer is thrown as the call's VolleyError.
package com.mindbodyonline.connect.utils

import com.android.volley.VolleyError
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** An API call not yet made: started with the listeners that take its answer. */
fun interface ApiCall<out T> {
    fun start(onSuccess: (T) -> Unit, onError: (VolleyError) -> Unit)
}

suspend fun <T> awaitApiResult(call: () -> ApiCall<T>): T? = suspendCancellableCoroutine { continuation ->
    call().start({ continuation.resume(it) }, { continuation.resumeWithException(it) })
}

suspend fun awaitApiResponse(call: () -> ApiCall<*>) {
    awaitApiResult(call)
}
