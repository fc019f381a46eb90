package com.meldato.agristack.data.api

import com.meldato.agristack.data.apimodel.*
import com.meldato.agristack.data.apimodel.addSurveyor.AddSurveyorReq
import com.meldato.agristack.ui.custom_model.*
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The app's server: one method per request the repositories send. */
interface ApiService {

    // Login, token and account
    @POST("loginAgri")
    fun loginAgri(@Body request: LoginRequestModel): Call<LoginResponse>

    /**
     * Answers with the same LoginResponse as loginAgri, so data.isPasswordChanged is read the same
     * way; the body carries only the imei field.
     */
    @POST("newLoginIMEI")
    fun newLoginIMEI(@Body request: NewIMEILoginRequestModel): Call<LoginResponse>

    /**
     * TokenRequestModel has no fields, so this body is always {}.
     */
    @POST("getToken")
    fun getToken(@Body request: TokenRequestModel): Call<TokenResponse>

    /**
     * The new password goes in the body as {"password":...}; the reply holds only the code and
     * message envelope.
     */
    @POST("userChangePassword")
    fun userChangePassword(@Body request: ChangePasswodModel): Call<BaseApiResponse>

    /**
     * Takes the same model as userForgotPassword; an empty ForgotPaaswordModel is written as {}
     * because Gson skips the null password.
     */
    @POST("usercheckMobileExist")
    fun usercheckMobileExist(@Body request: ForgotPaaswordModel): Call<CheckMobileExistResponse>

    @POST("userForgotPassword")
    fun userForgotPassword(@Body request: ForgotPaaswordModel): Call<ForgotPasswordApiResponse>

    /**
     * UserLogoutModel has no fields, so the body is {}.
     */
    @POST("userLogout")
    fun userLogout(@Body request: UserLogoutModel): Call<LogOutApiResponse>

    @GET("getDeActiveUser")
    fun getDeActiveUser(): Call<BaseApiResponse>

    /**
     * Sends one string; for example, ExceptionLogModel("NullPointerException at Home") is posted
     * as {"exception":"NullPointerException at Home"}.
     */
    @POST("addException")
    fun addException(@Body request: ExceptionLogModel): Call<BaseApiResponse>

    // Aadhaar, mobile, e-mail and OTP
    @GET("validateAadhaarNumber")
    fun validateAadhaarNumber(@Query("aadhaarNumber") aadhaarNumber: String): Call<AadhaarVerificationResponse>

    /**
     * Has the same reply type as validateAadhaarNumber, but the number travels in a JSON body as
     * {"aadhaarNumber":...} instead of the query string.
     */
    @POST("checkAadhaarExist")
    fun checkAadhaarExist(@Body request: AdharCardInputModel): Call<AadhaarVerificationResponse>

    /**
     * Shares MobileVerificationResponse with checkEmailExist; only the body field differs: mobile
     * here, email there.
     */
    @POST("checkMobileExist")
    fun checkMobileExist(@Body request: MobileVerificationReq): Call<MobileVerificationResponse>

    @POST("checkEmailExist")
    fun checkEmailExist(@Body request: EmailVerificationReq): Call<MobileVerificationResponse>

    @POST("getOTP")
    fun getOTP(@Body request: GetOTPModel): Call<GetOTPResponse>

    /**
     * This is a Kotlin overload of getOTP. The argument's type picks the endpoint: GetOTPModel
     * posts to getOTP and RequestOTPModel posts to requestOTP, and each has its own reply type.
     */
    @POST("requestOTP")
    fun getOTP(@Body request: RequestOTPModel): Call<RequestOTPResponse>

    /**
     * Takes the same GetOTPModel as getOTP, so both bodies look like {"otp":...}.
     */
    @POST("verifyOTP")
    fun verifyOTP(@Body request: GetOTPModel): Call<VerifyOTPResponse>

    // eKYC, Aadhaar lookups and eSign
    @GET("requestEKycOtp")
    fun requestEKycOtp(@Query("aadharNumber") aadharNumber: String): Call<RequestEkycOtpModel>

    /**
     * FaceAuthReq has no fields, so the body is {}. The reply type is the same as for the OTP
     * route below.
     */
    @POST("requestEkycDataByFace")
    fun requestEkycDataByFace(@Body request: FaceAuthReq): Call<GetEKYCDataValidateOTPModel>

