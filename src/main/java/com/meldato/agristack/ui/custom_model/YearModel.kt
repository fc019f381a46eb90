/*
 * Body of getUserAvailbaility, sent as {"year":...}, or {} when year is null.
 */
package com.meldato.agristack.ui.custom_model

class YearModel(var year: Int? = null)
