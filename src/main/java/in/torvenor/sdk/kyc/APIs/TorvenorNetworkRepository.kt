/*
 * Sends KYC-related HTTP requests with OkHttp and reports each outcome through a single
 * OnAPIResponseListener that the caller supplies. Three methods build a JSON body of base64 image
 * strings plus match/verify flags and POST it to the same operations path. The other methods
 * either send a Request that the caller has already built (zip download, offline upload), fetch a
 * captcha image, or post a requester-details query. Every call is enqueued asynchronously, so
 * results come back on OkHttp's callback threads rather than on the caller's thread. Each response
 * is mapped to a success or failure listener method, and transport errors use fixed codes 1002,
 * 1003 or 1004.
 */
package `in`.torvenor.sdk.kyc.APIs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import `in`.torvenor.sdk.kyc.TorvenorNetworkUtil
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Holds no mutable state besides the listener, so several requests can be in flight at once and
 * may finish in any order; the requestType passed back to the listener is the only way to tell the
 * KYC replies apart.
 */
class TorvenorNetworkRepository {
    /**
     * Every network outcome from every method is delivered here, so the listener must tolerate
     * calls from background threads.
     */
    val apiResponseListener: OnAPIResponseListener

    constructor(apiResponseListener: OnAPIResponseListener) {
        this.apiResponseListener = apiResponseListener
    }

