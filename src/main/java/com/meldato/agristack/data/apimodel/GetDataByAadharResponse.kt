/*
 * Reply of getDataByAadhar; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class GetDataByAadharResponse : BaseApiResponse()
