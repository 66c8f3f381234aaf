package model

/** A location's (gym's) info with its promo groups and the sites linked to it. */
data class WapLocationInfo(
    val gymId: Int,
    val name: String?,
    val promoGroups: List<PromoGroup>,
    val details: Details,
) {
    /**
     * Promo groups keep their list order; the cache stores each one with its index.
     */
    data class PromoGroup(val name: String?)

    data class Details(val siteGroups: List<SiteGroup>)

    data class SiteGroup(val siteId: Long, val name: String?)
}
