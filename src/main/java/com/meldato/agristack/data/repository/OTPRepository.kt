/*
 * Wraps six ApiService calls (Aadhaar number check, Aadhaar, mobile and email existence checks,
 * OTP request and OTP check), and each returns its own LiveData that the Retrofit callback fills
 * later. Every method follows the same order: show the BaseActivity progress dialog, enqueue the
 * call, and dismiss the dialog in whichever callback fires. It then publishes the body on a 200 or
 * reports the outcome with a toast. A 401 from any of the calls sets mPrefs.sessionOut and
 * relaunches MainActivity as the root of a fresh task, so the calling screen does not survive it.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldato.agristack.R
import com.meldato.agristack.application.mPrefs
import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.AadhaarVerificationResponse
import com.meldato.agristack.data.apimodel.EmailVerificationReq
import com.meldato.agristack.data.apimodel.GetOTPModel
import com.meldato.agristack.data.apimodel.GetOTPResponse
import com.meldato.agristack.data.apimodel.MobileVerificationReq
import com.meldato.agristack.data.apimodel.MobileVerificationResponse
import com.meldato.agristack.data.apimodel.VerifyOTPResponse
import com.meldato.agristack.ui.activity.MainActivity
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.ui.custom_model.AdharCardInputModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps no per-call state beyond the service and the Context, and each method builds its own
 * LiveData, so two calls never share a result holder.
 */
class OTPRepository {
    /**
     * Read from RetrofitBuilderNew.apiService, the same object LogoutRepository reads, so both
     * repositories send through one service instance.
     */
    var client: ApiService

    /**
     * Cast to BaseActivity in every method and callback, so any other Context type makes the first
     * showDialog call throw ClassCastException.
     */
    var context: Context

     /**
      * This is the only constructor, so the repository cannot exist without a Context, which it
      * needs for dialogs, toasts and starting MainActivity.
      */
     constructor(context: Context) {
        client = RetrofitBuilderNew.apiService
        this.context = context

    }

