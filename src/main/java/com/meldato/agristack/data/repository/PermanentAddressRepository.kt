/*
 * Fetches the state, district, taluka and village lists from ApiService, each as one asynchronous
 * Retrofit request whose result comes back through a MutableLiveData returned before the request
 * finishes. Every method follows the same path: build the LiveData from the host BaseActivity,
 * enqueue the call, dismiss the activity's dialog when a callback arrives, then branch on the HTTP
 * code. Only a 200 response writes the body into the LiveData; 500 shows a toast, 401 ends the
 * session and restarts at MainActivity, and any other code or a transport failure goes to
 * ApiHelper. The four methods take a growing list of codes, each adding one level to the codes of
 * the level above it.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.DistrictResponse
import com.meldato.agristack.data.apimodel.StateResponse
import com.meldato.agristack.data.apimodel.TalukaResponse
import com.meldato.agristack.data.apimodel.VillageResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Context must really be a BaseActivity: each method casts it before enqueuing, so any other
 * Context throws ClassCastException on the first line of the call and no request is sent. The
 * anonymous callbacks hold this repository, and so the activity, until they have run.
 */
class PermanentAddressRepository(var context: Context) {

    /**
     * Read when each method enqueues, so reassigning this var affects only requests started
     * afterwards.
     */
    var client: ApiService = RetrofitBuilderNew.apiService

    fun getState(
    ): MutableLiveData<StateResponse?> {
        // Created and handed back at once; the caller observes it, and this code changes it only
        // when the request ends with code 200.
        val mutableLiveData = ApiHelper.createLiveData<StateResponse?>(context as BaseActivity)
        // The !! throws NullPointerException if the service returns no Call; then neither callback
        // runs and dissmissDialog is never reached.
        client.getState()!!.enqueue(object : Callback<StateResponse> {
            // Retrofit sends connection errors, timeouts and body conversion errors here instead
            // of to onResponse, so none of the HTTP code branches run; the dialog is still closed
            // first, as in onResponse.
            override fun onFailure(call: Call<StateResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<StateResponse>,
                response: Response<StateResponse>
            ) {
                // Logged before dismissing and before branching, so every HTTP response is logged
                // whatever its code.
                ApiHelper.logResponse(call, "call", response, "response", "get response")

                (context as BaseActivity).dissmissDialog()
                // Exact match only: a 201 or 204 falls through to handleUnexpectedResponse, as
                // does 403, since only 500 and 401 have their own branches.
                if (response?.code() == 200) {
                    val responseBody = response.body()
                    if (response.isSuccessful) {
                        // setValue, unlike postValue, must run on the main thread; this holds
                        // because Retrofit on Android delivers callbacks there by default. body()
                        // can be null, and the nullable type passes that null on to observers.
                        mutableLiveData.value = responseBody
                    }
                } else if (response.code() == 500) {
                    (context as BaseActivity).showToast("something went wrong please try again late")
                } else if (response.code() == 401) {
                    ApiHelper.createSessionDialog(
                        context.resources, R.string.sessionExpire,
                        "getString(...)", context as BaseActivity, false
                    ).register =false
                    // Stored before startActivity, so the flag is already in preferences when
                    // MainActivity is created.
                    mPrefs.sessionOut = true
                    val intent =
                        Intent(
                            context,
                            MainActivity::class.java
                        )
                    // CLEAR_TASK only takes effect together with NEW_TASK; the pair finishes every
                    // activity in the current task, including the one this repository holds, and
                    // makes MainActivity the new root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent)
                } else {
                    // Catches every code other than 200, 500 and 401, for example 404; the
                    // LiveData is left as createLiveData made it.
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
     * Same flow as getState; stateLgdCode is passed on as given with no range check, so 0 or a
     * negative value still reaches the server.
     */
    fun getDistrict(
        stateLgdCode:Int
    ): MutableLiveData<DistrictResponse?> {
        val mutableLiveData = ApiHelper.createLiveData<DistrictResponse?>(context as BaseActivity)
        client.getDistrict(stateLgdCode)!!.enqueue(object : Callback<DistrictResponse> {
            override fun onFailure(call: Call<DistrictResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<DistrictResponse>,
                response: Response<DistrictResponse>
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
                    ).register =false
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
     * Both codes go to the service in parameter order, state then district; swapping them sends a
     * different request with no local error.
     */
    fun getTaluka(
        stateLgdCode:Int,
        districtLgdCode:Int
    ): MutableLiveData<TalukaResponse?> {
        val mutableLiveData = ApiHelper.createLiveData<TalukaResponse?>(context as BaseActivity)
        client.getTaluka(stateLgdCode,districtLgdCode)!!.enqueue(object : Callback<TalukaResponse> {
            override fun onFailure(call: Call<TalukaResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<TalukaResponse>,
                response: Response<TalukaResponse>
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
                    ).register =false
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
     * Third level: subDistrictLgdCode follows the state and district codes, and all three are
     * passed to the service in that order.
     */
    fun getVillage(
        stateLgdCode:Int,
        districtLgdCode:Int,
        subDistrictLgdCode:Int
    ): MutableLiveData<VillageResponse?> {
        val mutableLiveData = ApiHelper.createLiveData<VillageResponse?>(context as BaseActivity)
        client.getVillage(stateLgdCode,districtLgdCode,subDistrictLgdCode)!!.enqueue(object : Callback<VillageResponse> {
            override fun onFailure(call: Call<VillageResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(
                call: Call<VillageResponse>,
                response: Response<VillageResponse>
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
                    ).register =false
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
