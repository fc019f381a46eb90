/*
 * Reply of getSeason; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class SeasonResponse : BaseApiResponse()
