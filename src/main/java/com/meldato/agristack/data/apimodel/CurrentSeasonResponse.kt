/*
 * Reply of getCurrentSeason; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class CurrentSeasonResponse : BaseApiResponse()
