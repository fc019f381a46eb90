/*
 * Fetches segment, plot, survey-configuration and survey-reason data from the backend and hands
 * each result to the UI as LiveData. Every public method builds a LiveData holder, queues one
 * asynchronous Retrofit call on the shared client and returns the holder at once, before any reply
 * exists. The callback later fills the holder, but only on an HTTP 200 reply. Other outcomes are
 * handled inside the repository: 500 shows a toast, 401 marks the session as ended and restarts
 * MainActivity in a fresh task, other codes and network failures go to ApiHelper. The holder stays
 * empty in all those cases. Every callback casts the stored context to BaseActivity to dismiss the
 * progress dialog and show messages.
 */
package com.meldato.agristack.data.repository

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.AllPlotDataResponse
import com.meldato.agristack.data.apimodel.ConfigResponse
import com.meldato.agristack.data.apimodel.FlexibleSurveyResponse
import com.meldato.agristack.data.apimodel.GetAllPlotDataRequestModel
import com.meldato.agristack.data.apimodel.GetSegmentBySurveyRequestModel
import com.meldato.agristack.data.apimodel.GetSegmentDataByNearByModel
import com.meldato.agristack.data.apimodel.MarkUnableToSurveyResponse
import com.meldato.agristack.data.apimodel.SegmentBySurveyResponse
import com.meldato.agristack.data.apimodel.SegmentDataResponse
import com.meldato.agristack.data.apimodel.SegmentOwnersRequest
import com.meldato.agristack.data.apimodel.UsePlotStatusResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.CropSurveyConfigBySurveyorModel
import com.meldato.agristack.utils.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is cast to BaseActivity in every callback and in several method bodies, so it must
 * be a BaseActivity instance. Any other Context, such as the application context, throws
 * ClassCastException the first time a reply, a failure or a createLiveData call reaches it. It is
 * also used directly to start MainActivity and to build the alert dialog.
 */
class SplashFragmentRepository(var context: Context) {
    /**
     * One shared ApiService taken from RetrofitBuilderNew when the repository is created. All
     * calls in this class go through it, so they share its base URL and any client setup done
     * there.
     */
    var client: ApiService = RetrofitBuilderNew.apiService

