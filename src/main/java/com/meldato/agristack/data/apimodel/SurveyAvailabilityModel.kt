/*
 * Has no fields, so surveyorAvailability sends its body as {}.
 */
package com.meldato.agristack.data.apimodel

class SurveyAvailabilityModel
