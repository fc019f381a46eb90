/*
 * Body of checkEmailExist, sent as {"email":...}, or {} when email is null.
 */
package com.meldato.agristack.data.apimodel

class EmailVerificationReq(var email: String? = null)
