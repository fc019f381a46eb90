/*
 * Reply of verifyOTP; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class VerifyOTPResponse : BaseApiResponse()
