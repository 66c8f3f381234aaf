/*
 * Exercises the Room DAOs of the BmaDatabase taken from Koin under Robolectric. Each test writes
 * through a DAO and reads back through its getters or observed flows. The cases cover global
 * settings updates reaching observers, per-site subscriber tabs with ordering and replacement,
 * user profiles holding a LocalDate, user sites, business links, location ordering and limits, and
 * location info stored with its groups.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfile
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import com.weldaza.fma.feature.familyaccounts.domain.BusinessLink
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.GlobalSettings
import model.UserSite
import model.WapLocation
import model.WapLocationInfo
import model.WapLocationInfo.PromoGroup
import model.WapLocationInfo.SiteGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class BmaDatabaseTest {
    /**
     * Resolved from Koin lazily, on first use inside a test.
     */
    private val db by lazy { get<BmaDatabase>(BmaDatabase::class.java) }

    /**
     * Each test body runs blocking with a 10 second timeout, so a flow that never emits fails the
     * test instead of hanging it.
     */
    private fun test(block: suspend () -> Unit) = runBlocking { withTimeout(10_000) { block() } }

    @Test
    fun globalSettingsObservedAgainAfterUpdate() = test {
        val dao = db.wapGlobalSettingsDao()
        dao.insertGlobalSettings(GlobalSettings(7, true, false, false, false, false, false, false, "video", false, true, "Hot", false, true))
        assertEquals("video", dao.getGlobalSettings(7)?.videoTab)
        val labels = mutableListOf<String?>()
        // take(2) receives the first emission, updates that row, and ends after the re-emitted
        // row; update must report one changed row.
        dao.observeGlobalSettings(7).take(2).collect {
            labels += it?.whatsHotLabel
            if (labels.size == 1) assertEquals(1, dao.update(it!!.copy(whatsHotLabel = "New")))
        }
        assertEquals(listOf("Hot", "New"), labels)
    }

    private fun tab(id: Int, sortOrder: Int, groups: List<Int>? = listOf(1)) =
        SubscriberTab(id, "mode", sortOrder, true, false, false, groups, null)

    @Test
    fun subscriberTabsOfASiteOrderedThenDeleted() = test {
        val dao = db.subscriberTabDao()
        dao.replaceSubscriberTabs(1, listOf(tab(1, 2), tab(2, 1), tab(3, 3)))
        dao.replaceSubscriberTabs(2, listOf(tab(9, 0)))
        // Sorting by sort_order with false gives descending order: tabs 3, 1, 2 for orders 3, 2,
        // 1. Site 2's tab is not included.
        assertEquals(listOf(3, 1, 2), dao.observeSubscriberTabs(1, listOf("sort_order" to false)).first().map { it.tabId })
        // Deleting site 1's tabs leaves site 2's tab 9 in place.
        dao.deleteSubscriberTabs(1)
        assertEquals(0, dao.observeSubscriberTabs(1, emptyList()).first().size)
        assertEquals(listOf(9), dao.observeSubscriberTabs(2, emptyList()).first().map { it.tabId })
    }

    @Test
    fun replacingTabsUpdatesStoredOnes() = test {
        val dao = db.subscriberTabDao()
        dao.replaceSubscriberTabs(1, listOf(tab(1, 2), tab(2, 1)))
        // Replacing for the same site upserts: tab 1 gets groups 4 and 5, tab 2 stays with its old
        // groups, and tab 3 is added with null groups.
        dao.replaceSubscriberTabs(1, listOf(tab(1, 0, listOf(4, 5)), tab(3, 5, null)))
        val tabs = dao.observeSubscriberTabs(1, listOf("sort_order" to true)).first()
        // Ascending sort_order gives tab 1 (0), tab 2 (1), tab 3 (5); the null list of groups
        // survives storage as null.
        assertEquals(listOf(1 to listOf(4, 5), 2 to listOf(1), 3 to null), tabs.map { it.tabId to it.typeGroupIds })
    }

    @Test
    fun profileKeepsBirthDateUpdatesAndDeletes() = test {
        val dao = db.subscriberUserProfileDao()
        // The profile holds a LocalDate birth date that must survive the round trip for the
        // equality check below.
        val profile = SubscriberUserProfile("u1", "s1", null, LocalDate.of(1990, 5, 17), null, null, "a@b.c", true,
            null, null, null, null, "Ann", null, null, false, true, "Lee", true, null, null, null, null, null, null)
        dao.insert(profile)
        assertEquals(profile, dao.findProfile("u1", "s1"))
        // update returns the number of changed rows, here one.
        assertEquals(1, dao.update(profile.copy(city = "Oslo")))
        assertEquals("Oslo", dao.findProfile("u1", "s1")?.city)
        dao.deleteAll()
        assertNull(dao.findProfile("u1", "s1"))
    }

    @Test
    fun userSitesObserved() = test {
        db.userSiteDao().insertUserSites(listOf(UserSite(1, "One"), UserSite(2, "Two")))
        assertEquals(listOf(UserSiteEntity(1, "One"), UserSiteEntity(2, "Two")), db.userSiteDao().observeUserSites().first())
    }

    @Test
    fun businessLinkFoundForItsSiteOnly() = test {
        val dao = db.userBusinessLinkDao()
        // The link is looked up by both user and site id, so site 6 finds nothing.
        dao.insertBusinessLink(BusinessLink("u1", 5))
        assertEquals(UserBusinessLinkEntity("u1", 5), dao.getBusinessLink("u1", 5))
        assertNull(dao.getBusinessLink("u1", 6))
    }

    @Test
    fun locationsOrderedLimitedThenDeleted() = test {
        val dao = db.wapLocationDao()
        dao.insertLocations(listOf(WapLocation(1, "B"), WapLocation(2, "A"), WapLocation(3, "B")))
        // Name descending, then id descending, gives B/3, B/1, A/2; the limit of 2 keeps 3 and 1.
        assertEquals(listOf(3, 1), dao.getLocations(listOf("name" to false, "id" to false), 2).map { it?.id })
        // Name ascending with a limit of 1 gives only A, id 2.
        assertEquals(listOf(2), dao.observeLocations(listOf("name" to true), 1).first().map { it?.id })
        dao.deleteLocations()
        assertEquals(0, dao.getLocations(emptyList(), 10).size)
    }

    @Test
    fun wapInfoStoredWithItsGroupsThenReplaced() = test {
        val dao = db.wapLocationInfoDao()
        // Promo groups are stored with their list indexes 0 and 1, and site groups by site id.
        dao.storeWapInfo(WapLocationInfo(10, "Gym", listOf(PromoGroup("P1"), PromoGroup("P2")),
            WapLocationInfo.Details(listOf(SiteGroup(100, "X"), SiteGroup(101, "Y")))))
        val stored = dao.getWapLocationInfo(10)!!
        assertEquals(listOf(0 to "P1", 1 to "P2"), stored.promoGroups.map { it.index to it.name })
        assertEquals(listOf(100L, 101L), stored.siteGroups.map { it.siteId })
        // Storing again for gym 10 replaces the name and both group lists instead of adding to
        // them, and the observed flow reads the replaced state.
        dao.storeWapInfo(WapLocationInfo(10, "Gym 2", listOf(PromoGroup("P3")), WapLocationInfo.Details(listOf(SiteGroup(102, "Z")))))
        val replaced = dao.observeWapLocationInfo(10).first()!!
        assertEquals("Gym 2", replaced.info.name)
        assertEquals(listOf("P3"), replaced.promoGroups.map { it.name })
        assertEquals(listOf(102L), replaced.siteGroups.map { it.siteId })
    }
}
