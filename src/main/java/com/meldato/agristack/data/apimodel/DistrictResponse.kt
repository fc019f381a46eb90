/*
 * Reply of getDistrict; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class DistrictResponse : BaseApiResponse()
