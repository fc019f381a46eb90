/*
 * Checks the address-lookup, availability, bank and add-surveyor calls by request path and by the
 * query parameters or body each repository builds. The address lookups narrow level by level, and
 * each request repeats the codes of the levels above it as query parameters.
 */
package com.meldato.agristack

import com.meldato.agristack.data.apimodel.SurveyAvailabilityModel
import com.meldato.agristack.data.apimodel.SurveyorSeasoncustomDataModel
import com.meldato.agristack.data.apimodel.addSurveyor.AddSurveyorReq
import com.meldato.agristack.data.repository.BankRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import com.meldato.agristack.data.repository.PermanentAddressRepository
import com.meldato.agristack.data.repository.UserAvailabilityForSeasonRepository
import com.meldato.agristack.ui.custom_model.YearModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SurveyorTest : AppHarness() {

    @Test
    fun `address lookup by state, district, taluka and village`() {
        val repository = PermanentAddressRepository(activity)
        fetch("getState") { repository.getState() }
        // The Int state code 27 is sent as stateLgdCode, and queryParameter returns text, so the
        // comparison is with "27".
        assertEquals("27", fetch("getDistrict") { repository.getDistrict(27) }.requestUrl!!.queryParameter("stateLgdCode"))
        val taluka = fetch("getTaluka") { repository.getTaluka(27, 490) }.requestUrl!!
        assertEquals(listOf("27", "490"), listOf(taluka.queryParameter("stateLgdCode"), taluka.queryParameter("districtLgdCode")))
        val village = fetch("getVillage") { repository.getVillage(27, 490, 4001) }.requestUrl!!
        // A renamed parameter reads as null, so the list equality fails and shows which level
        // changed.
        assertEquals(listOf("27", "490", "4001"), listOf("stateLgdCode", "districtLgdCode", "subDistrictLgdCode").map { village.queryParameter(it) })
        // None of the four lookups may leave the progress dialog open.
        assertFalse(progressOpen())
    }

    @Test
    fun `surveyor availability`() {
        fetch("surveyorAvailability") { LoginFragmentRepository(activity).getSurveyorAvailabilityData(SurveyAvailabilityModel()) }
    }

    @Test
    fun `user availability for season and year`() {
        val repository = UserAvailabilityForSeasonRepository(activity)
        fetch("userAvailabilityForSeason") { repository.userAvailabilityForSeason(SurveyorSeasoncustomDataModel()) }
        // The Int year serializes as a JSON number, not a string; the request path is
        // getUserAvailbaility, exactly as written here.
        assertEquals("""{"year":2024}""", fetch("getUserAvailbaility") { repository.userAvailabilityForSeasonYear(YearModel(2024)) }.body.readUtf8())
    }

    @Test
    fun `bank list and add surveyor`() {
        val repository = BankRepository(activity)
        fetch("getBankDetails") { repository.getBankList() }
        // Besides delivery, this checks that addSurveyor is sent as a POST.
        assertEquals("POST", fetch("addSurveyor") { repository.addSurveyor(AddSurveyorReq()) }.method)
    }
}
