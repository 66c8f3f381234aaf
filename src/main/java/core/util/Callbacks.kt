package core.util

/**
 * Holds optional callbacks for an entry.
 */
data class Callbacks<T : Any>(
    val onClose: ((entry: T) -> Unit)? = null
)
