/*
 * Checks the account requests end to end. Each test runs one repository call inside fetch, naming
 * the endpoint it expects, then inspects the request that fetch returns: the exact JSON body Gson
 * wrote, or the HTTP method. Several tests also assert that progressOpen() is false after the
 * reply arrives, since every callback dismisses the dialog before it handles the response.
 */
package com.meldato.agristack

import com.meldato.agristack.data.apimodel.ExceptionLogModel
import com.meldato.agristack.data.repository.ChangePasswordRepository
import com.meldato.agristack.data.repository.ForgotPasswordRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import com.meldato.agristack.data.repository.LogoutRepository
import com.meldato.agristack.ui.custom_model.ChangePasswodModel
import com.meldato.agristack.ui.custom_model.ForgotPaaswordModel
import com.meldato.agristack.ui.custom_model.UserLogoutModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AccountTest : AppHarness() {

    @Test
    fun `change password posts the new password and delivers`() {
        val request = fetch("userChangePassword") { ChangePasswordRepository(activity).getChangePassword(ChangePasswodModel("s3cret")) }
        // Gson writes only the model's one non-null field, so the body must match this string
        // exactly; any extra field would fail the comparison.
        assertEquals("""{"password":"s3cret"}""", request.body.readUtf8())
        assertFalse(progressOpen())
    }

    @Test
    fun `forgot password checks the mobile, then resets`() {
        val repository = ForgotPasswordRepository(activity)
        // The empty model goes out as {} because the null password is skipped. Only the second
        // request's body is compared.
        fetch("usercheckMobileExist") { repository.getCheckMobilleexistRepository(ForgotPaaswordModel()) }
        assertEquals("""{"password":"new"}""",
            fetch("userForgotPassword") { repository.getForgotPassword(ForgotPaaswordModel("new")) }.body.readUtf8())
    }

    @Test
    fun `logout delivers`() {
        fetch("userLogout") { LogoutRepository(activity).getLogout(UserLogoutModel()) }
        assertFalse(progressOpen())
    }

    @Test
    fun `deactivate user delivers`() {
        // getDeActiveUser is declared with @GET, so the recorded method must be GET and no body is
        // sent.
        assertEquals("GET", fetch("getDeActiveUser") { LoginFragmentRepository(activity).getDeActiveUser() }.method)
        assertFalse(progressOpen())
    }

    @Test
    fun `an exception log is sent`() {
        // The message string passes through unchanged into the single exception field of the JSON.
        val request = fetch("addException") { LoginFragmentRepository(activity).getExceptions(ExceptionLogModel("NullPointerException at Home")) }
        assertEquals("""{"exception":"NullPointerException at Home"}""", request.body.readUtf8())
    }
}
