package com.meldato.agristack.data.apimodel

/** The envelope every reply of the server carries: its own status code and message. */
open class BaseApiResponse {
    var code: Int? = null
    var message: String? = null
}
