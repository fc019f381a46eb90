/*
 * Reply of checkFarmerEkycMobileNumberDuplication; carries only code and message.
 */
package com.meldato.agristack.data.apimodel

class CheckNumberDuplicationModel : BaseApiResponse()
