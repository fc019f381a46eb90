/*
 * Wraps several remote calls behind one repository. Each public method starts one asynchronous
 * ApiService request and returns a new MutableLiveData that is filled only when the server answers
 * with status 200. Every method follows the same order: show the dialog on the hosting
 * BaseActivity, enqueue the call, then on either callback dismiss the dialog before anything else.
 * Failures that never produce a response go to ApiHelper.handleFailure, and HTTP errors become
 * toasts, except 401, which is dropped silently. Because context is cast to BaseActivity at every
 * step, the repository only works when built with a BaseActivity.
 */
package com.meldato.agristack.data.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.meldato.agristack.data.api.ApiService
import com.meldato.agristack.data.api.RetrofitBuilderNew
import com.meldato.agristack.data.apimodel.CheckNumberDuplicationModel
import com.meldato.agristack.data.apimodel.FaceAuthReq
import com.meldato.agristack.data.apimodel.GetDataByAadharResponse
import com.meldato.agristack.data.apimodel.GetEKYCDataValidateOTPModel
import com.meldato.agristack.data.apimodel.GetESIGNResponseModel
import com.meldato.agristack.data.apimodel.GetFarmerEKYCModel
import com.meldato.agristack.data.apimodel.RequestCheckNumberDuplicationModel
import com.meldato.agristack.data.apimodel.RequestEkycOtpModel
import com.meldato.agristack.data.apimodel.RequestGetESIGN
import com.meldato.agristack.data.apimodel.ValidateAadharResponse
import com.meldato.agristack.data.apimodel.ValidateOtpAndGetEkycDataRequestDAO
import com.meldato.agristack.ui.base.BaseActivity
import com.meldato.agristack.utils.ApiHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * context is held for the repository's lifetime and cast to BaseActivity on every call and
 * callback. Passing any other Context compiles, but the first showDialog throws a
 * ClassCastException.
 */
class AadharDetailsFragmentRepository(var context: Context) {
    /**
     * client is read from RetrofitBuilderNew once, when the repository is constructed. Reassigning
     * it redirects every later call in all methods, but not requests already enqueued.
     */
    var client:ApiService = RetrofitBuilderNew.apiService



