/*
 * Reply of getVillage; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class VillageResponse : BaseApiResponse()
