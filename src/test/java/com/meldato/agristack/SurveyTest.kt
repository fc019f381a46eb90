/*
 * Checks the plot, segment, unable-to-survey, survey-status, crop-survey upload and dashboard
 * calls by request path and, where the repository builds a body, by the exact JSON sent.
 * getAllPlotData and getUserPlotStatus exist on both LoginFragmentRepository and
 * SplashFragmentRepository. The LoginFragmentRepository versions run with the progress dialog open
 * and must close it; the SplashFragmentRepository versions use plain fetch. Both repositories are
 * lazy because they need activity, which the harness sets only in @Before.
 */
package com.meldato.agristack

import com.meldato.agristack.data.apimodel.GetAllPlotDataRequestModel
import com.meldato.agristack.data.apimodel.GetIOUploadePlotStatusRequest
import com.meldato.agristack.data.apimodel.GetSegmentBySurveyRequestModel
import com.meldato.agristack.data.apimodel.GetSegmentDataByNearByModel
import com.meldato.agristack.data.apimodel.MarkUnableToSurveyRequestModel
import com.meldato.agristack.data.apimodel.RequestFarmerPhotoModel
import com.meldato.agristack.data.apimodel.SegmentOwnersRequest
import com.meldato.agristack.data.apimodel.UpdateIOStatusRequest
import com.meldato.agristack.data.repository.AddCropSurveyRepository
import com.meldato.agristack.data.repository.HomeDashboardFragmentRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import com.meldato.agristack.data.repository.SplashFragmentRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SurveyTest : AppHarness() {
    private val login by lazy { LoginFragmentRepository(activity) }
    private val splash by lazy { SplashFragmentRepository(activity) }

    @Test
    fun `plot data and user plot status`() {
        fetchClosingProgress("getAllPlotData") { login.getAllPlotData(GetAllPlotDataRequestModel()) }
        fetchClosingProgress("getUserPlotStatus") { login.getUserPlotStatus(GetAllPlotDataRequestModel()) }
        fetch("getAllPlotData") { splash.getAllPlotData(GetAllPlotDataRequestModel()) }
        fetch("getUserPlotStatus") { splash.getUserPlotStatus(GetAllPlotDataRequestModel()) }
        // Plain fetch does not look at the dialog, so this checks that the
        // SplashFragmentRepository calls leave none open.
        assertFalse(progressOpen())
    }

    @Test
    fun `segments - info, by location, by survey number, add owners`() {
        // The segment-info callback toasts on success, so the toast is checked once the data is
        // delivered.
        fetch("getSegmentInfoData") { splash.getSegmentInformationData(1) }
        assertToast("Successfully downloaded")
        fetch("getSegmentsByLocation") { splash.getSegmentInformationByLocation(GetSegmentDataByNearByModel(), true) }
        // The survey number goes in the JSON body, so the slash in 12/3 reaches the server
        // unescaped.
        assertEquals("""{"surveyNumber":"12/3"}""",
            fetch("getSegmentsBySurveyNumber") { splash.getSegmentInformationBySurveyData(GetSegmentBySurveyRequestModel("12/3"), false) }.body.readUtf8())
        // A list of two empty owner requests serializes to a JSON array of two empty objects.
        assertEquals("[{},{}]", fetch("addSegmentsDetails") { splash.addSegmentInformationData(listOf(SegmentOwnersRequest(), SegmentOwnersRequest())) }.body.readUtf8())
        // None of the segment calls may leave the progress dialog open.
        assertFalse(progressOpen())
    }

    @Test
    fun `unable to survey - reasons, mark unable, flexible survey reasons`() {
        fetch("getUnableToSurveyReasonList") { login.getUnableToSurveyReasonList() }
        fetch("markUnableToSurvey") { login.getMarkUnableToSurvey(MarkUnableToSurveyRequestModel()) }
        // Among the reason lists, only the flexible-survey one is checked for closing the dialog.
        fetchClosingProgress("getFlexibleSurveyReasons") { splash.getFlexibleSurveyReasons() }
    }

    @Test
    fun `survey details and IO status update`() {
        fetchClosingProgress("getIOSurveyDetailsStatus") { login.getSurveyDetails(GetIOUploadePlotStatusRequest()) }
        assertEquals("""{"status":"uploaded"}""", fetch("updateIOStatus") { login.updateIOStatus(UpdateIOStatusRequest("uploaded")) }.body.readUtf8())
    }

    @Test
    fun `crop survey upload sends the survey and its images`() {
        // Every image part shares the field name images, with a numbered filename and content, so
        // each one can be found in the recorded body.
        val image = { n: Int -> MultipartBody.Part.createFormData("images", "crop$n.jpg", "jpeg-$n".toRequestBody("image/jpeg".toMediaType())) }
        val body = fetch("addCropSurveyData") {
            AddCropSurveyRepository(activity).getAddCropSurveyData(MultipartBody.Part.createFormData("data", """{"plot":9}"""), arrayOf(image(1), image(2)))
        }.body.readUtf8()
        // Only presence is checked, not order, so the data part and both images may appear in any
        // sequence.
        for (part in listOf("""{"plot":9}""", """filename="crop1.jpg"""", "jpeg-1", """filename="crop2.jpg"""", "jpeg-2")) {
            assertTrue(part, body.contains(part))
        }
        // The upload callback must not leave the progress dialog open.
        assertFalse(progressOpen())
    }

    @Test
    fun `dashboard - farmer photo and my info`() {
        val repository = HomeDashboardFragmentRepository(activity)
        // Dashboard calls are checked by path and delivery only, not by the dialog.
        fetch("getViewFarmerPhoto") { repository.getViewFarmerPhoto(RequestFarmerPhotoModel()) }
        fetch("getViewMyInfoDetails") { repository.getViewMyInfoDetails() }
    }
}
