/*
 * Checks three helpers on their own: the user agent built from Build fields, the Koin key format,
 * and BooleanAwaiter, which turns a queued CallbackRequest into a suspending answer.
 */
package device.info

import com.weldaza.fma.core.data.BooleanAwaiter
import core.util.buildKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import request.CallbackRequest
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {
    @Test
    fun userAgentNamesDeviceOnce() {
        ShadowBuild.setManufacturer("Google")
        ShadowBuild.setModel("Google Pixel 7")
        ShadowBuild.setVersionRelease("15")
        // The same string is expected for model "Google Pixel 7" and for "Pixel 7", so the device
        // name reads Google Pixel 7 once either way.
        val agent = "com.weldaza.xtendbarre/7.5.2 Build 750200 (Linux; Android 15; en_US; Google Pixel 7) Mobile Engage"
        assertEquals(agent, UserAgentInfo.userAgent())
        ShadowBuild.setModel("Pixel 7")
        assertEquals(agent, UserAgentInfo.userAgent())
    }

    @Test
    fun keyHasClassTypeAndScope() {
        val checkout = named("checkout")
        assertEquals("device.info.UserAgentInfo:main:checkout", buildKey(UserAgentInfo::class, named("main"), checkout))
        // A null qualifier leaves an empty field between the colons.
        assertEquals("device.info.UserAgentInfo::checkout", buildKey(UserAgentInfo::class, null, checkout))
    }

    @Test
    fun booleanAwaiterReturnsAnswerOrThrowsError() {
        fun answered(answer: (CallbackRequest) -> Unit): Result<Boolean>? {
            var result: Result<Boolean>? = null
            // With an empty context, the coroutine runs on this thread until it suspends, which
            // queues the request polled below. Answering that request resumes the continuation
            // before answered returns; if it never resumes, result stays null.
            suspend { BooleanAwaiter().fetch() }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
            answer(CallbackRequest.pending.poll()!!)
            return result
        }
        assertEquals(true, answered { it.respond(true) }?.getOrNull())
        assertEquals("offline", answered { it.fail(IOException("offline")) }?.exceptionOrNull()?.message)
    }
}
