/*
 * Shows a camera preview, watches it with an ML Kit face detector, and once a face is seen lets
 * the user record a short clip that stops on a button tap or when the on-screen timer reaches the
 * configured length. Fragment arguments choose the lens, the OTP display mode and the on-screen
 * messages. Each camera provider emitted by a ViewModel triggers buildUseCases and then
 * startImageAnalysis, which binds preview, video capture and analysis together. The first
 * non-empty face result reveals the recording controls, and toggleRecording starts or stops
 * capture and hands the saved file to VideoCaptureListener. onPause tears the camera down and sets
 * pendingRestart so that onResume rebuilds it in the same order.
 */
package app.kyc.video.capture

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetectorOptions

import `in`.torvenor.sdk.kyc.TorvenorUtil
import `in`.torvenor.sdk.kyc.R
import `in`.torvenor.sdk.kyc.callback.TorvenorCallbacks
import `in`.torvenor.sdk.kyc.callback.TorvenorCallbacks.TorvenorFaceListener
import `in`.torvenor.sdk.kyc.mlkit.CameraXViewModel
import `in`.torvenor.sdk.kyc.mlkit.FaceDetectorProcessor
import `in`.torvenor.sdk.kyc.mlkit.GraphicOverlay
import `in`.torvenor.sdk.kyc.mlkit.PreferenceUtils
import `in`.torvenor.sdk.kyc.mlkit.VisionImageProcessor
import `in`.torvenor.sdk.kyc.video.mainExecutor

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Implements TorvenorFaceListener so that it can register itself for face results in onCreateView.
 */
internal class VideoCaptureFragment : Fragment(), TorvenorFaceListener {
    internal lateinit var type: String
    internal lateinit var otp: String
    private lateinit var otpTextMessage: String
    private lateinit var otpAudioMessage: String
    internal lateinit var detectionType: String
    private lateinit var preFaceDetectMessageOne: String
    internal lateinit var instructionMessage: String
    private lateinit var preFaceDetectMessageTwo: String
    internal lateinit var subType: String
    private lateinit var previewView: PreviewView
    private lateinit var chronometer: Chronometer
    private lateinit var chronometerTotalText: TextView
    private lateinit var recordButton: ImageView
    private lateinit var stopButton: ImageView
    private lateinit var poweredByText: TextView
    private lateinit var otpTorvenorText: TextView
    private lateinit var instructionText: TextView
    private lateinit var buttonMsgText: TextView
    private lateinit var callOtpText: TextView
    private lateinit var instructionImage: ImageView
    private lateinit var instructionImageUp: ImageView
    private lateinit var userInstructionText: TextView
    private lateinit var userInstructionMoreText: TextView
    private lateinit var smallInstructionText: TextView
    private lateinit var errorLayout: LinearLayout
    /**
     * Created by buildUseCases and set to null by stopRecording, so it only holds a use case
     * between a rebuild and the next stop.
     */
    internal var videoCapture: VideoCapture? = null
    /**
     * Length in seconds before recording stops by itself. The argument read in onCreateView
     * replaces the default of 10, and a value of 0 turns the automatic stop off.
     */
    private var videoLength = 10
    /**
     * Checked once in onCreateView. Only a failed check is reported to the listener.
     */
    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Set by the first tap on the record button and cleared 3 seconds later. While it is true, a
     * second tap starts recording, and a save completing at that time is reported as restarted.
     */
    private var restartPrompted = false
    internal var preview: Preview? = null
    /**
     * Passed to requireLensFacing and compared with LENS_FACING_FRONT to mirror the overlay. If
     * the argument is missing, getInt returns 0 and replaces -1.
     */
    internal var cameraId: Int = -1
    /**
     * Holds the temp file created by the latest toggleRecording call. It is a file, not a folder.
     */
    private lateinit var outputDirectory: File

    private var recording = false
    /**
     * Set in onPause. onResume reads it to rebuild the use cases, and onVideoSaved reads it to
     * mark the result as restarted.
     */
    private var pendingRestart = false
    /**
     * Read in onCreateView when permissions are missing, so it must be assigned before the view is
     * created.
     */
    internal lateinit var listener: VideoCaptureListener

