/*
 * Body of addException; Gson sends it as {"exception":...}.
 */
package com.meldato.agristack.data.apimodel

class ExceptionLogModel(var exception: String? = null)
