/*
 * Reply of both getSegmentsByLocation and getSegmentsBySurveyNumber.
 */
package com.meldato.agristack.data.apimodel

class SegmentBySurveyResponse : BaseApiResponse()
