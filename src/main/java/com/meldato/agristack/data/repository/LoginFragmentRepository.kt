/*
 * Wraps the app's Retrofit API calls. Each public method builds one request through the shared
 * ApiService, enqueues it, and returns a MutableLiveData that is empty when returned and filled
 * only once the reply arrives. Most methods hand the holder and this repository to a named
 * callback class. The login, IMEI login, token, unable-to-survey, deactivate and exception-log
 * calls instead handle replies inline against the BaseActivity held in context: they close its
 * dialog, show toasts, and on HTTP 401 flag the session as out and restart MainActivity. The
 * repository keeps no results between calls.
 */
package com.meldato.agristack.data.repository

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.AllPlotDataResponse
import com.meldato.agristack.data.apimodel.BaseApiResponse
import com.meldato.agristack.data.apimodel.CommonResponse
import com.meldato.agristack.data.apimodel.CurrentSeasonResponse
import com.meldato.agristack.data.apimodel.EkycGetDataModel
import com.meldato.agristack.data.apimodel.ExceptionLogModel
import com.meldato.agristack.data.apimodel.GetAllPlotDataRequestModel
import com.meldato.agristack.data.apimodel.GetIOUploadePlotStatusRequest
import com.meldato.agristack.data.apimodel.GetUpdateIOStatus
import com.meldato.agristack.data.apimodel.IrrigationResponse
import com.meldato.agristack.data.apimodel.IrrigationSourceResponse
import com.meldato.agristack.data.apimodel.LoginRequestModel
import com.meldato.agristack.data.apimodel.LoginResponse
import com.meldato.agristack.data.apimodel.MarkUnableToSurveyRequestModel
import com.meldato.agristack.data.apimodel.MarkUnableToSurveyResponse
import com.meldato.agristack.data.apimodel.NATypeResponse
import com.meldato.agristack.data.apimodel.NewIMEILoginRequestModel
import com.meldato.agristack.data.apimodel.SeasonResponse
import com.meldato.agristack.data.apimodel.SurveyAvailabilityModel
import com.meldato.agristack.data.apimodel.TokenRequestModel
import com.meldato.agristack.data.apimodel.TokenResponse
import com.meldato.agristack.data.apimodel.UpdateIOStatusRequest
import com.meldato.agristack.data.apimodel.UsePlotStatusResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the Context used for dialogs, toasts and navigation. Every method that casts context to
 * BaseActivity throws ClassCastException if it is any other Context, so those paths need the
 * repository to be built with a BaseActivity.
 */
class LoginFragmentRepository constructor(var context: Context) {
    /**
     * Read once from RetrofitBuilderNew.apiService when the repository is constructed, and every
     * request goes through it. Because it is a var, replacing it affects only calls made
     * afterwards.
     */
    var client: ApiService = RetrofitBuilderNew.apiService

    /**
     * Returns at once with an empty holder, and the value appears only after the enqueued call
     * completes. Callers must observe the holder rather than read .value straight away.
     */
    fun getCurrentSeason(): MutableLiveData<CurrentSeasonResponse> {
        val data = MutableLiveData<CurrentSeasonResponse>()
        val callResponse: Call<CurrentSeasonResponse> = client.getCurrentSeason()
        // Delivery and error handling for this request live in CurrentSeasonCallback, which
        // receives the holder and this repository.
        callResponse.enqueue(CurrentSeasonCallback(data,this))

        return data

    }