    private lateinit var activity: AppCompatActivity
    private lateinit var cameraProvider: ProcessCameraProvider
    internal var cameraSelector: CameraSelector? = null

    companion object {

    }

    private lateinit var graphicOverlay: GraphicOverlay
    private lateinit var otpLayout: LinearLayout
    private  lateinit var toastLayout: RelativeLayout
    private lateinit var toastText: TextView
    private var imageAnalysis: ImageAnalysis? = null
    private var imageProcessor: VisionImageProcessor? = null
    private val detectionMode = FaceDetectorOptions.PERFORMANCE_MODE_FAST
    /**
     * Makes the analyzer set the overlay's source size only once after each new ImageAnalysis is
     * built.
     */
    private var isFirstFrame = false
    /**
     * Latch so that the controls are revealed only on the first face. onPause clears it so the
     * next face reveals them again.
     */
    private var faceFound = false
    private lateinit var userInstructionList: ArrayList<String>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        activity = getActivity() as AppCompatActivity
        val view: View = inflater.inflate(R.layout.torvenor_video_frag_layout, container, false)

        // Only the denied case is reported here. The view is still built and the camera setup
        // continues either way.
        if (!TorvenorUtil.permissionsGranted(activity, permissions)) listener.onPermissionsCheck(false)


        // getInt returns 0 when the key is absent.
        arguments?.let { cameraId = it.getInt("cameraId")}
        arguments?.getString("detection_type")?.also { detectionType = it  }
        arguments?.getString("instruction_message")?.also {  instructionMessage = it  }
        arguments?.getString("otp")?.also { otp = it }
        arguments?.getString("type")?.also { type = it }
        arguments?.getString("subInstruction")
        arguments?.getString("subType")?.also { subType = it }
        arguments?.getString("otpTextMessage")?.also { otpTextMessage = it }
        arguments?.getString("otpAudioMessage")?.also { otpAudioMessage = it }
        arguments?.getString("preFaceDetectMessageOne")?.also { preFaceDetectMessageOne = it }
        arguments?.getString("preFaceDetectMessageTwo")?.also { preFaceDetectMessageTwo = it }

        // Overwrites the default length. A missing key gives 0, which disables the automatic stop
        // in the tick listener.
        arguments?.let {videoLength = it.getInt("video_length")}
        arguments?.getStringArrayList("user_instruction_list")?.also {  userInstructionList = it  }


        previewView = view.findViewById(R.id.viewFinder)
        chronometer = view.findViewById(R.id.chronometer) as Chronometer
        chronometerTotalText = view.findViewById(R.id.txt_chronometer_total) as TextView
        recordButton = view.findViewById(R.id.fabRecordVideo) as ImageView
        stopButton = view.findViewById(R.id.fabstopVideo) as ImageView
        poweredByText = view.findViewById(R.id.txt_powered_torvenor) as TextView
        otpTorvenorText = view.findViewById(R.id.txt_otp_torvenor) as TextView
        instructionText = view.findViewById(R.id.txt_instruction) as TextView
        buttonMsgText = view.findViewById(R.id.txt_button_msg) as TextView
        callOtpText = view.findViewById(R.id.txt_call_otp) as TextView
        instructionImage = view.findViewById(R.id.torvenor_instruction_img) as ImageView
        instructionImageUp = view.findViewById(R.id.torvenor_instruction_img_up) as ImageView
        userInstructionText = view.findViewById(R.id.torvenor_txt_user_instruction) as TextView
        userInstructionMoreText = view.findViewById(R.id.torvenor_txt_user_instruction_more) as TextView
        smallInstructionText = view.findViewById(R.id.torvenor_txt_small_instruction) as TextView
        graphicOverlay = view.findViewById(R.id.graphic_overlay_video) as GraphicOverlay
        toastLayout = view.findViewById(R.id.torvenor_toast_layout) as RelativeLayout
        toastText = view.findViewById(R.id.torvenor_txt_toast) as TextView
        otpLayout = view.findViewById(R.id.torvenor_lnr_otp) as LinearLayout
        errorLayout = view.findViewById(R.id.torvenor_lnr_error) as LinearLayout


