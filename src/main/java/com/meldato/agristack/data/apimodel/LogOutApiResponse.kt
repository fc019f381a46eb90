/*
 * Reply of userLogout; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class LogOutApiResponse : BaseApiResponse()
