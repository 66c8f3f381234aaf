package repository

/** Fetches a Boolean. */
interface BooleanSource {

    /**
     * Suspending, so callers must run it from a coroutine.
     */
    suspend fun fetch(): Boolean
}