        // Until a face is found, only the pre-detection message and the error layout are visible.
        // The record and stop buttons, the OTP block and the footer stay hidden.
        otpTorvenorText.text = otp
        instructionText.text = instructionMessage
        instructionText.visibility = View.GONE
        buttonMsgText.visibility = View.VISIBLE
        errorLayout.visibility = View.VISIBLE
        otpLayout.visibility = View.GONE
        recordButton.visibility = View.GONE
        stopButton.visibility = View.GONE
        toastLayout.visibility = View.GONE
        poweredByText.visibility = View.GONE

        instructionImage.visibility = View.GONE
        instructionImageUp.visibility = View.GONE
        userInstructionText.visibility = View.GONE
        userInstructionMoreText.visibility = View.GONE
        // Registers this fragment as the face listener. faceDetected below is the method it
        // provides.
        TorvenorCallbacks.getInstance().listenFaceDetection(this)

        // With "otp_none" the OTP views are hidden. The two other values show the OTP and pick the
        // matching message. Any other value leaves the call text as the layout defines it.
        when (type) {
            "otp_none" -> {
                callOtpText.visibility = View.GONE
                otpLayout.visibility = View.GONE
                otpTorvenorText.visibility = View.GONE
            }
            "otp_text" -> {
                otpTorvenorText.visibility = View.VISIBLE
                callOtpText.text = otpTextMessage
            }
            "otp_audio" -> {
                otpTorvenorText.visibility = View.VISIBLE
                callOtpText.text = otpAudioMessage
            }
        }

        setClickListeners()
        // The secondary message is shown without its parentheses
        preFaceDetectMessageTwo = preFaceDetectMessageTwo.replace("(", "")
        preFaceDetectMessageTwo = preFaceDetectMessageTwo.replace(")", "")

        smallInstructionText.text = preFaceDetectMessageTwo

        buttonMsgText.text = preFaceDetectMessageOne

