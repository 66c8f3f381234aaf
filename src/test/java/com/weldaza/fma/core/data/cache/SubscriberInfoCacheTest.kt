/*
 * Checks the SubscriberInfoCache from Koin: an entry stays for under a day on Robolectric's clock,
 * and reading another site's key clears it.
 */
package com.weldaza.fma.core.data.cache

import model.SubscriberInfo
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

// Instrumented so that its System.currentTimeMillis() reads Robolectric's clock.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.weldaza.fma.core.data.cache.SubscriberInfoCache"])
class SubscriberInfoCacheTest {
    private val cache by lazy { get<SubscriberInfoCache>(SubscriberInfoCache::class.java) }
    private val info = SubscriberInfo(5, "Studio")

    @Test
    fun validForOneDay() {
        cache.put("1", info)
        // At 23 hours the same instance is still returned; one more hour makes 24 and the entry is
        // gone.
        ShadowSystemClock.advanceBy(Duration.ofHours(23))
        assertSame(info, cache.get("1"))
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertNull(cache.get("1"))
    }

    @Test
    fun anotherSiteClears() {
        cache.put("1", info)
        // Asking for site 2 finds nothing and also clears site 1's entry.
        assertNull(cache.get("2"))
        assertNull(cache.get("1"))
    }
}
