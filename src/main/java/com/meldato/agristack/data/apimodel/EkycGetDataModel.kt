/*
 * Reply of getEkycData; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class EkycGetDataModel : BaseApiResponse()
