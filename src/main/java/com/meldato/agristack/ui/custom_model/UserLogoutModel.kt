/*
 * Has no fields, so userLogout sends its body as {}.
 */
package com.meldato.agristack.ui.custom_model

class UserLogoutModel
