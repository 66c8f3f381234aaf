/*
 * Holds one SubscriberInfo in memory for a single site, and get returns it only for that site and
 * within a day of put.
 */
package com.weldaza.fma.core.data.cache

import model.SubscriberInfo
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SubscriberInfoCache {

    private var subscriberInfo: SubscriberInfo? = null
    private var cachedAt = 0L
    private var siteId = ""

    fun put(siteId: String, subscriberInfo: SubscriberInfo) {
        this.cachedAt = System.currentTimeMillis()
        this.siteId = siteId
        this.subscriberInfo = subscriberInfo
    }

    fun get(siteId: String): SubscriberInfo? {
        // Asking for another site drops the stored info but keeps the old site id and timestamp.
        if (siteId != this.siteId) {
            clear()
            return null
        }
        // Cached info is valid for one day.
        val isCacheValid = subscriberInfo != null && TimeUnit.DAYS.toMillis(1) >
            // abs also rejects an entry when the clock has moved back by more than a day.
            abs(cachedAt - System.currentTimeMillis())
        return if (isCacheValid) subscriberInfo else null
    }

    fun clear() {
        subscriberInfo = null
    }
}
