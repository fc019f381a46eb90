/*
 * Body of the requestOTP overload of getOTP, sent as {"otp":...}.
 */
package com.meldato.agristack.data.apimodel

class RequestOTPModel(var otp: String? = null)
