package scope

/**
 * A named scope qualifier. [value] may be absent; in a key the scope gives its value, or nothing.
 */
data class LayoutScope(val value: String?) {

    override fun toString(): String = value.orEmpty()
}
