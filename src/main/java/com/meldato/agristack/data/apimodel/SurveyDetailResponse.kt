/*
 * Reply of addSurveyor; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class SurveyDetailResponse : BaseApiResponse()
