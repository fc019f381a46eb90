/*
 * Reply of both checkMobileExist and checkEmailExist; carries code and message.
 */
package com.meldato.agristack.data.apimodel

class MobileVerificationResponse : BaseApiResponse()
