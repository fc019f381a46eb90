/*
 * Checks the eKYC and Aadhaar calls of the repositories against the harness's MockWebServer. Each
 * test queues a response, starts a call through fetch, waits for the LiveData to be set, and
 * checks the echoed message and the request path. Some tests also read the recorded request to
 * check the query parameter or the JSON body the repository built from its model.
 */
package com.meldato.agristack

import com.meldato.agristack.data.apimodel.FaceAuthReq
import com.meldato.agristack.data.apimodel.RequestCheckNumberDuplicationModel
import com.meldato.agristack.data.apimodel.RequestGetESIGN
import com.meldato.agristack.data.apimodel.ValidateOtpAndGetEkycDataRequestDAO
import com.meldato.agristack.data.repository.AadharDetailsFragmentRepository
import com.meldato.agristack.data.repository.AddEkycRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EkycTest : AppHarness() {
    private val repository by lazy { AadharDetailsFragmentRepository(activity) }

    @Test
    fun `eKYC by OTP requests the OTP, then validates it`() {
        // The Aadhaar number travels as the aadharNumber query parameter, not in a body; if the
        // name differs, queryParameter returns null and the assertion fails.
        assertEquals("123412341234", fetch("requestEKycOtp") { repository.requestEKycOtp("123412341234") }
            .requestUrl!!.queryParameter("aadharNumber"))
        // The recorded body is an Okio Buffer, and readUtf8 consumes it, so it can be read only
        // once per request.
        assertEquals("""{"otp":"112233"}""",
            fetch("validateOtpAndGetEkycData") { repository.validateOtpAndGetEkycData(ValidateOtpAndGetEkycDataRequestDAO("112233")) }.body.readUtf8())
        // Neither call in this test may leave the progress dialog open.
        assertFalse(progressOpen())
    }

    @Test
    fun `eKYC by face`() {
        fetch("requestEkycDataByFace") { repository.requestEkycDataByFace(FaceAuthReq()) }
    }

    @Test
    fun `farmer eKYC details and eKYC data`() {
        // An empty JSON object means this call sends a body with no fields set.
        assertEquals("{}", fetch("getFarmerEkycDetails") { repository.getFarmerEkycDetails() }.body.readUtf8())
        // This call sits on LoginFragmentRepository but hits the same server; fetchClosingProgress
        // opens the dialog first, so the check shows that the callback closes it.
        fetchClosingProgress("getEkycData") { LoginFragmentRepository(activity).getEkycData() }
    }

    @Test
    fun `mobile number duplication check`() {
        assertEquals("""{"mobileNumber":"9000000001"}""", fetch("checkFarmerEkycMobileNumberDuplication") {
            repository.checkFarmerEkycMobileNumberDuplication(RequestCheckNumberDuplicationModel("9000000001"))
        }.body.readUtf8())
    }

    @Test
    fun `Aadhaar lookups`() {
        assertEquals("1", fetch("getValidateAadhar") { repository.getValidateAadharNumber("1") }.requestUrl!!.queryParameter("aadharNumber"))
        assertEquals("2", fetch("getDataByAadhar") { repository.getDataByAadharNumber("2") }.requestUrl!!.queryParameter("aadharNumber"))
    }

    @Test
    fun `eSign request`() {
        fetch("getEsignRequestXml") { repository.getEsignRequestXml(RequestGetESIGN()) }
    }

    @Test
    fun `eKYC upload sends its three parts`() {
        // Builds a file part with filename name.jpg and content jpeg-name, so each part can be
        // found by its own text in the recorded body.
        val photo = { name: String -> MultipartBody.Part.createFormData(name, "$name.jpg", "jpeg-$name".toRequestBody("image/jpeg".toMediaType())) }
        val request = fetch("addEkycRequest") {
            AddEkycRepository(activity).addEkyData(MultipartBody.Part.createFormData("data", """{"farmer":7}"""), photo("aadhaar"), photo("capture"))
        }
        // Multipart requests carry a boundary after the media type, so the check is startsWith
        // rather than equality.
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        val body = request.body.readUtf8()
        // Each expected text is also the assertion message, so a failure names the part that is
        // missing.
        for (part in listOf("""name="data"""", """{"farmer":7}""", """filename="aadhaar.jpg"""", "jpeg-aadhaar", """filename="capture.jpg"""", "jpeg-capture")) {
            assertTrue(part, body.contains(part))
        }
    }
}
