/*
 * Reply of getValidateAadhar; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class ValidateAadharResponse : BaseApiResponse()
