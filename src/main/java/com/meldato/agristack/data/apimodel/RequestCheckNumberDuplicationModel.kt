/*
 * Body of checkFarmerEkycMobileNumberDuplication, sent as {"mobileNumber":...}.
 */
package com.meldato.agristack.data.apimodel

class RequestCheckNumberDuplicationModel(var mobileNumber: String? = null)
