/*
 * The shared reply of list and status requests, delivered by CommonResponseCallback.
 */
package com.meldato.agristack.data.apimodel

class CommonResponse : BaseApiResponse()
