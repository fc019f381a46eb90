/*
 * Reply of both requestEkycDataByFace and validateOtpAndGetEkycData.
 */
package com.meldato.agristack.data.apimodel

class GetEKYCDataValidateOTPModel : BaseApiResponse()
