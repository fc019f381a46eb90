/*
 * Checks that each master-list call requests its own path and delivers the server's response.
 * fetchClosingProgress covers the calls whose callback must close the progress dialog, and plain
 * fetch covers the rest, so switching a call between them changes what is asserted. getSeasonList
 * exists on both LoginFragmentRepository and AvailableRepository, and both request getSeason.
 */
package com.meldato.agristack

import com.meldato.agristack.data.repository.AvailableRepository
import com.meldato.agristack.data.repository.LoginFragmentRepository
import com.meldato.agristack.data.repository.SplashFragmentRepository
import com.meldato.agristack.ui.custom_model.CropSurveyConfigBySurveyorModel
import org.junit.Assert.assertEquals
import org.junit.Test

class MastersTest : AppHarness() {
    private val repository by lazy { LoginFragmentRepository(activity) }

    @Test
    fun `seasons - current season, season lists and year list`() {
        fetchClosingProgress("getCurrentSeason") { repository.getCurrentSeason() }
        fetchClosingProgress("getSeason") { repository.getSeasonList() }
        // Same path through AvailableRepository; only the LoginFragmentRepository version is
        // checked for closing the dialog.
        fetch("getSeason") { AvailableRepository(activity).getSeasonList() }
        fetchClosingProgress("getYearList") { repository.getYearList() }
    }

    @Test
    fun `crop masters - type, category, list, variety and status`() {
        fetch("getCropTypeList") { repository.getCropTypeList() }
        // Method names and paths differ here: getCropCategoryList requests getCropCategoryDetail,
        // and getCropList requests getCropListDetails.
        fetch("getCropCategoryDetail") { repository.getCropCategoryList() }
        fetch("getCropListDetails") { repository.getCropList() }
        fetch("getCropVarietyDetails") { repository.getCropVarietyList() }
        fetch("getCropStatusList") { repository.getCropStatusList() }
    }

    @Test
    fun `irrigation and irrigation source lists`() {
        fetchClosingProgress("getIrrigation") { repository.getIrrigationList() }
        fetchClosingProgress("getIrrigationSourceList") { repository.getIrrigationSourceList() }
    }

    @Test
    fun `units by village, unit types and NA types`() {
        // The Int village code is sent in decimal as the villageCode query parameter.
        assertEquals("5512", fetch("getUnit") { repository.getUnitByVillage(5512) }.requestUrl!!.queryParameter("villageCode"))
        fetch("getUnitTypeList") { repository.getUnitTypeList() }
        fetchClosingProgress("getNATypeList") { repository.getNATypeList() }
    }

    @Test
    fun `survey configuration`() {
        fetch("getConfig") { repository.getConfigData() }
        fetch("getCropSurveyConfigBySurveyor") { SplashFragmentRepository(activity).getCropSurveyConfigBySurveyor(CropSurveyConfigBySurveyorModel()) }
    }
}
