/*
 * Body of getSegmentsBySurveyNumber, sent as {"surveyNumber":...}.
 */
package com.meldato.agristack.data.apimodel

class GetSegmentBySurveyRequestModel(var surveyNumber: String? = null)
