package com.weldaza.fma.feature.familyaccounts.domain

/** A user's link to a business (site). */
data class BusinessLink(val userId: String, val siteId: Long)