    /**
     * Sends only front_part and face_image, with no back_part, and routes HTTP 200 to
     * onFaceMatchResult instead of onIDCardAnalysisSuccess, although non-200 replies share
     * onIDCardsAnalysisFailure with the ID-card calls.
     */
    fun doFaceMatch(
        token: String, faceImage1: String, faceImage2: String,
        baseUrl: String, requestType: String, isFacematch: Boolean, isVerify: Boolean, referenceId: String?,
        uniqueRequestId: String?, faceMatchPercentage: String?
    ) {
        // Each call builds its own client through TorvenorBaseService.
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        val jsonMainObject = JSONObject()
        val jsonImageObject = JSONObject()
        jsonImageObject.put("front_part", faceImage1)
        jsonImageObject.put("face_image", faceImage2)
        // The "other" object exists only when face matching is requested; org.json drops a key
        // whose value is null, so a null faceMatchPercentage leaves "other" as an empty object.
        if (isFacematch) {
            val jsonOtherObject = JSONObject()
            jsonOtherObject.put("minimum_match", faceMatchPercentage)
            jsonMainObject.put("other", jsonOtherObject)
        }
        // Null and empty ids are both left out of the body rather than sent as empty strings, for
        // example referenceId "" produces no reference_id key.
        if (referenceId != null && "" != referenceId) jsonMainObject.put("reference_id", referenceId)
        if (uniqueRequestId != null && "" != uniqueRequestId) jsonMainObject.put("unique_request_id", uniqueRequestId)
        jsonMainObject.put("should_face_match", isFacematch)
        jsonMainObject.put("should_verify", isVerify)
        jsonMainObject.put("id_content_type", "JPEG")
        jsonMainObject.put("images", jsonImageObject)
        val raw = jsonMainObject.toString()
        val body = raw.toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        // requestType is the last path segment, so requestType "abc" posts to baseUrl followed by
        // /v3/client/public/kyc/generic/operations/abc; baseUrl must not end in a slash or the
        // path gets a double slash.
        val request: Request = Request.Builder()
            .url("$baseUrl/v3/client/public/kyc/generic/operations/$requestType")
            .header("Connection", "keep-alive")
            .header("Content-Type", "application/json")
            .header("Authorization", token)
            .post(body)
            .build()
        try {
            client.newCall(request).enqueue(object : Callback {
                // Transport failures such as timeouts or no connection have no HTTP status, so the
                // fixed code 1002 stands in for it and requestType is echoed back.
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.onIDCardsAnalysisFailure(
                        1002,
                        if (e.message != null) e.localizedMessage else "Failure occurred",
                        requestType
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {

                    // Only an exact 200 counts as success; any other status, including other 2xx
                    // codes, goes to the failure callback along with the raw body text.
                    if (response.code == 200)
                        // The body is read in full into a string on the callback thread before the
                        // listener sees it.
                        apiResponseListener.onFaceMatchResult(
                            response.body!!.string(),
                            response.code,
                            requestType
                        )
                    else
                        apiResponseListener.onIDCardsAnalysisFailure(
                            response.code,
                            response.body!!.string(),
                            requestType
                        )
                }
            })
        } catch (e: Exception) {
        }
    }

    //KYC API
    fun torvenorIDCardAnalysis(
        frontImage64: String, token: String, baseUrl: String, backImage64: String,
        requestType: String, selfieImage: String, isFacematch: Boolean, isVerify: Boolean,
        referenceId: String?, uniqueRequestId: String?, faceMatchPercentage: String?
    ) {
        // Follows the same flow as doFaceMatch, but adds back_part and sends a 200 reply to
        // onIDCardAnalysisSuccess.
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        val jsonMainObject = JSONObject()
        val jsonImageObject = JSONObject()
        // The three images go under fixed keys in the nested "images" object; an empty string is
        // still sent, because only the ids are filtered.
        jsonImageObject.put("front_part", frontImage64)
        jsonImageObject.put("back_part", backImage64)
        jsonImageObject.put("face_image", selfieImage)
        // As in doFaceMatch, minimum_match is sent only when face matching is on.
        if (isFacematch) {
            val jsonOtherObject = JSONObject()
            jsonOtherObject.put("minimum_match", faceMatchPercentage)
            jsonMainObject.put("other", jsonOtherObject)
        }
        if (referenceId != null && "" != referenceId) jsonMainObject.put("reference_id", referenceId)
        if (uniqueRequestId != null && "" != uniqueRequestId) jsonMainObject.put("unique_request_id", uniqueRequestId)
        jsonMainObject.put("should_face_match", isFacematch)
        jsonMainObject.put("should_verify", isVerify)
        jsonMainObject.put("id_content_type", "JPEG")
        jsonMainObject.put("images", jsonImageObject)
        val body = jsonMainObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        val request: Request = Request.Builder()
            .url("$baseUrl/v3/client/public/kyc/generic/operations/$requestType")
            .header("Connection", "keep-alive")
            .header("Content-Type", "application/json")
            .header("Authorization", token)
            .post(body)
            .build()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.onIDCardsAnalysisFailure(
                        1002,
                        if (e.message != null) e.localizedMessage else "Failure occurred",
                        requestType
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {

                    // Uses the same 200-only rule as the other KYC calls, so callers see identical
                    // failure handling for card analysis and face match.
                    if (response.code == 200)
                        apiResponseListener.onIDCardAnalysisSuccess(
                            response.body!!.string(),
                            response.code,
                            requestType
                        )
                    else
                        apiResponseListener.onIDCardsAnalysisFailure(
                            response.code,
                            response.body!!.string(),
                            requestType
                        )
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Sends an offline identity zip and a selfie instead of card images; unlike the other two KYC
     * builders, it always includes "other", whether or not face matching is on.
     */
    fun torvenorUploadStatelessKYC(
        zipfile: String, token: String, baseUrl: String,
        requestType: String, selfieImage: String, isFacematch: Boolean, isVerify: Boolean,
        referenceId: String?, uniqueRequestId: String?, shareCode: String, faceMatchPercentage: String?
    ) {
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        val jsonMainObject = JSONObject()
        val jsonImageObject = JSONObject()
        val jsonOtherObject = JSONObject()
        // The zip content goes in the images map under aadhaar_file, next to the selfie.
        jsonImageObject.put("aadhaar_file", zipfile)
        jsonImageObject.put("face_image", selfieImage)
        // With a null faceMatchPercentage, "other" still carries offline_source and password, and
        // minimum_match is simply dropped.
        jsonOtherObject.put("minimum_match", faceMatchPercentage)
        jsonOtherObject.put("offline_source", "ZIP")
        // shareCode travels in the request body as the zip password, so it must match the one the
        // zip was created with.
        jsonOtherObject.put("password", shareCode)
        jsonMainObject.put("other", jsonOtherObject)
        if (referenceId != null && "" != referenceId) jsonMainObject.put("reference_id", referenceId)
        if (uniqueRequestId != null && "" != uniqueRequestId) jsonMainObject.put("unique_request_id", uniqueRequestId)
        jsonMainObject.put("should_face_match", isFacematch)
        jsonMainObject.put("should_verify", isVerify)
        jsonMainObject.put("id_content_type", "JPEG")
        jsonMainObject.put("images", jsonImageObject)
        val body = jsonMainObject.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        val request: Request = Request.Builder()
            .url("$baseUrl/v3/client/public/kyc/generic/operations/$requestType")
            .header("Connection", "keep-alive")
            .header("Content-Type", "application/json")
            .header("Authorization", token)
            .post(body)
            .build()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.onIDCardsAnalysisFailure(
                        1002, if (e.message != null) e.localizedMessage else "Failure occurred",
                        requestType
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {

                    if (response.code == 200)
                        apiResponseListener.onIDCardAnalysisSuccess(
                            response.body!!.string(),
                            response.code,
                            requestType
                        )
                    else
                        apiResponseListener.onIDCardsAnalysisFailure(
                            response.code,
                            response.body!!.string(),
                            requestType
                        )
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Runs a caller-built request whose successful reply may be either a zip file or a JSON/text
     * reply; failures use code 1003, unlike the 1002 of the upload calls.
     */
    fun torvenorDownloadZip(request: Request) {
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.requestDetailerFailure(
                        1003,
                        e.localizedMessage ?: "Failure occurred"
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // The content type must equal "application/zip" exactly; a value with
                    // parameters, for example "application/zip; charset=binary", fails this test
                    // and is handed to onOTPVerify as text.
                    if (response.code == 200 && response.body!!.contentType().toString()
                            .equals("application/zip")
                    ) {
                        // The response is not closed here, so the stream stays open for the
                        // listener, which has to read it fully and close it.
                        apiResponseListener.onZipFileDownloadSuccess(response.body!!.byteStream())
                    } else if (response.code == 200) apiResponseListener.onOTPVerify(
                        response.body!!.string(),
                        response.code, response.message
                    )
                    else response.use {
                        apiResponseListener.requestDetailerFailure(
                            response.code,
                            response.message
                        )
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a GET with only the given Cookie header, with no Authorization header, and turns the
     * reply bytes into a Bitmap.
     */
    fun torvenorLoadCaptcha(url: String, cookie: String) {
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        try {
            val request: Request = Request.Builder()
                .url(url)
                .header("Cookie", cookie)
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.onCaptchaLoadFailure()
                }

                override fun onResponse(call: Call, response: Response) {
                    // A decode exception is logged and turned into onCaptchaLoadFailure, so the
                    // listener gets exactly one of the two captcha callbacks for that case.
                    try {
                        val bitmap = BitmapFactory.decodeStream(response.body?.byteStream())
                        apiResponseListener.onCaptchaLoad(bitmap)
                    } catch (e: Exception) {
                        Log.e("Torvenor UIDAI_ERROR", e.message + "")
                        apiResponseListener.onCaptchaLoadFailure()
                    } finally {
                        // Closes the response on every path, because decodeStream reads from the
                        // body stream without closing it.
                        response.close()
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Reports a 200 reply as the body string via onOfflineKYCSuccess; any other status reports the
     * HTTP reason phrase, not the body.
     */
    fun torvenorUploadOfflineKYC(request: Request) {
        val torvenorService = TorvenorBaseService()
        val client = torvenorService.buildOkHttpClient()
        try {
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    apiResponseListener.requestDetailerFailure(
                        1002,
                        if (e.message != null) e.localizedMessage else "Failure occurred"
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // For non-200 replies, use closes the unread response after
                    // requestDetailerFailure returns.
                    if (response.code == 200) apiResponseListener.onOfflineKYCSuccess(response.body!!.string()) else response.use {
                        apiResponseListener.requestDetailerFailure(
                            response.code,
                            response.message
                        )
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Posts only task_type to the common requester_details path and builds its client inline, with
     * no try block around the enqueue.
     */
    fun torvenorRequesterDetails(token: String, taskType: String, baseUrl: String) {
        val data = JSONObject()
        data.put("task_type", taskType)
        val body = data.toString().toRequestBody(
            "application/json; charset=utf-8".toMediaType()
        )
        val request: Request = Request.Builder()
            .url("$baseUrl/v3/client/public/common/requester_details")
            .header("Connection", "keep-alive")
            .header("Content-Type", "application/json")
            .header("Authorization", token)
            .post(body)
            .build()
        TorvenorBaseService().buildOkHttpClient().newCall(request).enqueue(object : Callback {

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Unlike the other methods, any 2xx status counts as success here.
                if (response.isSuccessful) {
                    apiResponseListener.requestDetailerResponse(response.body?.string()!!)
                } else {
                    val message = response.message
                    val body = response.body
                    // Tries to extract an error message from the error body first; when that gives
                    // null, the HTTP reason phrase is reported instead.
                    val failure = TorvenorNetworkUtil.getSignApiFailure(body)
                    val finalMessage =
                        if (failure != null) failure.message else message
                    apiResponseListener.requestDetailerFailure(response.code, finalMessage)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                // Every transport failure is reported with code 1004 and a fixed connectivity
                // message, so the listener never sees the exception text, which goes only to the
                // log.
                Log.e("Torvenor", "network_exception--> 1004 " + e.message)
                apiResponseListener.requestDetailerFailure(
                    1004,
                    "Please check your internet connectivity"
                )
            }
        })
    }

    /**
     * The callback contract shared by all request methods; implementations are called from OkHttp
     * threads and must switch to the UI thread themselves before touching views.
     */
    interface OnAPIResponseListener {
        /**
         * Receives non-success replies and transport errors for the requester-details, zip
         * download and offline upload calls.
         */
        fun requestDetailerFailure(responseCode: Int, message: String)
        /**
         * Receives a 200 from torvenorDownloadZip whose content type is not exactly
         * application/zip; the HTTP reason phrase is passed as message.
         */
        fun onOTPVerify(response: String, errorCode: Int, message: String)
        fun requestDetailerResponse(response: String)
        /**
         * The stream comes from a live response, so it must be consumed and closed by the
         * implementation.
         */
        fun onZipFileDownloadSuccess(inputStream: InputStream)
        fun onCaptchaLoad(bitmap: Bitmap)
        fun onCaptchaLoadFailure()
        fun onOfflineKYCSuccess(response: String)
        /**
         * Receives only HTTP 200 bodies from doFaceMatch.
         */
        fun onFaceMatchResult(message: String?, responseCode: Int, responseType: String?)
        /**
         * Shared by torvenorIDCardAnalysis and torvenorUploadStatelessKYC, so the responseType
         * argument is what tells their replies apart.
         */
        fun onIDCardAnalysisSuccess(message: String?, responseCode: Int, responseType: String?)
        /**
         * Handles failures from all three KYC POSTs; errorCode is either the HTTP status or 1002
         * for a transport error.
         */
        fun onIDCardsAnalysisFailure(
            errorCode: Int,
            errorMessage: String?,
            responseType: String?
        )
    }
}
