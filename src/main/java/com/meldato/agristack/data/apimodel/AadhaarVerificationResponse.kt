/*
 * Reply of validateAadhaarNumber and checkAadhaarExist; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class AadhaarVerificationResponse : BaseApiResponse()
