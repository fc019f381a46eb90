/*
 * Checks the verification calls of OTPRepository and ContactDetailsFragmentRepository: the Aadhaar
 * number as a query parameter, and Aadhaar existence, mobile, e-mail and OTP as JSON bodies. Each
 * body is compared with the exact text the MockWebServer recorded, so adding, renaming or
 * reordering a field in a request model fails these tests.
 */
package com.meldato.agristack

import com.meldato.agristack.data.apimodel.EmailVerificationReq
import com.meldato.agristack.data.apimodel.GetOTPModel
import com.meldato.agristack.data.apimodel.MobileVerificationReq
import com.meldato.agristack.data.apimodel.RequestOTPModel
import com.meldato.agristack.data.repository.ContactDetailsFragmentRepository
import com.meldato.agristack.data.repository.OTPRepository
import com.meldato.agristack.ui.custom_model.AdharCardInputModel
import org.junit.Assert.assertEquals
import org.junit.Test

class VerificationTest : AppHarness() {
    private val repository by lazy { OTPRepository(activity) }

    @Test
    fun `Aadhaar verification and existence`() {
        // Here the parameter is spelt aadhaarNumber, unlike aadharNumber in the eKYC calls, so
        // each test pins its own repository's spelling.
        assertEquals("123412341234", fetch("validateAadhaarNumber") { repository.verificationAadhaar("123412341234") }
            .requestUrl!!.queryParameter("aadhaarNumber"))
        assertEquals("""{"aadhaarNumber":"999988887777"}""",
            fetch("checkAadhaarExist") { repository.checkAadhaarExist(AdharCardInputModel("999988887777")) }.body.readUtf8())
    }

    @Test
    fun `mobile and e-mail verification`() {
        assertEquals("""{"mobile":"9876543210"}""",
            fetch("checkMobileExist") { repository.verificationMobile(MobileVerificationReq("9876543210")) }.body.readUtf8())
        assertEquals("""{"email":"a@b.in"}""",
            fetch("checkEmailExist") { repository.verificationEmail(EmailVerificationReq("a@b.in")) }.body.readUtf8())
    }

    @Test
    fun `OTP send and verify`() {
        fetch("getOTP") { repository.getOTP(GetOTPModel()) }
        // verifyOTP sends the same model type as getOTP, with otp set, and its body must hold only
        // that field.
        assertEquals("""{"otp":"4321"}""", fetch("verifyOTP") { repository.verifyOTP(GetOTPModel("4321")) }.body.readUtf8())
        // A different repository and path, getOTP on ContactDetailsFragmentRepository, is checked
        // only for its path and delivery.
        fetch("requestOTP") { ContactDetailsFragmentRepository(activity).getOTP(RequestOTPModel()) }
    }
}