        // Camera setup starts here and runs again for each provider the ViewModel emits.
        observeCameraProvider()
        return view
    }



    /**
     * A first tap only arms a 3-second window and shows a toast. Only a second tap inside that
     * window starts or stops recording.
     */
    private fun onRecordButtonClick(view: View) {
        if (restartPrompted) {
            toggleRecording(videoCapture!!)
        } else {
            toastText.setText("Click again to restart recording")
            toastLayout.setVisibility(View.VISIBLE)
            restartPrompted = true
            // Posted on the main looper, so the reset runs on the UI thread 3000 ms later.
            Handler(Looper.getMainLooper()).postDelayed({ resetRecordPrompt() }, 3000)
        }
    }

    private fun onStopButtonClick(view: View) {
        // Does nothing when no capture use case exists, for example after stopRecording has
        // cleared it.
        videoCapture?.also(::toggleRecording)
    }

    /**
     * Runs only when both the preview and capture use cases exist. It unbinds them, puts the UI
     * back to its pre-face state, and sets pendingRestart so that onResume rebuilds the camera.
     */
    override fun onPause() {
        super.onPause()
        val captureLocal = videoCapture
        val previewLocal = preview
        if (captureLocal != null && previewLocal != null) {
            cameraProvider.unbind(previewLocal, captureLocal)
            cameraProvider.unbind(preview, imageAnalysis)
            recording = false
            pendingRestart = true
            faceFound = false
            buttonMsgText.setVisibility(View.VISIBLE)
            errorLayout.setVisibility(View.VISIBLE)
            recordButton.setVisibility(View.GONE)
            otpLayout.setVisibility(View.GONE)
            stopButton.setVisibility(View.GONE)
            poweredByText.setVisibility(View.GONE)
            // Also sets preview, videoCapture and imageAnalysis to null, so the next onResume must
            // build them again.
            stopRecording(videoCapture!!)

            chronometer.visibility = View.GONE
            chronometerTotalText.visibility = View.GONE
            chronometer.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared first so that a later resume without an intervening pause does not rebuild
        // twice.
        if (pendingRestart) {
            pendingRestart = false
            // Must run before startImageAnalysis, which binds the preview and videoCapture created
            // here.
            buildUseCases()
            startImageAnalysis()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    private fun setClickListeners() {
        instructionImage.setOnClickListener { view -> expandInstructions(view) }
        instructionImageUp.setOnClickListener { view -> collapseInstructions(view) }
        recordButton.setOnClickListener { view -> onRecordButtonClick(view) }
        stopButton.setOnClickListener { view -> onStopButtonClick(view) }
    }

    private fun expandInstructions(view: View) {
        instructionImage.setVisibility(View.GONE)
        instructionImageUp.setVisibility(View.VISIBLE)
        TorvenorUtil.expand(instructionImageUp)
        userInstructionText.setVisibility(View.GONE)
        userInstructionMoreText.setVisibility(View.VISIBLE)
    }

    private fun collapseInstructions(view: View) {
        userInstructionMoreText.setVisibility(View.GONE)
        instructionImageUp.setVisibility(View.GONE)
        TorvenorUtil.collapse(instructionImageUp)
        userInstructionText.setVisibility(View.VISIBLE)
        instructionImage.setVisibility(View.VISIBLE)
    }

    @SuppressLint("RestrictedApi")
    private fun buildUseCases() {
        cameraSelector = CameraSelector.Builder().requireLensFacing(cameraId).build()
        // The old preview is unbound before being replaced, so the provider does not keep a stale
        // surface bound.
        preview?.also { cameraProvider.unbind(it) }

        preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }


        // Records at 24 fps, at most 426x240, rotated to match the preview's display. It is not
        // bound here. startImageAnalysis binds it together with the preview and analysis.
        videoCapture = VideoCapture.Builder()
            .setTargetAspectRatio(0)
            .setMaxResolution(Size(426, 240))
            .setCameraSelector(cameraSelector!!)
            .setVideoFrameRate(24)
            .setTargetRotation(this.previewView.display.rotation)
            .build()
    }

    private fun observeCameraProvider() {
        // The ViewModel is scoped to this fragment, so the same provider LiveData survives view
        // recreation within it.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        val cameraXViewModel = factory.let {
            ViewModelProvider(
                this, it
            ).get(CameraXViewModel::class.java)
        }
        // Each provider emission rebuilds the use cases and restarts analysis. It is observed with
        // the view lifecycle as owner.
        cameraXViewModel.processCameraProvider.observe(
            viewLifecycleOwner
        ) { provider: ProcessCameraProvider ->
            cameraProvider = provider
            buildUseCases()
            startImageAnalysis()
        }
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    private fun toggleRecording(videoCapture: VideoCapture) {
        // Creates a new file in the cache directory named with a yyyyMMdd_HHmmss stamp, "_" and a
        // generated suffix, ending in .mp4. This happens on every call, including the one that
        // stops recording.
        val file = try {
            val photoFile = File.createTempFile(
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_" , ".mp4", activity.cacheDir);
            photoFile
        } catch (_: IOException) {
            null
        }
        outputDirectory = file!!
        if (!recording) {
            // The button is dimmed and disabled while recording. stopRecording re-enables it and
            // restores full opacity.
            recordButton.setEnabled(false)
            recordButton.setAlpha(.5f)
            val file = outputDirectory
            val fileOutputOptions = VideoCapture.OutputFileOptions.Builder(
                File(file.getPath()))
                .build()
            chronometer.visibility = View.VISIBLE
            chronometerTotalText.visibility = View.VISIBLE
            // Shows the limit next to the timer, for example "/00:10" when videoLength is 10.
            chronometerTotalText.text = "/00:$videoLength"
            chronometer.base = SystemClock.elapsedRealtime();
            chronometer.start()
            // On each tick, the elapsed time is split into hours, minutes and seconds, and only
            // minutes and seconds are shown. For example, 65400 ms gives h=0, m=1, s=5 and
            // displays "01:05". Once elapsed time reaches videoLength × 1000 ms, for example 10000
            // ms for 10, the nested toggle stops recording. Because it flips recording to false,
            // the check fires only once.
            chronometer.onChronometerTickListener = Chronometer.OnChronometerTickListener { arg0 ->
                val time = SystemClock.elapsedRealtime() - arg0.base
                val h = (time / 3600000).toInt()
                val m = (time - h * 3600000).toInt() / 60000
                val s = (time - h * 3600000 - m * 60000).toInt() / 1000
                Log.d("Torvenor", String.format("%02d:%02d", m, s))
                arg0.text = (String.format("%02d:%02d", m, s))
                if (recording && videoLength > 0 && time >= videoLength * 1000L) {
                    toggleRecording(videoCapture)
                }
            }
            // Kept in locals because stopRecording sets the fields to null before the save
            // callback runs, and the callback still needs these instances to unbind them.
            val previewInUse = preview
            val analysisInUse = imageAnalysis
            videoCapture
                .startRecording(fileOutputOptions, mainExecutor(requireContext()), object : VideoCapture.OnVideoSavedCallback {
                    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
                        // The result is flagged as restarted when the restart prompt is armed or
                        // the fragment was paused. Both branches unbind the same use cases.
                        if (restartPrompted || pendingRestart) {
                            cameraProvider.unbind(previewInUse, videoCapture)
                            cameraProvider.unbind(previewInUse, analysisInUse)
                            listener.onVideoComplete(outputFileResults, otp, type, true)
                        } else {
                            cameraProvider.unbind(previewInUse, videoCapture)
                            cameraProvider.unbind(previewInUse, analysisInUse)
                            listener.onVideoComplete(outputFileResults, otp, type, false)
                        }
                    }

                    // Shows a short toast and forwards the message to the listener. The use cases
                    // are not unbound on this path.
                    override fun onError(i: Int, message: String, throwable: Throwable?) {
                        Toast.makeText(
                            requireContext(),
                            "Video capture failed: $message",
                            Toast.LENGTH_SHORT
                        ).show()
                        listener.onVideoError(message)
                        throwable?.printStackTrace()
                    }

                })
        } else {
            stopRecording(videoCapture)
        }
        // Flipped after either branch, so a start leaves it true and a stop leaves it false.
        recording = !recording
    }

    private fun showUserInstructions() {
        // Runs only for subType "USER_INSTRUCTION" with a non-empty list. The list is joined into
        // bullet lines, for example ["A", "B"] becomes "* A\n* B" after setLength removes the last
        // newline.
        if (subType.isNotEmpty()) {
            if (subType == "USER_INSTRUCTION") {
                userInstructionText.setVisibility(View.VISIBLE)
                if (userInstructionList.size > 0) {
                    val builder = StringBuilder()
                    for (instruction in userInstructionList) {
                        builder.append("* $instruction\n")
                    }
                    builder.setLength(builder.length - 1)
                    userInstructionMoreText.setText(builder)
                    userInstructionText.setText(builder)
                    // Posted so that lineCount is read after layout. The expand arrow appears only
                    // when the text needs more than 3 lines.
                    userInstructionText.post {
                        if (userInstructionText.lineCount > 3) {
                            instructionImage.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Can be called from any thread because the work runs on the UI thread. The new value is also
     * what onVideoComplete later receives.
     */
    fun showOtp(otp: String) {
        activity.runOnUiThread { this.otp = otp
            otpTorvenorText.setText(otp)}
    }

    private fun startImageAnalysis() {
        // The previous analysis is unbound and its processor stopped before a new one is made, so
        // only one detector feeds the overlay.
        imageAnalysis?.also { cameraProvider.unbind(it) }
        imageProcessor?.run { this.stop() }
        try {
            // Only "Face_Detection" is accepted. Any other value is logged and the method returns
            // before binding, so the preview and capture are not bound either.
            when (detectionType) {
                "Face_Detection" -> {
                    val faceDetectorOptions =
                        PreferenceUtils.getFaceDetectorOptionsForLivePreview(
                            activity, detectionMode
                        )
                    imageProcessor = FaceDetectorProcessor(
                        activity,
                        faceDetectorOptions
                    )
                }

                else -> throw IllegalStateException("Invalid model name")
            }
        } catch (e: Exception) {
            Log.e("Torvenor", "Can not create image processor: $detectionType", e)
            return
        }
        val builder = ImageAnalysis.Builder()
        val targetAnalysisSize =
            PreferenceUtils.getCameraXTargetAnalysisSize(activity)
        // The target resolution is set only when the preferences return a size. Otherwise the
        // builder keeps its default.
        targetAnalysisSize?.run { builder.setTargetResolution(this) }
        imageAnalysis = builder.build()
        isFirstFrame = true
        imageAnalysis?.setAnalyzer(
            ContextCompat.getMainExecutor(activity)
        ) { imageProxy: ImageProxy ->
            if (isFirstFrame) {
                // Front-lens frames are drawn mirrored on the overlay.
                val isImageFlipped = cameraId == CameraSelector.LENS_FACING_FRONT
                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                // For 90 or 270 degrees, width and height are swapped, so a 640x480 frame rotated
                // by 90 registers as 480x640.
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.width, imageProxy.height, isImageFlipped
                    )
                } else {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.height, imageProxy.width, isImageFlipped
                    )
                }
                isFirstFrame = false
            }
            try {
                // An ML Kit error is reported to the listener, and the analyzer keeps running for
                // later frames.
                imageProcessor!!.processImageProxy(imageProxy, graphicOverlay)
            } catch (e: MlKitException) {
                listener.onVideoError(e.message.toString())
            }
        }
        // Binds all three use cases to the view lifecycle in one call, using the selector made in
        // buildUseCases.
        cameraProvider.bindToLifecycle(
            viewLifecycleOwner, cameraSelector!!, preview, videoCapture, imageAnalysis
        )
    }

    @SuppressLint("RestrictedApi")
    fun stopRecording(videoCapture: VideoCapture) {
        // After stopping, the processor is stopped and all three use-case fields are cleared. The
        // save callback keeps its own references to unbind them.
        videoCapture.stopRecording()
        imageProcessor?.run { this.stop() }
        imageAnalysis = null
        preview = null
        this.videoCapture = null
        chronometer.visibility = View.GONE
        chronometerTotalText.visibility = View.GONE
        chronometer.stop()
        recordButton.isEnabled = true
        recordButton.alpha = 1f
    }

    /**
     * Only the first non-empty list after each reset changes the UI. It hides the waiting message
     * and error, and shows the record button, OTP block, footer and instructions.
     */
    override fun faceDetected(faceList: List<Face?>?) {
        if (faceList != null && faceList.size > 0) {
            if (!faceFound) {
                faceFound = true
                buttonMsgText.visibility = View.GONE
                recordButton.visibility = View.VISIBLE
                otpLayout.visibility = View.VISIBLE
                poweredByText.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
                stopButton.visibility = View.GONE
                showUserInstructions()
            }
        }
    }

    private fun resetRecordPrompt() {
        // Ends the restart window opened by the first record tap and hides its toast.
        restartPrompted = false
        toastLayout.setVisibility(View.GONE)
    }

    /**
     * Implemented by the host. onVideoComplete receives the saved output, the OTP and type
     * currently held, and whether the save happened during a restart prompt or after a pause.
     */
    interface VideoCaptureListener {
        fun onPermissionsCheck(granted: Boolean)
        fun onVideoComplete(
            outputFileResults: VideoCapture.OutputFileResults,
            otp: String,
            type: String,
            restarted: Boolean
        )
        fun onVideoError(cause: String)
    }

}
