/*
 * Drives the repositories' failure branches: HTTP 401, HTTP 404 and 500, and a refused connection.
 * Each case queues a status line with answer, starts a call, and waits for the callback's side
 * effect: a toast, the session alert or a restart of MainActivity. It then checks that the
 * LiveData was never set. The same status gives different reactions and toast texts in different
 * repositories, so the tests pin down each exact text. The loops reset Robolectric's toast, alert
 * and preference state between rounds, so the "latest" checks see only the current round.
 */
package com.meldato.agristack

import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.apimodel.LoginRequestModel
import com.meldato.agristack.data.apimodel.RequestFarmerPhotoModel
import com.meldato.agristack.data.repository.AadharDetailsFragmentRepository
import com.meldato.agristack.data.repository.AddCropSurveyRepository
import com.meldato.agristack.data.repository.AddEkycRepository
import com.meldato.agristack.data.repository.AvailableRepository
import com.meldato.agristack.data.repository.ChangePasswordRepository
import com.meldato.agristack.data.repository.HomeDashboardFragmentRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import com.meldato.agristack.data.repository.OTPRepository
import com.meldato.agristack.ui.custom_model.ChangePasswodModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import okhttp3.MultipartBody
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class ErrorPathsTest : AppHarness() {
    private val changePassword = { ChangePasswordRepository(activity).getChangePassword(ChangePasswodModel("x")) }
    private val part = MultipartBody.Part.createFormData("data", "{}")
    /**
     * The exact text the change-password callback toasts for HTTP 500, compared verbatim.
     */
    private val late = "something went wrong please try again late"

    @Test
    fun `session expiry shows the session dialog, stores sessionOut and restarts MainActivity`() {
        answer(401, reason = "Unauthorized")
        val data = changePassword()
        assertSessionDialog()
        assertSessionRestart()
        // The session branch must not also deliver data to observers.
        assertUnset(data)
    }

    @Test
    fun `HTTP 401 in login, OTP and the list callbacks shows the session dialog and restarts`() {
        val starts = listOf(
            { LoginFragmentRepository(activity).getLogInData(LoginRequestModel()) },
            { OTPRepository(activity).verificationAadhaar("1") },
            { LoginFragmentRepository(activity).getCurrentSeason() },
            { LoginFragmentRepository(activity).getCropTypeList() })
        for (start in starts) {
            // Reset each round, since the previous round's assertSessionRestart leaves sessionOut
            // true; without the reset, the next check would pass even if the callback did not
            // store it.
            mPrefs.sessionOut = false
            answer(401, reason = "Unauthorized")
            val data = start()
            assertSessionDialog()
            assertSessionRestart()
            assertUnset(data)
            // Clears this round's alert, so the next assertSessionDialog cannot match a stale
            // dialog at once.
            ShadowAlertDialog.reset()
        }
    }

    @Test
    fun `HTTP 401 toast form clears isLogin and register`() {
        // Both flags are set to true, so finding them false afterwards shows that this 401 branch
        // cleared them.
        mPrefs.isLogin = true
        mPrefs.register = true
        answer(401, reason = "Unauthorized")
        val data = AvailableRepository(activity).getSeasonList()
        // This repository toasts the session text instead of showing the alert, but it still
        // restarts MainActivity.
        assertToast(activity.getString(R.string.sessionExpire))
        assertSessionRestart()
        assertFalse(mPrefs.isLogin)
        assertFalse(mPrefs.register)
        assertUnset(data)
    }

    @Test
    fun `HTTP 401 is ignored where the code ignores it`() {
        for (start in listOf({ AadharDetailsFragmentRepository(activity).requestEKycOtp("1") },
            { HomeDashboardFragmentRepository(activity).getViewFarmerPhoto(RequestFarmerPhotoModel()) })) {
            answer(401, reason = "Unauthorized")
            val data = start()
            // No toast or alert marks the end of these callbacks, so the wait is on the progress
            // dialog being closed; if none is open, the wait ends at once.
            waitFor { !progressOpen() }
            assertFalse(progressOpen())
            // A null toast text means no toast has been shown in this test.
            assertNull(ShadowToast.getTextOfLatestToast())
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
            assertNothingStarted()
            assertUnset(data)
        }
    }

    @Test
    fun `errors - 500, another code and a refused connection toast and close the progress dialog`() {
        answer(500, reason = "Internal Server Error")
        // assertUnset receives the LiveData from the call it starts, so the queued 500 is used by
        // this line.
        assertUnset(changePassword())
        assertToast(late)
        assertFalse(progressOpen())

        answer(404, reason = "Not Found")
        changePassword()
        // For this status, the callback joins the status code and the reason phrase that answer
        // set with a colon.
        assertToast("404:Not Found")
        assertFalse(progressOpen())

        // With the server shut down, the next call cannot connect, so the failure callback runs
        // instead of a response callback.
        server.shutdown()
        changePassword()
        waitFor { ShadowToast.getTextOfLatestToast().startsWith("Failed to connect") }
        // The toast is the connect exception's message, which names the host and port of the
        // server just shut down.
        assertEquals("Failed to connect to /127.0.0.1:${server.port}", ShadowToast.getTextOfLatestToast())
        assertFalse(progressOpen())
        assertNothingStarted()
    }

    @Test
    fun `other codes toast in each form`() {
        // Pairs each repository's toast for HTTP 404 with the call that triggers it: six calls,
        // four distinct texts.
        val forms = listOf(
            "Error:404" to { AadharDetailsFragmentRepository(activity).getValidateAadharNumber("1") },
            "Error :Not Found" to { LoginFragmentRepository(activity).getDeActiveUser() },
            "Not Found" to { AddCropSurveyRepository(activity).getAddCropSurveyData(part, emptyArray()) },
            "Not Found" to { AddEkycRepository(activity).addEkyData(part, null, null) },
            "404:Not Found" to { AvailableRepository(activity).getSeasonList() },
            "404:Not Found" to { LoginFragmentRepository(activity).getNATypeList() })
        for ((text, start) in forms) {
            // Reset so that assertToast cannot match a toast left by an earlier entry with the
            // same text, such as the two Not Found forms.
            ShadowToast.reset()
            answer(404, reason = "Not Found")
            assertUnset(start())
            assertToast(text)
        }
        // The callback from the first entry toasts a fixed text for 500 instead of showing the
        // code.
        answer(500, reason = "Internal Server Error")
        AadharDetailsFragmentRepository(activity).getValidateAadharNumber("1")
        assertToast("something went wrong please try again later")
    }
}
