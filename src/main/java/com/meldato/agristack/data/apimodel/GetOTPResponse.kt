/*
 * Reply of getOTP with GetOTPModel; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class GetOTPResponse : BaseApiResponse()
