/*
 * Reply of getToken; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class TokenResponse : BaseApiResponse()
