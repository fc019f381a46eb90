/*
 * Reply of getViewFarmerPhoto; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class ViewFarmerPhotoModel : BaseApiResponse()
