/*
 * Reply of getIOSurveyDetailsStatus; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class GetUpdateIOStatus : BaseApiResponse()
