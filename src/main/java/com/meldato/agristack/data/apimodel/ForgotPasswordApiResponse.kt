/*
 * Reply of userForgotPassword; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class ForgotPasswordApiResponse : BaseApiResponse()
