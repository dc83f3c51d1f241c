/*
 * Runs an ordered list of KYC tasks from a fragment that has no view. init stores the credentials,
 * picks the base URL from the environment and applies theme colours. One of the
 * startStateLessSession overloads then resets the counters, registers a local broadcast receiver
 * and adds the fragment. onCreate registers the fragment with the TorvenorCallbacks singleton and
 * starts task 0. Each onAnalysisResult call records a response and then moves on to the next task,
 * or it stops on failure. Once the index passes the end of the list, the stored listener gets the
 * collected responses and the fragment removes itself.
 */
package `in`.torvenor.sdk.kyc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import `in`.torvenor.sdk.kyc.callback.TorvenorCallbacks
import `in`.torvenor.sdk.kyc.callback.TorvenorResponseListener
import `in`.torvenor.sdk.kyc.nativeflow.TorvenorIDAnalysisActivity
import `in`.torvenor.sdk.kyc.nativeflow.TorvenorIDCardType
import `in`.torvenor.sdk.kyc.nativeflow.TorvenorTaskRequest
import `in`.torvenor.sdk.kyc.nativeflow.TorvenorTaskType
import org.json.JSONException
import org.json.JSONObject

/**
 * Headless fragment that runs a list of KYC tasks one at a time. Each task launches an activity,
 * and its outcome comes back through onAnalysisResult from TorvenorCallbacks, not from the activity
 * result. Responses pile up in taskResponseList until all tasks finish or one fails.
 */
class TorvenorStateLessSession : Fragment(), TorvenorCallbacks.TorvenorResultListener {
    private var clientId: String? = null
    private var clientSecret: String? = null
    private var baseUrl: String? = null
    /**
     * Must be SANDBOX or PRODUCTION after a successful init. It is sent to the launched activity
     * as its string form.
     */
    private var environment: TorvenorEnvironment? = null
    private var logo: String? = null
    private var referenceId: String? = null
    /**
     * Base for the per-task request id. Each task gets it with "_" and the task index appended.
     */
    private var uniqueRequestId: String? = null
    /**
     * Set only by a successful init and checked by both start overloads. reset does not clear it.
     */
    private var initiated: Boolean = false
    /**
     * Assigned by init before any start call, and re-read from the attached activity on each
     * analysis result. Using it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: AppCompatActivity
    /**
     * Index into taskRequestList of the task now running. onAnalysisResult pre-increments it
     * before calling executeTask, so it also tells executeTask when the list is done.
     */
    private var taskIndex = 0
    /**
     * Shared result buffer across tasks. Both overloads clear it on start, and the whole list is
     * passed to the listener on both success and failure.
     */
    private val taskResponseList = mutableListOf<TorvenorTaskResponse>()
    private var torvenorResponseListener: TorvenorResponseListener? = null
    private var taskRequestList: List<TorvenorTaskRequest>? = null
    /**
     * init must have been called first, and the list must not be empty, or TorvenorException is
     * thrown. Adding this fragment to the activity triggers onCreate, which starts task 0.
     */
    fun startStateLessSession(
        requestList: List<TorvenorTaskRequest>,
        listener: TorvenorResponseListener
    ) {
        if (!initiated)
            throw TorvenorException(TorvenorException.TorvenorKYCErrorCode.INIT_NOT_CALLED)
        if (requestList.isEmpty())
            throw TorvenorException(TorvenorException.TorvenorKYCErrorCode.TORVENOR_TASK_INVALID_INPUT)
        taskRequestList = requestList
        taskIndex = 0
        taskResponseList.clear()
        torvenorResponseListener = listener
        TorvenorUtil.generateRandomString(mActivity, 15)

        // Keeps a uniqueRequestId left from an earlier session unless it is null or empty. Only
        // then is a new 20-character id made.
        if (uniqueRequestId == null || uniqueRequestId!!.isEmpty()) {
            uniqueRequestId = TorvenorUtil.randomAlphaNumberic(20)
        }
        registerTorvenorBroadCast()
        mActivity.supportFragmentManager.beginTransaction().add(this, null)
            .commit()
    }

