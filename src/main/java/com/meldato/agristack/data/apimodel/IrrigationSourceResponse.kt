/*
 * Reply of getIrrigationSourceList; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class IrrigationSourceResponse : BaseApiResponse()
