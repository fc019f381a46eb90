/*
 * Checks the login, new-device login and token calls of LoginFragmentRepository. The callbacks
 * branch on the code field inside an HTTP 200 body, apart from the HTTP status. For each body
 * code, the tests check whether the LiveData is set, which toast appears and whether the progress
 * dialog stays open.
 */
package com.meldato.agristack

import androidx.lifecycle.LiveData
import com.meldato.agristack.data.apimodel.LoginRequestModel
import com.meldato.agristack.data.apimodel.LoginResponse
import com.meldato.agristack.data.apimodel.NewIMEILoginRequestModel
import com.meldato.agristack.data.apimodel.TokenRequestModel
import com.meldato.agristack.data.repository.LoginFragmentRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppHarness() {
    private val repository by lazy { LoginFragmentRepository(activity) }

    /**
     * Queues an HTTP 200 response whose body code is bodyCode and whose message is m plus that
     * code (400 gives m400), then starts login; a null passwordChanged is written as a JSON null.
     */
    private fun login(bodyCode: Int, passwordChanged: Boolean? = false): LiveData<LoginResponse> {
        answer(body = """{"code":$bodyCode,"message":"m$bodyCode","data":{"isPasswordChanged":$passwordChanged}}""")
        return repository.getLogInData(LoginRequestModel())
    }

    @Test
    fun `login delivers the server's LoginResponse`() {
        answer(body = """{"code":200,"message":"ok","data":{"isPasswordChanged":false}}""")
        val response = delivered(repository.getLogInData(LoginRequestModel()))!!
        assertEquals(200, response.code)
        assertEquals("ok", response.message)
        assertEquals(false, response.data!!.isPasswordChanged)
        val request = request()
        // RecordedRequest.path includes any query string, so this also checks that the login
        // request has none.
        assertEquals("POST /loginAgri", "${request.method} ${request.path}")
        assertFalse(progressOpen())
    }

    @Test
    fun `login body codes 400 and 503 toast only, 201 delivers, others leave the dialog open unless the password was changed`() {
        // Body codes 400 and 503 toast the body message and leave the LiveData unset.
        for (code in listOf(400, 503)) {
            val data = login(code)
            assertToast("m$code")
            assertUnset(data)
            assertFalse(progressOpen())
        }
        assertEquals(201, delivered(login(201))!!.code)
        assertFalse(progressOpen())
        // With body code 200 and isPasswordChanged true, the data is delivered, yet the dialog
        // stays open.
        assertEquals(200, delivered(login(200, passwordChanged = true))!!.code)
        assertTrue(progressOpen())
        // Closed by hand, so the next check cannot pass on the dialog left open by this case.
        activity.dissmissDialog()
        // A null isPasswordChanged also leaves the dialog open.
        assertEquals(200, delivered(login(200, passwordChanged = null))!!.code)
        assertTrue(progressOpen())
    }

    @Test
    fun `login on a new device sends the IMEI, delivers, and HTTP 201 toasts an invalid IMEI`() {
        answer(body = """{"code":503,"message":"new device","data":{"isPasswordChanged":false}}""")
        // Here body code 503 is delivered, unlike login, where 503 only toasts.
        assertEquals("new device", delivered(repository.getNewlogInIMEIData(NewIMEILoginRequestModel("358240051111110")))!!.message)
        val request = request()
        assertEquals("/newLoginIMEI", request.path)
        assertEquals("""{"imei":"358240051111110"}""", request.body.readUtf8())

        // An HTTP 201 status, with body code 200, gives the invalid-IMEI toast.
        answer(201)
        val data = repository.getNewlogInIMEIData(NewIMEILoginRequestModel("1"))
        assertToast("Invalid IMEI number!!")
        assertUnset(data)
    }

    @Test
    fun `token delivers the TokenResponse`() {
        // fetch already checks delivery and path; method confirms that the token call is a POST.
        assertEquals("POST", fetch("getToken") { repository.getTokenData(TokenRequestModel(), true) }.method)
    }

    @Test
    fun `token body code 201 delivers and toasts, 400 toasts only`() {
        // Body code 201 both delivers the response and toasts its message.
        answer(body = """{"code":201,"message":"token made"}""")
        assertEquals(201, delivered(repository.getTokenData(TokenRequestModel(), false))!!.code)
        assertToast("token made")
        answer(body = """{"code":400,"message":"bad"}""")
        val data = repository.getTokenData(TokenRequestModel(), false)
        assertToast("bad")
        assertUnset(data)
    }
}