    /**
     * Sends the raw Aadhaar string to validateAadhaarNumber and returns a LiveData that stays
     * empty unless the reply code is exactly 200.
     */
    fun verificationAadhaar(aadhaarNumber: String): MutableLiveData<AadhaarVerificationResponse> {
        (context as BaseActivity).showDialog()
        // Created per call and handed back before the reply arrives, so the caller must observe it
        // rather than read its value straight away.
        val liveData = MutableLiveData<AadhaarVerificationResponse>()
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread. That is why the handlers can touch dialogs and assign
        // LiveData.value directly.
        client.validateAadhaarNumber(aadhaarNumber)
            .enqueue(object :
                Callback<AadhaarVerificationResponse> {
                // Network and parsing errors end here. The dialog is closed and the throwable's
                // message is shown, and a null message becomes the text null through Kotlin's
                // toString. The LiveData gets no value on this path.
                override fun onFailure(call: Call<AadhaarVerificationResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                override fun onResponse(
                    call: Call<AadhaarVerificationResponse>,
                    response: Response<AadhaarVerificationResponse>
                ) {
                    // Logs the status code at error level for every reply, successful or not.
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    // Matches the exact code only. For example, 201 is a success code but fits
                    // none of the listed cases, so it falls to else, shows a toast such as
                    // 201:Created and leaves the LiveData empty.
                    when (response.code()) {
                        200 -> {
                            if (response.isSuccessful) {
                                // body() can be null on a 200 with no content, so observers may
                                // receive null.
                                liveData.value = response.body()
                            }
                        }
                        // A 500 shows a fixed message instead of the server's status text.
                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // A 401 leaves the LiveData without a value and instead flags the session
                        // and replaces the task with MainActivity.
                        401 -> {
                            // Builds an ErrorDialog from the sessionExpire string resource and
                            // calls setRegister(false) on it before the relaunch below.
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            // Assigned before startActivity, so the flag is already set when
                            // MainActivity starts.
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            // CLEAR_TASK together with NEW_TASK finishes every activity in the
                            // current task and makes the new MainActivity its root, so Back cannot
                            // return to the screen that made this call.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Launched from the stored Context, which is the activity being
                            // finished by the cleared task.
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        // Returned synchronously, before either callback has run.
        return liveData
    }

    /**
     * Posts a MobileVerificationReq to checkMobileExist and handles each status code the same way
     * verificationAadhaar does.
     */
    fun verificationMobile(request: MobileVerificationReq): MutableLiveData<MobileVerificationResponse> {
        (context as BaseActivity).showDialog()
        val liveData = MutableLiveData<MobileVerificationResponse>()
        client.checkMobileExist(request)
            .enqueue(object :
                Callback<MobileVerificationResponse> {
                // The toast is the only sign of failure here, because the LiveData is left without
                // a value and an observer waiting on it gets no callback.
                override fun onFailure(call: Call<MobileVerificationResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                override fun onResponse(
                    call: Call<MobileVerificationResponse>,
                    response: Response<MobileVerificationResponse>
                ) {
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    // Worked case: a 404 with message Not Found goes to else and shows 404:Not
                    // Found, while 200 publishes the body.
                    when (response.code()) {
                        200 -> {
                            if (response.isSuccessful) {
                                liveData.value = response.body()
                            }
                        }

                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // The same session-expiry block appears in each of the six methods, so a
                        // change to it must be made in every copy to keep them consistent.
                        401 -> {
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        return liveData
    }

    /**
     * Sends an EmailVerificationReq to checkEmailExist but uses MobileVerificationResponse as the
     * reply type, so this method and verificationMobile hand observers the same response class.
     */
    fun verificationEmail(request: EmailVerificationReq): MutableLiveData<MobileVerificationResponse> {
        (context as BaseActivity).showDialog()
        // Typed as MobileVerificationResponse to match the callback below. Changing one without
        // the other will not compile.
        val liveData = MutableLiveData<MobileVerificationResponse>()
        client.checkEmailExist(request)
            .enqueue(object :
                Callback<MobileVerificationResponse> {
                override fun onFailure(call: Call<MobileVerificationResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                // Handles status codes the same way as the mobile check: 200 publishes, 500 and
                // other codes toast, and 401 ends the session.
                override fun onResponse(
                    call: Call<MobileVerificationResponse>,
                    response: Response<MobileVerificationResponse>
                ) {
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    when (response.code()) {
                        200 -> {
                            if (response.isSuccessful) {
                                liveData.value = response.body()
                            }
                        }

                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // After this branch the caller's activity is finished, so the LiveData
                        // returned to it is never filled for this request.
                        401 -> {
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        return liveData
    }
    /**
     * Sends an AdharCardInputModel to checkAadhaarExist, whereas verificationAadhaar sends only a
     * string. Both return AadhaarVerificationResponse, so callers cannot tell the two results
     * apart by type.
     */
    fun checkAadhaarExist(request: AdharCardInputModel): MutableLiveData<AadhaarVerificationResponse> {
        (context as BaseActivity).showDialog()
        val liveData = MutableLiveData<AadhaarVerificationResponse>()
        client.checkAadhaarExist(request)
            .enqueue(object :
                Callback<AadhaarVerificationResponse> {
                override fun onFailure(call: Call<AadhaarVerificationResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                override fun onResponse(
                    call: Call<AadhaarVerificationResponse>,
                    response: Response<AadhaarVerificationResponse>
                ) {
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    // Same branching as the other methods, so a 204 with no body is treated like
                    // an unknown code and shows 204: plus its message.
                    when (response.code()) {
                        200 -> {
                            if (response.isSuccessful) {
                                liveData.value = response.body()
                            }
                        }

                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // Repeats the session-expiry handling. Keep it in step with the other five
                        // copies.
                        401 -> {
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        return liveData
    }
    /**
     * Requests an OTP with a GetOTPModel. verifyOTP takes the same model type, so one request
     * shape serves both steps.
     */
    fun getOTP(request: GetOTPModel): MutableLiveData<GetOTPResponse> {
        (context as BaseActivity).showDialog()
        val liveData = MutableLiveData<GetOTPResponse>()
        // Each call of getOTP enqueues a fresh request. A second tap while the first is in flight
        // sends a duplicate and shows a second dialog.
        client.getOTP(request)
            .enqueue(object :
                Callback<GetOTPResponse> {
                override fun onFailure(call: Call<GetOTPResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                override fun onResponse(
                    call: Call<GetOTPResponse>,
                    response: Response<GetOTPResponse>
                ) {
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    when (response.code()) {
                        // isSuccessful holds for any 2xx code, so inside this 200 branch it is
                        // always true and the body is published whenever the code is 200.
                        200 -> {
                            if (response.isSuccessful) {
                                liveData.value = response.body()
                            }
                        }

                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // A 401 here restarts MainActivity and sets mPrefs.sessionOut exactly like
                        // the other methods.
                        401 -> {
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        return liveData
    }

    /**
     * Checks an OTP through verifyOTP. Nothing in this class ties it to getOTP, so the caller
     * decides the order of the two calls.
     */
    fun verifyOTP(request: GetOTPModel): MutableLiveData<VerifyOTPResponse> {
        (context as BaseActivity).showDialog()
        val liveData = MutableLiveData<VerifyOTPResponse>()
        // The reply is delivered as VerifyOTPResponse, separate from the GetOTPResponse type that
        // getOTP returns.
        client.verifyOTP(request)
            .enqueue(object :
                Callback<VerifyOTPResponse> {
                override fun onFailure(call: Call<VerifyOTPResponse>, t: Throwable) {
                    (context as BaseActivity).dissmissDialog()
                    (context as BaseActivity).showToast(t.message.toString())
                }

                override fun onResponse(
                    call: Call<VerifyOTPResponse>,
                    response: Response<VerifyOTPResponse>
                ) {
                    Log.e("get response", response.code().toString())
                    (context as BaseActivity).dissmissDialog()
                    // Worked case: a 500 shows the fixed retry message, while a 403 falls to else
                    // and shows 403 followed by the server's status text.
                    when (response.code()) {
                        200 -> {
                            if (response.isSuccessful) {
                                liveData.value = response.body()
                            }
                        }

                        500 -> {
                            (context as BaseActivity).showToast("something went wrong please try again late")
                        }

                        // Ends the session on 401, the same as every other method in this class.
                        401 -> {
                            val activity = context as BaseActivity
                            activity.ErrorDialog(
                                context.resources.getString(R.string.sessionExpire),
                                false
                            ).setRegister(false)
                            mPrefs.sessionOut = true
                            val intent = Intent(context, MainActivity::class.java)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                        else -> {
                            (context as BaseActivity).showToast("${response.code()}:${response.message()}")
                        }
                    }
                }

            })
        // Returned before the callback runs. An observer gets a value only on a 200.
        return liveData
    }

}
