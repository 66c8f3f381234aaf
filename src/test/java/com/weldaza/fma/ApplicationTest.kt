/*
 * Checks under Robolectric that the application instance is available and its configuration gives
 * site id 1.
 */
package com.weldaza.fma

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {
    @Test
    fun startKeepsInstanceAndReadsSiteId() {
        assertEquals("1", Application.getInstance().getAppConfiguration().getSiteSettings().siteId)
    }
}
