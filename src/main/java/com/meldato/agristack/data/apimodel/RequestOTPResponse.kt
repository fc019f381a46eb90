/*
 * Reply of requestOTP; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class RequestOTPResponse : BaseApiResponse()