    fun startStateLessSession(
        requestList: List<TorvenorTaskRequest>,
        referenceId: String?,
        uniqueIdentifier: String?,
        listener: TorvenorResponseListener
    ) {
        if (!initiated)
            throw TorvenorException(TorvenorException.TorvenorKYCErrorCode.INIT_NOT_CALLED)
        if (requestList.isEmpty())
            throw TorvenorException(TorvenorException.TorvenorKYCErrorCode.TORVENOR_TASK_INVALID_INPUT)
        torvenorResponseListener = listener
        taskRequestList = requestList
        taskIndex = 0
        taskResponseList.clear()
        // Unlike the other overload, this one overwrites referenceId and uniqueRequestId with the
        // caller's values, including null. A null or empty identifier is then replaced with a
        // random one.
        this.referenceId = referenceId
        uniqueRequestId = uniqueIdentifier
        TorvenorUtil.generateRandomString(mActivity, 15)
        registerTorvenorBroadCast()
        if (uniqueRequestId == null || uniqueRequestId!!.isEmpty()) {
            uniqueRequestId = TorvenorUtil.randomAlphaNumberic(20)
        }
        mActivity.supportFragmentManager.beginTransaction().add(this, null)
            .commit()
    }

    /**
     * Builds the launch intent for TorvenorIDAnalysisActivity from the task settings and the
     * credentials stored by init. It is used for the ID_ANALYSIS, SELFIE and OFFLINE_KYC tasks.
     */
    private fun doIdCardVerification(
        cardTypeList: MutableList<TorvenorIDCardType>?,
        isFacematch: Boolean,
        isBothSide: Boolean,
        verify: Boolean,
        torvenorTaskType: TorvenorTaskType,
        minimumFace: Int,
        enableFaceDetection: Boolean,
        isLivenessOn: Boolean,
        detectionNumber: Int
    ) {

        val intent = Intent(mActivity, TorvenorIDAnalysisActivity::class.java)
        var id_type_validate = true
        var cardTypeList = cardTypeList
        // no allowed card types given: accept every supported card without validating the type
        if (torvenorTaskType.name == "ID_ANALYSIS" && (cardTypeList == null || cardTypeList.isEmpty())) {
            // When the caller passed an empty list, the four types are added to that same list
            // object. The request's allowedSubTypes therefore holds them afterwards.
            cardTypeList = cardTypeList ?: java.util.ArrayList()
            cardTypeList.add(TorvenorIDCardType.PAN)
            cardTypeList.add(TorvenorIDCardType.VOTER_ID)
            cardTypeList.add(TorvenorIDCardType.PASSPORT)
            cardTypeList.add(TorvenorIDCardType.DRIVING_LICENSE)
            id_type_validate = false
        }

        intent.putExtra("environment", environment.toString())
        intent.putExtra("base_url", baseUrl)
        intent.putExtra("client_id", clientId)
        intent.putExtra("client_secret", clientSecret)
        intent.putExtra("face_match", isFacematch)
        intent.putExtra("both_side", isBothSide)
        intent.putExtra("verify", verify)
        intent.putExtra("enableFaceDetection", enableFaceDetection)
        intent.putExtra("task_type", torvenorTaskType.name)
        intent.putExtra("face_match_percent", minimumFace)
        intent.putExtra("ID_TYPE_VALIDATE", id_type_validate)
        intent.putExtra("liveness_on", isLivenessOn)
        intent.putExtra("number_detection", detectionNumber)

        // The cast requires cardTypeList to be a java.util.ArrayList or null. Any other
        // MutableList type throws ClassCastException here, before launch.
        intent.putParcelableArrayListExtra(
            "ID_TYPE_LIST",
            cardTypeList as java.util.ArrayList<out TorvenorIDCardType>?
        )
        // Optional extras are added only when they are non-null and non-empty, so the activity
        // sees them as absent otherwise.
        if (logo != null && "" != logo) {
            intent.putExtra("logo", logo)
        }
        if (referenceId != null && "" != referenceId) {
            intent.putExtra("reference_id", referenceId)
        }
        if (uniqueRequestId != null && "" != uniqueRequestId) {
            // With uniqueRequestId "abc" and taskIndex 2, the extra becomes "abc_2". Each task in
            // a session therefore gets a distinct id.
            val u_id: String? = uniqueRequestId + "_" + taskIndex
            intent.putExtra("unique_request_id", u_id)
        }
        // The launcher's own callback only logs. The task advances only when TorvenorCallbacks
        // delivers onAnalysisResult.
        launchTorvenorActivityForResult.launch(intent)

    }
    /**
     * Dispatches the task at mainIndexPos. An index at or past the end of the list, or a null
     * list, ends the session as a success.
     */
    private fun executeTask(mainIndexPos: Int) {
        if (taskRequestList != null && mainIndexPos < taskRequestList!!.size) {
            val request = taskRequestList!![mainIndexPos]
            // Sends the task type name as a broadcast before launching. The receiver registered in
            // registerTorvenorBroadCast turns this into an onTorvenorEventTracker event.
            TorvenorUtil.sendBroadcastMessage(mActivity, request.taskType.name)
            when (request.taskType) {
                TorvenorTaskType.E_AADHAAR -> {
                    Log.e("KycSdk", "E_AADHAR not implemented yet.")
                }
                TorvenorTaskType.QRCODE_AADHAR -> {
                    Log.e("KycSdk", "QRCODE_AADHAR not implemented yet.")
                }
                TorvenorTaskType.ID_ANALYSIS -> {
                    val allowedSubTypes = request.allowedSubTypes
                    val faceMatch = request.isFaceMatch
                    val bothSide = request.isBothSide
                    val verify = request.isVerify
                    doIdCardVerification(
                        allowedSubTypes,
                        faceMatch,
                        bothSide,
                        verify,
                        request.taskType,
                        request.minimumFaceMatch,
                        request.isEnableFaceDetection,
                        request.isLivenessON,
                        request.numberOfDetection
                    )
                }
                TorvenorTaskType.SELFIE -> {
                    val allowedSubTypes = request.allowedSubTypes
                    val faceMatch = request.isFaceMatch
                    val bothSide = request.isBothSide
                    val verify = request.isVerify
                    doIdCardVerification(
                        allowedSubTypes,
                        faceMatch,
                        bothSide,
                        verify,
                        request.taskType,
                        request.minimumFaceMatch,
                        request.isEnableFaceDetection,
                        request.isLivenessON,
                        request.numberOfDetection
                    )
                }
                // Offline KYC always launches with both-side capture off, whatever isBothSide says
                // on the request.
                TorvenorTaskType.OFFLINE_KYC -> {
                    val allowedSubTypes = request.allowedSubTypes
                    val faceMatch = request.isFaceMatch
                    val verify = request.isVerify
                    doIdCardVerification(
                        allowedSubTypes,
                        faceMatch,
                        false,
                        verify,
                        request.taskType,
                        request.minimumFaceMatch,
                        request.isEnableFaceDetection,
                        request.isLivenessON,
                        request.numberOfDetection
                    )
                }
            }
        } else {
            // Reached after the last task. With three tasks, it runs when onAnalysisResult calls
            // executeTask(3), and the listener receives all three responses.
            onKYCSuccess(taskResponseList)
            try {
                // commitAllowingStateLoss lets the removal go through even if the activity has
                // already saved its state. If removal still throws, a toast tells the user to
                // navigate back by hand.
                mActivity.supportFragmentManager.beginTransaction().remove(this)
                    .commitAllowingStateLoss()
            } catch (e: java.lang.Exception) {
                Toast.makeText(
                    mActivity,
                    "Press back to go to original screen.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
    /**
     * registerForActivityResult is called in a property initializer, so it runs at fragment
     * construction. AndroidX requires registration before the fragment is created.
     */
    var launchTorvenorActivityForResult: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        Log.e("KycSdk", "onActivityResult " + result.resultCode)
    }
    /**
     * If calling the stored listener throws, for example because it is null, the hosting activity
     * is used instead. That activity must implement TorvenorResponseListener, or the cast throws.
     */
    private fun onKYCFailure(response: List<TorvenorTaskResponse>) {
        try {
            torvenorResponseListener!!.onTorvenorResponseFailure(response)
        } catch (e: Exception) {
            val activity: FragmentActivity? = this.activity
            torvenorResponseListener = activity as TorvenorResponseListener
            torvenorResponseListener!!.onTorvenorResponseFailure(response)
        }
    }

    /**
     * Same fallback as onKYCFailure, with the hosting activity cast to TorvenorResponseListener.
     */
    private fun onKYCSuccess(response: List<TorvenorTaskResponse>) {
        try {
            torvenorResponseListener!!.onTorvenorResponseSuccess(response)
        } catch (e: Exception) {
            val activity: FragmentActivity? = this.activity
            torvenorResponseListener = activity as TorvenorResponseListener
            torvenorResponseListener!!.onTorvenorResponseSuccess(response)
        }
    }

    /**
     * Listens on the app-local action built from "TORVENOR_EVENT_TRACKER_KEY". It is called on
     * every start, and onDetach removes it.
     */
    private fun registerTorvenorBroadCast() {
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(
                mActivity
            )
        val intentFilter =
            IntentFilter(TorvenorIntentFilter.getAction(mActivity, "TORVENOR_EVENT_TRACKER_KEY"))
        localBroadcastManager.registerReceiver(digitBroadCastReceiver, intentFilter)
    }

    private val digitBroadCastReceiver: BroadcastReceiver = object :
        BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the action again against the same key used for the filter, so only tracker
            // events are forwarded.
            if (intent.action == TorvenorIntentFilter.getAction(mActivity, "TORVENOR_EVENT_TRACKER_KEY")) {
                val message = intent.getStringExtra("message")
                var result: JSONObject? = null
                try {
                    // Wraps the broadcast's "message" extra as {"event": message}. A missing extra
                    // gives an object without that key.
                    result = JSONObject().put("event", message)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (result != null)
                    try {
                        // Uses the same activity fallback as the success and failure callbacks if
                        // the stored listener throws.
                        torvenorResponseListener!!.onTorvenorEventTracker(result!!)
                    } catch (e:Exception){
                        val activity: FragmentActivity? = this@TorvenorStateLessSession.activity
                        torvenorResponseListener = activity as TorvenorResponseListener
                        torvenorResponseListener!!.onTorvenorEventTracker(result!!)
                    }
            }
        }
    }
    /**
     * Clears only the credentials and the environment, and detaches any earlier result listener
     * from the singleton. baseUrl, logo, referenceId and uniqueRequestId keep their old values
     * until overwritten.
     */
    private fun reset() {
        clientId = ""
        clientSecret = ""
        environment = null
        TorvenorCallbacks.getInstance().registerResultListener(null)
    }

    /**
     * Called from onDetach. It removes the receiver registered by registerTorvenorBroadCast.
     */
    private fun unRegisterTorvenorBroadCast() {
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(
                mActivity
            )
        localBroadcastManager.unregisterReceiver(digitBroadCastReceiver)
    }

    @Throws(TorvenorException::class)
    fun init(
        mActivity: AppCompatActivity,
        config: TorvenorKycConfig,
        clientId: String,
        clientSecret: String
    ) {
        // Runs before validation, so an init call with an invalid environment still leaves the
        // credentials cleared before it throws.
        reset()
        // Only SANDBOX and PRODUCTION are accepted. A null or any other value throws
        // INVALID_INPUT, and the later fields are then not assigned.
        if (config.environment != null && config.environment == TorvenorEnvironment.SANDBOX) {
            baseUrl = "https://sandbox.kyc-provider.example:444"
        } else if (config.environment != null && config.environment == TorvenorEnvironment.PRODUCTION) {
            baseUrl = "https://api.kyc-provider.example"
        } else {
            throw TorvenorException(TorvenorException.TorvenorKYCErrorCode.INVALID_INPUT, "Invalid value for KycSdk Environment")
        }
        this.environment = config.environment
        this.logo = config.logo
        this.mActivity = mActivity
        this.clientId = clientId
        this.clientSecret = clientSecret
        initiated = true
        // The colours are applied through the TorvenorCustomizeColor singleton. The launched
        // activities can read them from there.
        TorvenorCustomizeColor.getInstance().setPrimaryColor(
            mActivity,
            config.primaryColor
        )
        TorvenorCustomizeColor.getInstance().setSecondaryColor(
            mActivity,
            config.secondaryColor
        )
        TorvenorCustomizeColor.getInstance().setNegativeColor(
            mActivity,
            config.errorTextColor
        )
    }

    /**
     * Called through TorvenorCallbacks when a launched activity finishes. statusCode chooses
     * whether the task is recorded as a success and the session moves on, or whether the session
     * ends with failure.
     */
    override fun onAnalysisResult(
        statusCode: Int,
        result: String?,
        selfie: String?,
        front: String?,
        back: String?
    ) {
        // Runs outside any try block. If the fragment is not attached to an AppCompatActivity at
        // this point, the cast throws.
        mActivity = activity as AppCompatActivity
        when (statusCode) {

            // Stores the raw result string as "selfie_uri" together with the status code, and
            // marks the task successful.
            10011 -> {
                try {
                    val object1 = JSONObject()
                    object1.put("selfie_uri",result)
                    object1.put("responseCode", statusCode)
                    // Pairs the response with the request at the current index. If this or the
                    // JSON building throws, the error is only printed and the session still
                    // advances without a response for this task.
                    val torvenorTaskRequest: TorvenorTaskRequest = taskRequestList!!.get(taskIndex)
                    taskResponseList.add(TorvenorTaskResponse(torvenorTaskRequest, object1, true))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The pre-increment moves to the next task. Example: with two tasks, this call at
                // index 1 becomes executeTask(2), which reports success.
                executeTask(++taskIndex)
            }
            // Success path for ID analysis. The result JSON is extended with the selfie, front and
            // back image URIs.
            1006 -> {
                try {
                    var message = result

                    if (message == null || message == "")
                        message = "ID card analysis failure"
                    // result must be JSON object text. A null or empty result is recorded under
                    // "message" with the fallback text.
                    val dataObject = if (result.isNullOrEmpty()) JSONObject().put("message", message) else JSONObject(message.toString())
                    dataObject.put("selfie_uri", selfie)
                    dataObject.put("id_front_uri", front)
                    dataObject.put("id_back_uri", back)
                    val torvenorTaskRequest: TorvenorTaskRequest = taskRequestList!![taskIndex]
                    taskResponseList.add(TorvenorTaskResponse(torvenorTaskRequest, dataObject, true))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                executeTask(++taskIndex)
            }
            // Success path that adds only the selfie URI to the parsed result or the fallback
            // message object.
            1001 -> {
                try {
                    var message = result
                    if (message == null || message == "")
                        message = "KYC failure"
                    val dataObject = if (result.isNullOrEmpty()) JSONObject().put("message", message) else JSONObject(message)
                    dataObject.put("selfie_uri", selfie)
                    val torvenorTaskRequest: TorvenorTaskRequest = taskRequestList!![taskIndex]
                    taskResponseList.add(TorvenorTaskResponse(torvenorTaskRequest, dataObject, true))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                executeTask(++taskIndex)
            }
            else -> {
                try {
                    var message = result

                    if (message == null || message == "")
                        message = "KYC Failure"
                    val dataObject = JSONObject()
                    dataObject.put("responseCode", statusCode)
                    dataObject.put("message", message)
                    val torvenorTaskRequest: TorvenorTaskRequest = taskRequestList!![taskIndex]
                    taskResponseList.add(TorvenorTaskResponse(torvenorTaskRequest, dataObject, false))
                    onKYCFailure(taskResponseList)
                    try {
                        mActivity.supportFragmentManager.beginTransaction().remove(this)
                            .commitAllowingStateLoss()
                    } catch (e: java.lang.Exception) {
                        Toast.makeText(
                            mActivity,
                            "Press back to go to original screen.",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                } catch (e: Exception) {
                    Log.e("KycSdk", "stateless" + e.message)
                }
            }
        }
    }

    /**
     * Reached after a start call adds the fragment. The fragment registers as result listener
     * before launching, so the first task's result has somewhere to arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            TorvenorCallbacks.getInstance().registerResultListener(this)
            // taskIndex was reset to 0 by the start call. An exception in the first launch is only
            // printed, and no listener is told.
            executeTask(taskIndex) //start task from index 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs with registerTorvenorBroadCast and the listener registration, so no events reach a
     * detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        unRegisterTorvenorBroadCast()
        TorvenorCallbacks.getInstance().registerResultListener(null)
    }
}
