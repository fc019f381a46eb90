/*
 * Body of userChangePassword; ChangePasswodModel("s3cret") becomes {"password":"s3cret"}.
 */
package com.meldato.agristack.ui.custom_model

class ChangePasswodModel(var password: String? = null)
