/*
 * A location, found by its id, with an optional name.
 */
package model

data class WapLocation(val id: Int, val name: String?)