    /**
     * The request model is forwarded unchanged to the API. The reply goes to AllPlotDataCallback
     * together with this repository.
     */
    fun getAllPlotData(requestModel: GetAllPlotDataRequestModel): MutableLiveData<AllPlotDataResponse> {
        val data = MutableLiveData<AllPlotDataResponse>()
        val callResponse: Call<AllPlotDataResponse> = client.getAllPlotData(requestModel)
        callResponse.enqueue(AllPlotDataCallback(data,this))
        return data
    }
    /**
     * Takes the same request model type as getAllPlotData but calls a different endpoint and hands
     * the reply to UserPlotStatusCallback.
     */
    fun getUserPlotStatus(requestModel: GetAllPlotDataRequestModel): MutableLiveData<UsePlotStatusResponse> {
        val data = MutableLiveData<UsePlotStatusResponse>()
        val callResponse: Call<UsePlotStatusResponse> = client.getUserPlotStatus(requestModel)
        callResponse.enqueue(UserPlotStatusCallback(data,this))
        return data
    }

    /**
     * Sends the login request and sorts the reply first by HTTP status, then, on 200, by the code
     * field inside the body. Only body code 201 and the fall-through case put a value in the
     * holder. Every other path ends with a toast or dialog and leaves the holder empty, so
     * observers receive nothing for a rejected login.
     */
    fun getLogInData(loginRequestModel: LoginRequestModel):MutableLiveData<LoginResponse>
    {

        // Obtained through ApiHelper.createLiveData with the activity, unlike the methods that
        // construct MutableLiveData directly and pass it to a separate callback.
        val data: MutableLiveData<LoginResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<LoginResponse> = client.loginAgri(loginRequestModel);

        // enqueue does not block. The method reaches its return before either callback runs, and
        // data.value assignments in the callbacks need the main thread, since setValue is a
        // main-thread-only call.
        callResponse.enqueue(object : Callback<LoginResponse> {
            // Called when the request could not be sent or the reply could not be read. The dialog
            // is closed and the throwable is handed to ApiHelper.handleFailure; nothing is
            // delivered.
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // The switch is on the HTTP status, not on the body. For example, HTTP 200
                // carrying body code 400 is still a rejection: it ends in a toast of the body
                // message with nothing posted.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // The body is dereferenced with !!, so this branch relies on a 200
                            // reply carrying a parsed body. If it has none, NullPointerException
                            // is thrown here. If message is null, toString() shows the text
                            // "null".
                            if (response.body()!!.code==400){
                                (context as BaseActivity).dissmissDialog()
                               (context as BaseActivity).showToast(response.body()!!.message.toString())
                            }else if (response.body()!!.code==201){
                                (context as BaseActivity).dissmissDialog()
                                // On body code 201 the dialog is closed before the value is
                                // posted, so observers run with the dialog already gone.
                                data.value = response.body()
                            }
                            else if (response.body()!!.code==503){
                                (context as BaseActivity).dissmissDialog()
                                (context as BaseActivity).showToast(response.body()?.message.toString())
                            }else{
                                // For any other body code, the dialog is closed only when
                                // data.isPasswordChanged is exactly false. For true, or for null
                                // when data is missing, this method leaves it open. For example,
                                // body code 200 with isPasswordChanged = true posts the response
                                // and leaves the dialog showing.
                                if(response.body()?.data?.isPasswordChanged==false){
                                    (context as BaseActivity).dissmissDialog()
                                }
                                // Posted whether or not the dialog was just closed. setValue
                                // notifies active observers synchronously.
                                data.value = response.body()
                            }


                        }
                    }
                    // HTTP 500 shows a fixed toast and posts nothing.
                    500 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    // HTTP 401 is treated as an expired session. The dialog closes, an error
                    // dialog with the sessionExpire string is shown, the session-out preference is
                    // set, and MainActivity is started. Nothing is posted.
                    401 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        // The flag is set before the navigation intent is built and started.
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        // CLEAR_TASK together with NEW_TASK makes Android clear the current task
                        // and start MainActivity as its new root, so Back cannot return to the
                        // screens that were open.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data;

    }
    /**
     * Same flow as getLogInData for a login request built from NewIMEILoginRequestModel, with two
     * differences. HTTP 201 is treated as an invalid IMEI rather than as success. On HTTP 200 only
     * body code 400 is rejected, so body codes 201 and 503 fall through to the posting branch.
     */
    fun getNewlogInIMEIData(loginRequestModel: NewIMEILoginRequestModel):MutableLiveData<LoginResponse>
    {
        val data: MutableLiveData<LoginResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<LoginResponse> = client.newLoginIMEI(loginRequestModel);

        callResponse.enqueue(object : Callback<LoginResponse> {
            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                // Logs the HTTP status at error level for every reply, whatever its outcome.
                Log.e("get response", response.code().toString())
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // As in getLogInData, the body is dereferenced with !!, so a 200 reply
                            // without a body throws here.
                            if (response.body()!!.code==400){
                                (context as BaseActivity).dissmissDialog()
                                (context as BaseActivity).showToast(response.body()!!.message.toString())
                            }else{
                                // The dialog closes only when isPasswordChanged is exactly false.
                                // The response is posted either way.
                                if(response.body()?.data?.isPasswordChanged==false){
                                        (context as BaseActivity).dissmissDialog()
                                    }
                                data.value = response.body()
                            }


                        }
                    }
                    // HTTP 201 has its own branch, so it never reaches the 200 handling even
                    // though Retrofit counts it as successful. Nothing is posted.
                    201 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("Invalid IMEI number!!")
                    }

