/*
 * Reply of getIrrigation; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class IrrigationResponse : BaseApiResponse()
