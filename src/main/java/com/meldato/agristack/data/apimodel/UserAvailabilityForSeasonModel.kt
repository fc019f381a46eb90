/*
 * Reply of userAvailabilityForSeason; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class UserAvailabilityForSeasonModel : BaseApiResponse()
