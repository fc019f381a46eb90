/*
 * Reply of addCropSurveyData; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class AddCropSurveyResponse : BaseApiResponse()