    /**
     * Posts {"otp":...} and answers with the same GetEKYCDataValidateOTPModel as the face route,
     * so both eKYC paths yield one reply shape.
     */
    @POST("validateOtpAndGetEkycData")
    fun validateOtpAndGetEkycData(@Body request: ValidateOtpAndGetEkycDataRequestDAO): Call<GetEKYCDataValidateOTPModel>

    /**
     * The body is declared Any, so Gson writes the argument by its runtime class and that object's
     * non-null fields become the JSON.
     */
    @POST("getFarmerEkycDetails")
    fun getFarmerEkycDetails(@Body request: Any): Call<GetFarmerEKYCModel>

    /**
     * Posts {"mobileNumber":...}; a null number is left out, giving {}.
     */
    @POST("checkFarmerEkycMobileNumberDuplication")
    fun checkFarmerEkycMobileNumberDuplication(@Body request: RequestCheckNumberDuplicationModel): Call<CheckNumberDuplicationModel>

    /**
     * The query key here is aadharNumber, as in requestEKycOtp and getDataByAadhar, while
     * validateAadhaarNumber sends aadhaarNumber.
     */
    @GET("getValidateAadhar")
    fun getValidateAadhar(@Query("aadharNumber") aadharNumber: String): Call<ValidateAadharResponse>

    @GET("getDataByAadhar")
    fun getDataByAadhar(@Query("aadharNumber") aadharNumber: String): Call<GetDataByAadharResponse>

    /**
     * RequestGetESIGN has no fields, so the body is {}.
     */
    @POST("getEsignRequestXml")
    fun getEsignRequestXml(@Body request: RequestGetESIGN): Call<GetESIGNResponseModel>

    @GET("getEkycData")
    fun getEkycData(): Call<EkycGetDataModel>

    @Multipart
    @POST("addEkycRequest")
    fun addEkycRequest(
        @Part requestModel: MultipartBody.Part?,
        @Part aadhaarPhoto: MultipartBody.Part?,
        @Part capturePhoto: MultipartBody.Part?
    ): Call<BaseApiResponse>

    // Address
    @GET("getState")
    fun getState(): Call<StateResponse>?

    @GET("getDistrict")
    fun getDistrict(@Query("stateLgdCode") stateLgdCode: Int): Call<DistrictResponse>?

    @GET("getTaluka")
    fun getTaluka(
        @Query("stateLgdCode") stateLgdCode: Int,
        @Query("districtLgdCode") districtLgdCode: Int
    ): Call<TalukaResponse>?

    @GET("getVillage")
    fun getVillage(
        @Query("stateLgdCode") stateLgdCode: Int,
        @Query("districtLgdCode") districtLgdCode: Int,
        @Query("subDistrictLgdCode") subDistrictLgdCode: Int
    ): Call<VillageResponse>?

    // Surveyor, season and availability
    @POST("surveyorAvailability")
    fun surveyorAvailability(@Body request: SurveyAvailabilityModel): Call<CommonResponse>

    /**
     * The return type is nullable, as with the address lookups and getUserAvailbaility, so Kotlin
     * callers need ?. or !! before enqueueing.
     */
    @POST("userAvailabilityForSeason")
    fun userAvailabilityForSeason(@Body request: SurveyorSeasoncustomDataModel): Call<UserAvailabilityForSeasonModel>?

    @POST("getUserAvailbaility")
    fun getUserAvailbaility(@Body request: YearModel): Call<UserAvailabilitySeasonResopnseModel>?

    @GET("getBankDetails")
    fun getBankDetails(): Call<BankResponse>

    /**
     * AddSurveyorReq has no fields, so the body is {}.
     */
    @POST("addSurveyor")
    fun addSurveyor(@Body request: AddSurveyorReq): Call<SurveyDetailResponse>

    @GET("getCurrentSeason")
    fun getCurrentSeason(): Call<CurrentSeasonResponse>

    @GET("getSeason")
    fun getSeason(): Call<SeasonResponse>

    /**
     * Answers with the shared CommonResponse, like the master lists below, so
     * CommonResponseCallback can deliver any of them.
     */
    @GET("getYearList")
    fun getYearList(): Call<CommonResponse>

    // Masters
    @GET("getConfig")
    fun getConfig(): Call<CommonResponse>

    @GET("getCropTypeList")
    fun getCropTypeList(): Call<CommonResponse>

