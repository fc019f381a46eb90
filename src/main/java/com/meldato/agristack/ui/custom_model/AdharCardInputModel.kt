/*
 * Body of checkAadhaarExist, sent as {"aadhaarNumber":...}.
 */
package com.meldato.agristack.ui.custom_model

class AdharCardInputModel(var aadhaarNumber: String? = null)
