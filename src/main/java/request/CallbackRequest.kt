package request

import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A request answered through its callbacks. [execute] sends it: it waits in [pending] until whoever
 * serves it takes it and answers once, with [respond] (the response callback) or [fail] (the error callback).
 */
class CallbackRequest(
    private val errorCallback: ErrorCallback,
    private val responseCallback: ResponseCallback
) {

    fun interface ErrorCallback {
        fun onError(error: Throwable)
    }

    fun interface ResponseCallback {
        fun onResponse(response: Boolean)
    }

    fun execute() {
        // Only queues the request; no callback runs until a server takes it from pending.
        pending.add(this)
    }

    fun respond(response: Boolean) {
        // The callback runs at once on whichever thread calls respond.
        responseCallback.onResponse(response)
    }

    fun fail(error: Throwable) {
        errorCallback.onError(error)
    }

    /**
     * Shared by every request; a concurrent queue, so any thread may add or poll.
     */
    companion object {
        /** Sent requests not yet taken, oldest first. */
        val pending = ConcurrentLinkedQueue<CallbackRequest>()
    }
}
