/*
 * Reply of getNATypeList; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class NATypeResponse : BaseApiResponse()