    /**
     * Sends aadharNumber to the OTP endpoint and returns at once. The LiveData stays empty until a
     * response arrives, and stays empty for good on any failure or non-200 status, so observers
     * cannot learn about errors from it.
     */
    fun requestEKycOtp(aadharNumber:String) :MutableLiveData<RequestEkycOtpModel> {

        // A new LiveData is made per call, so an observer attached to an earlier call's result
        // never sees later results.
        val liveData: MutableLiveData<RequestEkycOtpModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        // enqueue runs the request off the calling thread. The dialog shown above is closed only
        // from one of the two callbacks below, so each path must keep its dissmissDialog call or
        // the dialog stays up.
        client.requestEKycOtp(aadharNumber).enqueue(object : Callback<RequestEkycOtpModel> {
            override fun onFailure(call: Call<RequestEkycOtpModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                // Reached for transport problems such as no connection or a timeout, or when the
                // body cannot be converted; the LiveData is never set on this path.
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<RequestEkycOtpModel>, response: Response<RequestEkycOtpModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                // Status dispatch works like this: 200 publishes the body, 401 only closes the
                // dialog, 500 shows a fixed message, and anything else shows the code, so a 404
                // toasts "Error:404". A 201 counts as successful to Retrofit but lands in the last
                // branch here, so it is toasted and never published.
                if (response.code()==200){

                    if (response.isSuccessful) {
                        // body() may be null even on 200, in which case observers receive null and
                        // must handle it. Setting value directly requires this callback to run on
                        // the main thread.
                        liveData.value = response.body()
                    }
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }

    /**
     * Same flow as requestEKycOtp, but it posts a FaceAuthReq. Its result type is the same
     * GetEKYCDataValidateOTPModel used by validateOtpAndGetEkycData, so one observer can handle
     * either route.
     */
    fun requestEkycDataByFace(request: FaceAuthReq) :MutableLiveData<GetEKYCDataValidateOTPModel>{

        val liveData: MutableLiveData<GetEKYCDataValidateOTPModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.requestEkycDataByFace(request).enqueue(object : Callback<GetEKYCDataValidateOTPModel> {
            override fun onFailure(call: Call<GetEKYCDataValidateOTPModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<GetEKYCDataValidateOTPModel>, response: Response<GetEKYCDataValidateOTPModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }


    /**
     * Submits the request object exactly as given, with no local checks. On 200 it yields data in
     * the same model as requestEkycDataByFace.
     */
    fun validateOtpAndGetEkycData(request: ValidateOtpAndGetEkycDataRequestDAO) :MutableLiveData<GetEKYCDataValidateOTPModel>{

        val liveData: MutableLiveData<GetEKYCDataValidateOTPModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.validateOtpAndGetEkycData(request).enqueue(object : Callback<GetEKYCDataValidateOTPModel> {
            override fun onFailure(call: Call<GetEKYCDataValidateOTPModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<GetEKYCDataValidateOTPModel>, response: Response<GetEKYCDataValidateOTPModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }



    /**
     * With no argument, a fresh Any() instance is passed as the request, so callers may omit it.
     * What reaches the server for that object depends on the converter ApiService is built with.
     */
    fun getFarmerEkycDetails(request: Any=Any()) :MutableLiveData<GetFarmerEKYCModel>{

        val liveData: MutableLiveData<GetFarmerEKYCModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.getFarmerEkycDetails(request).enqueue(object : Callback<GetFarmerEKYCModel> {
            override fun onFailure(call: Call<GetFarmerEKYCModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<GetFarmerEKYCModel>, response: Response<GetFarmerEKYCModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }


    /**
     * Posts the duplication-check request. This method only forwards the 200 body, and
     * interpreting CheckNumberDuplicationModel is left to the observer.
     */
    fun checkFarmerEkycMobileNumberDuplication(request: RequestCheckNumberDuplicationModel) : MutableLiveData<CheckNumberDuplicationModel>
    {
        val liveData: MutableLiveData<CheckNumberDuplicationModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.checkFarmerEkycMobileNumberDuplication(request).enqueue(object : Callback<CheckNumberDuplicationModel> {
            override fun onFailure(call: Call<CheckNumberDuplicationModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<CheckNumberDuplicationModel>, response: Response<CheckNumberDuplicationModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }



    /**
     * Passes aadharNumber unchanged to getValidateAadhar. No format or length check happens before
     * the network call, so even an empty string is sent.
     */
    fun getValidateAadharNumber(aadharNumber:String) :MutableLiveData<ValidateAadharResponse>{

        val liveData: MutableLiveData<ValidateAadharResponse> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.getValidateAadhar(aadharNumber).enqueue(object : Callback<ValidateAadharResponse> {
            override fun onFailure(call: Call<ValidateAadharResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<ValidateAadharResponse>, response: Response<ValidateAadharResponse>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }

    /**
     * Sends RequestGetESIGN through the same show/enqueue/dismiss sequence. As elsewhere, only a
     * 200 body reaches the LiveData, and anything done with GetESIGNResponseModel happens in the
     * observer.
     */
    fun getEsignRequestXml(request: RequestGetESIGN) :MutableLiveData<GetESIGNResponseModel>{

        val liveData: MutableLiveData<GetESIGNResponseModel> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.getEsignRequestXml(request).enqueue(object : Callback<GetESIGNResponseModel> {
            override fun onFailure(call: Call<GetESIGNResponseModel>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<GetESIGNResponseModel>, response: Response<GetESIGNResponseModel>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        return liveData;
    }



    /**
     * Calls getDataByAadhar with the same handling as the methods above. Each call pairs one
     * showDialog with one dissmissDialog, so overlapping calls across these methods depend on how
     * BaseActivity handles nested dialogs.
     */
    fun getDataByAadharNumber(aadharNumber:String) :MutableLiveData<GetDataByAadharResponse>{

        val liveData: MutableLiveData<GetDataByAadharResponse> =  MutableLiveData()
        (context as BaseActivity).showDialog()


        client.getDataByAadhar(aadharNumber).enqueue(object : Callback<GetDataByAadharResponse> {
            override fun onFailure(call: Call<GetDataByAadharResponse>, t: Throwable) {
                (context as BaseActivity).dissmissDialog()
                ApiHelper.handleFailure(t, context as BaseActivity)
            }

            override fun onResponse(call: Call<GetDataByAadharResponse>, response: Response<GetDataByAadharResponse>) {
                Log.v("get response",">>>"+response.body());
                (context as BaseActivity).dissmissDialog()
                if (response.code()==200){

                    if (response.isSuccessful) {
                        liveData.value = response.body()
                    }
                }else if (response.code()==500){
                    (context as BaseActivity).showToast("something went wrong please try again later");
                }else if (response.code()==401){
                    // unauthorized responses are not reported here
                }else{
                    (context as BaseActivity).showToast("Error:"+response.code());
                }


            }
        })

        // Returned before either callback can fire, so value is still null here. Callers must
        // observe the LiveData rather than read value right away.
        return liveData;
    }


}
