/*
 * Login reply; data and isPasswordChanged stay null when the JSON omits them.
 */
package com.meldato.agristack.data.apimodel

class LoginResponse : BaseApiResponse() {
    var data: LoginData? = null
}

class LoginData {
    var isPasswordChanged: Boolean? = null
}
