/*
 * Body of getOTP and verifyOTP, sent as {"otp":...}.
 */
package com.meldato.agristack.data.apimodel

class GetOTPModel(var otp: String? = null)
