/*
 * Reply of requestEKycOtp; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class RequestEkycOtpModel : BaseApiResponse()
