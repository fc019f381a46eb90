/*
 * Sends two requests about a user's availability for a season, one with a
 * SurveyorSeasoncustomDataModel body and one with a YearModel, and returns each result through a
 * MutableLiveData that the caller observes. Both methods share the flow used in
 * PermanentAddressRepository: create the LiveData from the host BaseActivity, enqueue the Retrofit
 * call, dismiss the activity's dialog on either callback, then branch on the HTTP code. A 200
 * response is the only path that fills the LiveData; 500 shows a toast, 401 clears the session and
 * restarts at MainActivity, and other codes or failures go to ApiHelper.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.SurveyorSeasoncustomDataModel
import com.meldato.agristack.data.apimodel.UserAvailabilityForSeasonModel
import com.meldato.agristack.data.apimodel.UserAvailabilitySeasonResopnseModel
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.YearModel
import com.meldato.agristack.utils.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every method casts context to BaseActivity, so building this with an application or service
 * Context fails with ClassCastException on the first call, before any request is enqueued.
 */
class UserAvailabilityForSeasonRepository(var context: Context) {
    var client: ApiService = RetrofitBuilderNew.apiService

    fun userAvailabilityForSeason(
        requestModel: SurveyorSeasoncustomDataModel
    ): MutableLiveData<UserAvailabilityForSeasonModel?> {
        val mutableLiveData = ApiHelper.createLiveData<UserAvailabilityForSeasonModel?>(context as BaseActivity)
        client.userAvailabilityForSeason(
            requestModel
        )!!.enqueue(object : Callback<UserAvailabilityForSeasonModel> {
            // Retrofit routes I/O and body conversion errors here instead of to onResponse, so no
            // HTTP code branch runs for them.
            override fun onFailure(call: Call<UserAvailabilityForSeasonModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<UserAvailabilityForSeasonModel>,
                response: Response<UserAvailabilityForSeasonModel>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
                // Only exactly 200 reaches this branch. Other 2xx codes go to
                // handleUnexpectedResponse.
                if (response?.code() == 200) {
                    val responseBody = response.body()
                    if (response.isSuccessful) {
                        // setValue must run on the main thread, which Retrofit's default Android
                        // callback executor provides. A null body still reaches observers, as
                        // null.
                        mutableLiveData.value = responseBody
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    ApiHelper.createSessionDialog(
                        context.resources, R.string.sessionExpire,
                        "getString(...)", context as BaseActivity, false
                    ).register = false
                    // Written before MainActivity is launched, so the flag is already saved when
                    // it starts; the dialog above is created from the activity that CLEAR_TASK is
                    // about to finish.
                    mPrefs.sessionOut = true
                    val intent =
                        Intent(
                            context,
                            MainActivity::class.java
                        )
                    // Together these two flags finish the whole current task and start
                    // MainActivity as its only activity, so back navigation cannot return to the
                    // screen that made the request.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent)
                } else {
                    ApiHelper.handleUnexpectedResponse(
                        response,
                        StringBuilder(),
                        ':',
                        context as BaseActivity
                    )
                }
            }
        })
        return mutableLiveData
    }

    /**
     * Same handling as userAvailabilityForSeason, but the YearModel goes to
     * client.getUserAvailbaility and the result type is UserAvailabilitySeasonResopnseModel; the
     * two methods share no state, so each call creates its own LiveData and request.
     */
    fun userAvailabilityForSeasonYear(
        requestModel: YearModel
    ): MutableLiveData<UserAvailabilitySeasonResopnseModel?> {
        val mutableLiveData = ApiHelper.createLiveData<UserAvailabilitySeasonResopnseModel?>(context as BaseActivity)
        client.getUserAvailbaility(requestModel)!!.enqueue(object : Callback<UserAvailabilitySeasonResopnseModel> {
            override fun onFailure(call: Call<UserAvailabilitySeasonResopnseModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<UserAvailabilitySeasonResopnseModel>,
                response: Response<UserAvailabilitySeasonResopnseModel>
            ) {
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
                if (response?.code() == 200) {
                    val responseBody = response.body()
                    if (response.isSuccessful) {
                        mutableLiveData.value = responseBody
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    ApiHelper.createSessionDialog(
                        context.resources, R.string.sessionExpire,
                        "getString(...)", context as BaseActivity, false
                    ).register = false
                    mPrefs.sessionOut = true
                    val intent =
                        Intent(
                            context,
                            MainActivity::class.java
                        )
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent)
                } else {
                    // Reached for codes such as 404 or 403; this code never sets the LiveData on
                    // this path.
                    ApiHelper.handleUnexpectedResponse(
                        response,
                        StringBuilder(),
                        ':',
                        context as BaseActivity
                    )
                }
            }
        })
        return mutableLiveData
    }
}
