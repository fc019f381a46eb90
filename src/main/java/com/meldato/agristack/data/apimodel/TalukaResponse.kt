/*
 * Reply of getTaluka; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class TalukaResponse : BaseApiResponse()
