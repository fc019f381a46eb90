/*
 * Reply of getViewMyInfoDetails; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class ViewMyInfoResponseModel : BaseApiResponse()