    @GET("getCropCategoryDetail")
    fun getCropCategoryDetail(): Call<CommonResponse>

    @GET("getCropListDetails")
    fun getCropListDetails(): Call<CommonResponse>

    @GET("getCropVarietyDetails")
    fun getCropVarietyDetails(): Call<CommonResponse>

    @GET("getCropStatusList")
    fun getCropStatusList(): Call<CommonResponse>

    @GET("getIrrigation")
    fun getIrrigation(): Call<IrrigationResponse>

    @GET("getIrrigationSourceList")
    fun getIrrigationSourceList(): Call<IrrigationSourceResponse>

    /**
     * This is the only master lookup with an argument; getUnit(5) requests getUnit?villageCode=5.
     */
    @GET("getUnit")
    fun getUnit(@Query("villageCode") villageCode: Int): Call<CommonResponse>

    @GET("getUnitTypeList")
    fun getUnitTypeList(): Call<CommonResponse>

    @GET("getNATypeList")
    fun getNATypeList(): Call<NATypeResponse>

    /**
     * Unlike getConfig, this answers with ConfigResponse rather than CommonResponse. The body
     * model has no fields and is sent as {}.
     */
    @POST("getCropSurveyConfigBySurveyor")
    fun getCropSurveyConfigBySurveyor(@Body request: CropSurveyConfigBySurveyorModel): Call<ConfigResponse>

    // Plots, segments and survey
    @POST("getAllPlotData")
    fun getAllPlotData(@Body request: GetAllPlotDataRequestModel): Call<AllPlotDataResponse>

    /**
     * Posts the same request type as getAllPlotData. UserPlotStatusCallback delivers this reply
     * and AllPlotDataCallback delivers the other.
     */
    @POST("getUserPlotStatus")
    fun getUserPlotStatus(@Body request: GetAllPlotDataRequestModel): Call<UsePlotStatusResponse>

    @GET("getSegmentInfoData")
    fun getSegmentInfoData(): Call<SegmentDataResponse>

    @POST("getSegmentsByLocation")
    fun getSegmentsByLocation(@Body request: GetSegmentDataByNearByModel): Call<SegmentBySurveyResponse>

    /**
     * Posts {"surveyNumber":...} and shares SegmentBySurveyResponse with getSegmentsByLocation.
     */
    @POST("getSegmentsBySurveyNumber")
    fun getSegmentsBySurveyNumber(@Body request: GetSegmentBySurveyRequestModel): Call<SegmentBySurveyResponse>

    @POST("addSegmentsDetails")
    fun addSegmentsDetails(@Body request: List<SegmentOwnersRequest>?): Call<MarkUnableToSurveyResponse>

    @GET("getUnableToSurveyReasonList")
    fun getUnableToSurveyReasonList(): Call<CommonResponse>

    /**
     * Shares MarkUnableToSurveyResponse with addSegmentsDetails.
     */
    @POST("markUnableToSurvey")
    fun markUnableToSurvey(@Body request: MarkUnableToSurveyRequestModel): Call<MarkUnableToSurveyResponse>

    @GET("getFlexibleSurveyReasons")
    fun getFlexibleSurveyReasons(): Call<FlexibleSurveyResponse>

    @POST("getIOSurveyDetailsStatus")
    fun getIOSurveyDetailsStatus(@Body request: GetIOUploadePlotStatusRequest): Call<GetUpdateIOStatus>

    /**
     * Posts {"status":...}; a null status is left out, giving {}.
     */
    @POST("updateIOStatus")
    fun updateIOStatus(@Body request: UpdateIOStatusRequest): Call<CommonResponse>

    /**
     * The image parts are added one by one after requestModel, in array order. An empty array
     * sends only the request part.
     */
    @Multipart
    @POST("addCropSurveyData")
    fun addCropSurveyData(
        @Part requestModel: MultipartBody.Part?,
        @Part imageData: Array<MultipartBody.Part>
    ): Call<AddCropSurveyResponse>

    // Dashboard
    @POST("getViewFarmerPhoto")
    fun getViewFarmerPhoto(@Body request: RequestFarmerPhotoModel): Call<ViewFarmerPhotoModel>

    @GET("getViewMyInfoDetails")
    fun getViewMyInfoDetails(): Call<ViewMyInfoResponseModel>
}
