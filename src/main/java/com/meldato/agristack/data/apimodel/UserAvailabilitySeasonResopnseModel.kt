/*
 * Reply of getUserAvailbaility; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class UserAvailabilitySeasonResopnseModel : BaseApiResponse()