    /**
     * Downloads segment information without sending a request body; the Int parameter is never
     * read. This is the only method that neither shows a progress dialog nor gets its holder from
     * ApiHelper.createLiveData, yet its callbacks still dismiss the dialog. That suits a caller
     * that opened the dialog itself.
     */
    fun getSegmentInformationData(requestModel: Int): MutableLiveData<SegmentDataResponse> {
        val data = MutableLiveData<SegmentDataResponse>()
        // enqueue returns immediately, and on Android Retrofit delivers both callbacks on the main
        // thread. That is what allows the direct data.value assignments below, because
        // LiveData.setValue must run on the main thread.
        client.getSegmentInfoData().enqueue(object : Callback<SegmentDataResponse> {
            // Network errors, timeouts and body conversion errors land here instead of in
            // onResponse. The dialog is closed first so it does not stay on screen, then ApiHelper
            // reports the error. The holder is never set, so observers receive nothing.
            override fun onFailure(call: Call<SegmentDataResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<SegmentDataResponse>,
                response: Response<SegmentDataResponse>
            ) {
                // Logging happens before the dialog is dismissed and before the status code is
                // checked, so every reply is logged, including 401 and 500 replies.
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
                // Only the exact code 200 fills the holder. Any other success code goes to the
                // else branch. For example, a 201 or 204 reply is passed to
                // handleUnexpectedResponse and the observer never gets a value.
                when (response.code()) {
                    // The success toast appears as soon as the code is 200, before the body is
                    // checked. Users therefore see it even when the body turns out to be null.
                    200 -> {
                        (context as BaseActivity).showToast("Successfully downloaded")
                        if (response.isSuccessful) {
                            // body() may be null, for example when a 200 reply has an empty body.
                            // In that case observers receive null rather than no update at all, so
                            // they must handle a null value.
                            data.value = response.body()
                        }
                    }

                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }

                    401 -> {
                        // Session expired: flag it and restart from the main screen
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        // Setting this preference records the expired session in persistent
                        // storage. The restarted MainActivity, or any later screen, can then read
                        // it and react.
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK. Used together, they clear every activity in the
                        // current task, so MainActivity becomes the only screen and Back cannot
                        // return to the screen that made the call.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        // Covers every code not matched above, for example 400, 403, 404 or 502. A
                        // new, empty StringBuilder and ':' are passed to ApiHelper each time, so
                        // no text carries over from one call to the next.
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        // The holder is returned empty. Callers must observe it, not read value right after this
        // call, because the reply arrives later on the main thread.
        return data
    }


    /**
     * Requests the segments near the location given in requestModel. The progress dialog is shown
     * only when isFromAdapter is true, but both callbacks always dismiss it. When the flag is
     * false, the caller is expected to have shown the dialog itself.
     */
    fun getSegmentInformationByLocation(requestModel: GetSegmentDataByNearByModel,
        isFromAdapter: Boolean): MutableLiveData<SegmentBySurveyResponse> {
        // The dialog opens before the call is queued, so it is visible before any callback can
        // dismiss it.
        if (isFromAdapter) {
            (context as BaseActivity).showDialog()
        }
        val data = MutableLiveData<SegmentBySurveyResponse>()
        client.getSegmentsByLocation(requestModel).enqueue(object : Callback<SegmentBySurveyResponse> {
            override fun onFailure(call: Call<SegmentBySurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<SegmentBySurveyResponse>,
                response: Response<SegmentBySurveyResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Looks up segments by survey number. It uses the same SegmentBySurveyResponse type, dialog
     * rule and status handling as getSegmentInformationByLocation, so observers of either method
     * can share handling code.
     */
    fun getSegmentInformationBySurveyData(requestModel: GetSegmentBySurveyRequestModel,
        isFromAdapter: Boolean): MutableLiveData<SegmentBySurveyResponse> {
        if (isFromAdapter) {
            (context as BaseActivity).showDialog()
        }
        // The var is never reassigned. The callback keeps a reference to this same holder, and
        // only its value changes.
        var data: MutableLiveData<SegmentBySurveyResponse> = MutableLiveData()
        client.getSegmentsBySurveyNumber(requestModel).enqueue(object : Callback<SegmentBySurveyResponse> {
            override fun onFailure(call: Call<SegmentBySurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<SegmentBySurveyResponse>,
                response: Response<SegmentBySurveyResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Loads all plot data for the given request. The holder comes from ApiHelper.createLiveData
     * with the activity instead of being built directly. Unlike the segment lookups, this method
     * never opens the progress dialog itself, although its callbacks still dismiss it.
     */
    fun getAllPlotData(requestModel: GetAllPlotDataRequestModel,): MutableLiveData<AllPlotDataResponse> {
        // The cast here runs at call time. A non-BaseActivity context fails at this line, before
        // any network call is queued.
        val data: MutableLiveData<AllPlotDataResponse> = ApiHelper.createLiveData(context as BaseActivity)
        client.getAllPlotData(requestModel).enqueue(object : Callback<AllPlotDataResponse> {
            override fun onFailure(call: Call<AllPlotDataResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<AllPlotDataResponse>,
                response: Response<AllPlotDataResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Sends a possibly null list of owner requests to the server unchanged, so any handling of
     * null or an empty list is left to the client and the server. The holder is filled with the
     * server's MarkUnableToSurveyResponse only on a 200 reply.
     */
    fun addSegmentInformationData(requestModel: List<SegmentOwnersRequest>?): MutableLiveData<MarkUnableToSurveyResponse> {
        val data: MutableLiveData<MarkUnableToSurveyResponse> = ApiHelper.createLiveData(context as BaseActivity)
        client.addSegmentsDetails(requestModel).enqueue(object : Callback<MarkUnableToSurveyResponse> {
            override fun onFailure(call: Call<MarkUnableToSurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<MarkUnableToSurveyResponse>,
                response: Response<MarkUnableToSurveyResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Fetches the crop survey configuration for the surveyor given in requestModel. The holder is
     * set only on a 200 reply, so a screen waiting on it gets no signal on failure and needs its
     * own way out.
     */
    fun getCropSurveyConfigBySurveyor(requestModel: CropSurveyConfigBySurveyorModel,): MutableLiveData<ConfigResponse> {
        val data: MutableLiveData<ConfigResponse> = ApiHelper.createLiveData(context as BaseActivity)
        client.getCropSurveyConfigBySurveyor(requestModel).enqueue(object : Callback<ConfigResponse> {
            override fun onFailure(call: Call<ConfigResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<ConfigResponse>,
                response: Response<ConfigResponse>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Loads the list of flexible survey reasons, without a request body. It differs from the other
     * methods in two ways. It dismisses the dialog before logging. It also switches on the code
     * returned by ApiHelper.logAndGetCode instead of response.code().
     */
    fun getFlexibleSurveyReasons(): MutableLiveData<FlexibleSurveyResponse> {
        val data = MutableLiveData<FlexibleSurveyResponse>()

        client.getFlexibleSurveyReasons().enqueue(object : Callback<FlexibleSurveyResponse> {
            override fun onFailure(call: Call<FlexibleSurveyResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<FlexibleSurveyResponse>, response: Response<FlexibleSurveyResponse>) {
                (context as BaseActivity).dissmissDialog()
                // The switch below depends on whatever logAndGetCode returns. If it returns
                // response.code(), the branches behave exactly as in the other methods.
                val responseCode = ApiHelper.logAndGetCode(call, "call", response, "response", "get response")

                // The checks are the same as elsewhere: only 200 fills the holder, and 500, 401
                // and every other code are handled here without setting it.
                when (responseCode) {
                    200 -> {
                        if (response.isSuccessful) {
                            data.value = response.body()
                        }
                    }

                    500 -> {
                        (context as BaseActivity).showToast("something went wrong please try again late")
                    }

                    401 -> {
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }

    /**
     * Reuses GetAllPlotDataRequestModel, the same request type as getAllPlotData, but calls a
     * different endpoint and returns the user's plot status. Its status handling is the same as in
     * the other methods.
     */
    fun getUserPlotStatus(requestModel: GetAllPlotDataRequestModel,): MutableLiveData<UsePlotStatusResponse> {
        val data: MutableLiveData<UsePlotStatusResponse> = ApiHelper.createLiveData(context as BaseActivity)
        client.getUserPlotStatus(requestModel).enqueue(object : Callback<UsePlotStatusResponse> {
            override fun onFailure(call: Call<UsePlotStatusResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<UsePlotStatusResponse>,
                response: Response<UsePlotStatusResponse>
            ) {
                // As in the other methods, the reply is logged before the dialog is dismissed, so
                // it is logged even if dismissing fails.
                ApiHelper.logResponse(call, "call", response, "response", "get response")
                (context as BaseActivity).dissmissDialog()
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
                        ApiHelper.createSessionDialog(
                            context.resources,
                            R.string.sessionExpire,
                            "getString(...)",
                            (context as BaseActivity),
                            false
                        ).setRegister(false)
                        mPrefs.sessionOut = true
                        val i = Intent(context, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(i)
                    }

                    else -> {
                        ApiHelper.handleUnexpectedResponse(response, StringBuilder(), ':', (context as BaseActivity))
                    }
                }
            }
        })
        return data
    }



    /**
     * Builds an alert titled "Alert" that shows the segment_dialog string, with a single Ok button
     * that only closes it. Both the builder and the resource lookup use the stored context, so the
     * alert belongs to that activity's window.
     */
    private fun alertWarningDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Alert")
        builder.setMessage(context.resources.getString(R.string.segment_dialog))
        builder.setPositiveButton(
            "Ok"
        ) { dialog, id -> dialog.dismiss() }
        // show() both creates and displays the dialog. It must run on the main thread while the
        // activity is still alive, otherwise Android refuses to attach the window.
        builder.show()
    }
}
