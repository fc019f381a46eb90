/*
 * Body of updateIOStatus, sent as {"status":...}, or {} when status is null.
 */
package com.meldato.agristack.data.apimodel

class UpdateIOStatusRequest(var status: String? = null)
