/*
 * Reply of usercheckMobileExist; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class CheckMobileExistResponse : BaseApiResponse()
