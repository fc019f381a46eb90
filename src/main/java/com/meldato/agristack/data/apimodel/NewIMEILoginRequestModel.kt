/*
 * Body of newLoginIMEI, sent as {"imei":...}, or {} when imei is null.
 */
package com.meldato.agristack.data.apimodel

class NewIMEILoginRequestModel(var imei: String? = null)
