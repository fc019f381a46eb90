/*
 * Reply of getFarmerEkycDetails; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class GetFarmerEKYCModel : BaseApiResponse()
