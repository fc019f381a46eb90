/*
 * Reply of getState; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class StateResponse : BaseApiResponse()
