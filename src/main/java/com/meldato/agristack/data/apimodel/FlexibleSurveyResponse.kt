/*
 * Reply of getFlexibleSurveyReasons; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class FlexibleSurveyResponse : BaseApiResponse()
