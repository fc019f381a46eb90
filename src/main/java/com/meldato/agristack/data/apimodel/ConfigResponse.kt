/*
 * Reply of getCropSurveyConfigBySurveyor; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class ConfigResponse : BaseApiResponse()
