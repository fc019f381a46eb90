/*
 * Reply of getBankDetails; carries only the inherited code and message.
 */
package com.meldato.agristack.data.apimodel

class BankResponse : BaseApiResponse()
