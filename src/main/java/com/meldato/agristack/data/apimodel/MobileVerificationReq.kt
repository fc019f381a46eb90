/*
 * Body of checkMobileExist, sent as {"mobile":...}, or {} when mobile is null.
 */
package com.meldato.agristack.data.apimodel

class MobileVerificationReq(var mobile: String? = null)
