/*
 * Body of usercheckMobileExist and userForgotPassword; a null password gives {}.
 */
package com.meldato.agristack.ui.custom_model

class ForgotPaaswordModel(var password: String? = null)
