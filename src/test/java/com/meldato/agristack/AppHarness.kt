package com.meldato.agristack

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.BaseApiResponse
import com.meldato.agristack.ui.activity.MainActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The app as the tests run it: the real MainActivity, the context every repository gets, and a
 * MockWebServer on this machine in the place of the app's server, which cannot be had here.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppHarness {
    val server = MockWebServer()
    lateinit var activity: MainActivity

    @Before
    fun startApp() {
        server.start()
        System.setProperty(RetrofitBuilderNew.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port}/")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stopServer() = server.shutdown()

    fun answer(code: Int = 200, body: String = """{"code":200,"message":"ok"}""", reason: String = "OK") =
        server.enqueue(MockResponse().setStatus("HTTP/1.1 $code $reason").setBody(body))

    /**
     * Answers the next request with a body whose message is [path], starts the call, checks that
     * this body is delivered and that the server saw the request at [path]; returns the request.
     */
    fun fetch(path: String, start: () -> LiveData<out BaseApiResponse?>?): RecordedRequest {
        answer(body = """{"code":200,"message":"$path"}""")
        val response = delivered(start())!!
        assertEquals(listOf(200, path), listOf(response.code, response.message))
        return request().also { assertEquals("/$path", it.requestUrl!!.encodedPath) }
    }

    /** Like [fetch], with the progress dialog open as the calling screen leaves it; checks that it closes. */
    fun fetchClosingProgress(path: String, start: () -> LiveData<out BaseApiResponse?>?): RecordedRequest {
        activity.showDialog()
        return fetch(path, start).also { assertFalse(progressOpen()) }
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until [done] holds or 10 s pass. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    fun <T> delivered(data: LiveData<T>?): T? {
        waitFor { data!!.isInitialized }
        assertTrue("nothing delivered", data!!.isInitialized)
        return data.value
    }

    /** The next request the server received. */
    fun request(): RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!

    fun assertToast(text: String) {
        waitFor { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    fun progressOpen(): Boolean = ShadowDialog.getLatestDialog()?.isShowing == true

    /** The session dialog: the latest alert shows the sessionExpire text. */
    fun assertSessionDialog() {
        val expected = activity.getString(R.string.sessionExpire)
        val message = { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message?.toString() } }
        waitFor { message() == expected }
        assertEquals(expected, message())
    }

    /** The restart that HTTP 401 makes: MainActivity over a cleared task, sessionOut stored. */
    fun assertSessionRestart() {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        assertTrue(mPrefs.sessionOut)
    }

    fun assertNothingStarted() {
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        assertFalse(mPrefs.sessionOut)
    }

    fun assertUnset(data: LiveData<*>?) {
        assertNotNull(data)
        assertFalse(data!!.isInitialized)
    }
}
