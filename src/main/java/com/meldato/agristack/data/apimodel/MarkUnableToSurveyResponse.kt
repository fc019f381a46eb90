/*
 * Reply of markUnableToSurvey and addSegmentsDetails; carries code and message.
 */
package com.meldato.agristack.data.apimodel

class MarkUnableToSurveyResponse : BaseApiResponse()
