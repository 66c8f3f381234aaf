/*
 * Turns a callback-based request into a suspending Boolean fetch: both callbacks receive the
 * continuation, and fetch returns when one of them resumes it.
 */
package com.weldaza.fma.core.data

import kotlin.coroutines.suspendCoroutine
import repository.BooleanSource
import request.CallbackRequest

class BooleanAwaiter : BooleanSource {

    override suspend fun fetch(): Boolean = suspendCoroutine { continuation ->
        CallbackRequest(
            BooleanAwaiterErrorCallback(continuation),
            BooleanAwaiterResponseCallback(continuation)
        ).execute()
    }
}
