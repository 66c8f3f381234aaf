package model

/** A site the user belongs to. */
data class UserSite(val siteId: Long, val name: String?)
