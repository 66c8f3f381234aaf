package com.weldaza.fma.core.data

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import request.CallbackRequest

/** Resumes the awaiting coroutine with the request's error. */
class BooleanAwaiterErrorCallback(
    private val continuation: Continuation<Boolean>
) : CallbackRequest.ErrorCallback {

    /**
     * A continuation resumes only once. The request must call exactly one of these callbacks, and
     * only once, or resuming again throws.
     */
    override fun onError(error: Throwable) = continuation.resumeWithException(error)
}

/** Resumes the awaiting coroutine with the request's answer. */
class BooleanAwaiterResponseCallback(
    private val continuation: Continuation<Boolean>
) : CallbackRequest.ResponseCallback {

    override fun onResponse(response: Boolean) = continuation.resume(response)
}
