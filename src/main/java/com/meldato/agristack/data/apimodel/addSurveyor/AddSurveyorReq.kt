/*
 * Has no fields, so addSurveyor sends its body as {}.
 */
package com.meldato.agristack.data.apimodel.addSurveyor

class AddSurveyorReq