                    500 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    // Same session-expiry path as in getLogInData: flag the session out, then
                    // restart MainActivity as the root of a new task.
                    401 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data;

    }

    /**
     * Requests a token with the same HTTP-then-body-code dispatch as getLogInData. On body code
     * 201 it both posts the response and toasts the body message. On any body code other than 400,
     * 201 and 503, it posts without closing the dialog.
     */
    fun getTokenData(tokenRequestModel: TokenRequestModel, isFirstTimeLoaded: Boolean):MutableLiveData<TokenResponse>
    {

        val data: MutableLiveData<TokenResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<TokenResponse> = client.getToken(tokenRequestModel);

        callResponse.enqueue(object : Callback<TokenResponse> {
            override fun onFailure(call: Call<TokenResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<TokenResponse>, response: Response<TokenResponse>) {
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // Body codes 400 and 503 both end in a toast of the body message with
                            // nothing posted. The 503 branch uses ?., so a null message shows
                            // "null".
                            if (response.body()!!.code==400){
                                (context as BaseActivity).dissmissDialog()
                                (context as BaseActivity).showToast(response.body()!!.message.toString())
                            }else if (response.body()!!.code==201){
                                (context as BaseActivity).dissmissDialog()
                                // The value is set before the toast, so observers triggered by
                                // setValue run before the message is shown.
                                data.value = response.body()
                                (context as BaseActivity).showToast(response.body()!!.message.toString())
                            }
                            else if (response.body()!!.code==503){
                                (context as BaseActivity).dissmissDialog()
                                (context as BaseActivity).showToast(response.body()?.message.toString())
                            }else{
                                // Unlike the 201 branch, the dialog is not closed here before
                                // posting.
                                data.value = response.body()
                            }

                        }else{
                            (context as BaseActivity).dissmissDialog()
                            (context as BaseActivity).showToast(response.body()!!.message+" Not success ")
                        }
                    }
                    500 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    // The 401 handling matches the login calls: the holder stays empty and the app
                    // restarts at MainActivity.
                    401 -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).dissmissDialog()
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data;

    }


    /**
     * Builds and shows an AlertDialog on the activity with a fixed title, the given message, and
     * two buttons. Cancel dismisses the dialog.
     */
    private fun alertWarningDialogInvalidIMEI(msg: String,loginRequestModel: NewIMEILoginRequestModel) {
        val builder = AlertDialog.Builder(context as BaseActivity)
        builder.setTitle("Alert")
        builder.setMessage(msg)
        builder.setPositiveButton("Login request") { dialog, which ->

        }

        builder.setNegativeButton("Cancel") { dialog, which -> dialog.dismiss() }
        builder.show()
    }

    /**
     * Returns a CommonResponse holder, the reply type this class shares with the config, crop,
     * year, crop status, unit, reason and IO status calls.
     */
    fun getSurveyorAvailabilityData(surveyAvailabilityModel: SurveyAvailabilityModel):MutableLiveData<CommonResponse>
    {

        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.surveyorAvailability(surveyAvailabilityModel);

        // Results for surveyor availability are handled by CommonResponseCallback,
        // not inline.
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data;

    }

    /**
     * Takes no arguments. The configuration reply arrives as CommonResponse through the same
     * callback class as the list lookups.
     */
    fun getConfigData():MutableLiveData<CommonResponse>
    {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getConfig()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data;
    }

    /**
     * Each crop lookup below creates its own holder and request. Two calls to the same method give
     * two separate requests and two independent holders, and nothing is cached.
     */
    fun getCropTypeList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getCropTypeList()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    fun getCropCategoryList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getCropCategoryDetail()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    fun getCropList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getCropListDetails()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }
    fun getCropVarietyList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getCropVarietyDetails()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    /**
     * Irrigation, season, eKYC, irrigation-source and NA-type lookups each have their own typed
     * reply and callback class, unlike the CommonResponse lists.
     */
    fun getIrrigationList(): MutableLiveData<IrrigationResponse> {
        val data = MutableLiveData<IrrigationResponse>()
        val callResponse: Call<IrrigationResponse> = client.getIrrigation()
        callResponse.enqueue(IrrigationListCallback(data,this))
        return data
    }

    /**
     * Takes no arguments, unlike getCurrentSeason's pairing with CurrentSeasonCallback. The reply
     * is SeasonResponse, handled by SeasonListCallback.
     */
    fun getSeasonList(): MutableLiveData<SeasonResponse> {
        val data = MutableLiveData<SeasonResponse>()
        val callResponse: Call<SeasonResponse> = client.getSeason()
        callResponse.enqueue(SeasonListCallback(data,this))
        return data
    }
    fun getYearList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getYearList()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    fun getCropStatusList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getCropStatusList()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    fun getEkycData(): MutableLiveData<EkycGetDataModel> {
        val data = MutableLiveData<EkycGetDataModel>()
        val callResponse: Call<EkycGetDataModel> = client.getEkycData()
        callResponse.enqueue(EkycDataCallback(data,this))
        return data
    }

    /**
     * villageCode is passed straight to the unit endpoint. No range check is made here, so any
     * Int, including zero or a negative value, is sent as given.
     */
    fun getUnitByVillage(villageCode: Int): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getUnit(villageCode)
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data

    }

    fun getUnitTypeList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getUnitTypeList()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    fun getIrrigationSourceList(): MutableLiveData<IrrigationSourceResponse> {
        val data = MutableLiveData<IrrigationSourceResponse>()
        val callResponse: Call<IrrigationSourceResponse> = client.getIrrigationSourceList()
        callResponse.enqueue(IrrigationSourceListCallback(data,this))
        return data
    }

    fun getNATypeList(): MutableLiveData<NATypeResponse> {
        val data = MutableLiveData<NATypeResponse>()
        val callResponse: Call<NATypeResponse> = client.getNATypeList()
        callResponse.enqueue(NATypeListCallback(data,this))
        return data
    }

    /**
     * Unlike the callback-class methods, the result holder comes from ApiHelper.createLiveData with
     * the activity, and handling is inline. Delivery happens only on HTTP 200.
     */
    fun getMarkUnableToSurvey(markUnableToSurveyRequestModel: MarkUnableToSurveyRequestModel): MutableLiveData<MarkUnableToSurveyResponse> {
        val data: MutableLiveData<MarkUnableToSurveyResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<MarkUnableToSurveyResponse> = client.markUnableToSurvey(markUnableToSurveyRequestModel)
        callResponse.enqueue(object : Callback<MarkUnableToSurveyResponse> {
            override fun onFailure(call: Call<MarkUnableToSurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<MarkUnableToSurveyResponse>, response: Response<MarkUnableToSurveyResponse>) {
                Log.e("get response", response.code().toString())
                (context as BaseActivity).dissmissDialog()
                // The dialog was closed before the status is examined, so every reply, including
                // 200, leaves it closed. On 200 the body is posted as it is, which is null if the
                // reply had no body.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        }
                    }
                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    // Same session-expiry path as the login calls, except the dialog was already
                    // closed above.
                    401 -> {
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data

    }

    fun getUnableToSurveyReasonList(): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.getUnableToSurveyReasonList()
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }

    /**
     * Same shape as getMarkUnableToSurvey. The holder comes from ApiHelper.createLiveData, the
     * dialog closes on every reply, and a value is posted only on HTTP 200. HTTP 401 flags the
     * session out and returns to MainActivity.
     */
    fun getDeActiveUser(): MutableLiveData<BaseApiResponse> {
        val data: MutableLiveData<BaseApiResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<BaseApiResponse> = client.getDeActiveUser()
        callResponse.enqueue(object : Callback<BaseApiResponse> {
            override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
                Log.e("get response", response.code().toString())
                (context as BaseActivity).dissmissDialog()
                // Any status other than 200, 500 and 401 shows a toast with the HTTP reason phrase
                // from response.message().
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        }
                    }
                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    401 -> {
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data

    }

    /**
     * Sends an exception log entry with the same handling as getDeActiveUser. The entry is sent
     * through the API, and on 200 the BaseApiResponse is posted. A 401 during this upload also
     * restarts at MainActivity.
     */
    fun getExceptions(exceptionLogmodel: ExceptionLogModel): MutableLiveData<BaseApiResponse> {
        val data: MutableLiveData<BaseApiResponse> = ApiHelper.createLiveData(context as BaseActivity)
        val callResponse: Call<BaseApiResponse> = client.addException(exceptionLogmodel)
        callResponse.enqueue(object : Callback<BaseApiResponse> {
            override fun onFailure(call: Call<BaseApiResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t,context as BaseActivity)
            }

            override fun onResponse(call: Call<BaseApiResponse>, response: Response<BaseApiResponse>) {
                Log.e("get response", response.code().toString())
                (context as BaseActivity).dissmissDialog()
                // As in the other inline handlers, HTTP 500 and unlisted statuses end in a toast
                // with nothing posted, so observers only ever see 200 replies.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        }
                    }
                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }
                    401 -> {
                        (context as BaseActivity).ErrorDialog(context.getResources().getString(R.string.sessionExpire),false).setRegister(false)
                        mPrefs.setSessionOut(true)
                        val intent = Intent(context, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    else -> {
                        (context as BaseActivity).showToast("Error :${response.message()}")
                    }
                }

            }

        })
        return data

    }

    /**
     * The request model goes to the survey-details status endpoint. The reply, typed
     * GetUpdateIOStatus, is passed to SurveyDetailsCallback with this repository.
     */
    fun getSurveyDetails(requestModel: GetIOUploadePlotStatusRequest): MutableLiveData<GetUpdateIOStatus> {
        val data = MutableLiveData<GetUpdateIOStatus>()
        val callResponse: Call<GetUpdateIOStatus> = client.getIOSurveyDetailsStatus(requestModel)
        callResponse.enqueue(SurveyDetailsCallback(data,this))
        return data

    }
    /**
     * Sends the request model unchanged and returns a fresh holder for each call, like the other
     * callback-class methods.
     */
    fun updateIOStatus(requestModel: UpdateIOStatusRequest): MutableLiveData<CommonResponse> {
        val data = MutableLiveData<CommonResponse>()
        val callResponse: Call<CommonResponse> = client.updateIOStatus(requestModel)
        // The status update's outcome is handled in CommonResponseCallback. The returned holder
        // only receives what that callback sets.
        callResponse.enqueue(CommonResponseCallback(data,this))
        return data
    }



}
