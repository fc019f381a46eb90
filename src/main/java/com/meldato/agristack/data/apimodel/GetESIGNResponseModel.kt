/*
 * Reply of getEsignRequestXml; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class GetESIGNResponseModel : BaseApiResponse()
