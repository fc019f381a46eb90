/*
 * Body of validateOtpAndGetEkycData, sent as {"otp":...}.
 */
package com.meldato.agristack.data.apimodel

class ValidateOtpAndGetEkycDataRequestDAO(var otp: String? = null)
