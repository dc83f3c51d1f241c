/*
 * Sets up CameraX for the SDK's KYC screens: a live preview, a per-frame ML Kit analysis stream
 * and still capture, all configured through a Builder. startCamera binds the preview first, which
 * builds the camera selector, and then binds analysis and capture, which need that selector.
 * Binding to a lifecycle is left to the CameraListener, which also receives the captured file URI
 * and all errors. Analysis frames go to an object or face detector processor that draws on the
 * GraphicOverlay, or are closed unread. takePhoto writes to a temp file in the cache directory,
 * overwrites it with the preview bitmap, tries to compress it, unbinds preview and analysis and
 * reports the URI.
 */
package `in`.torvenor.sdk.kyc.mlkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import `in`.torvenor.sdk.kyc.R
import `in`.torvenor.sdk.kyc.compressor.TorvenorCompressor
import `in`.torvenor.sdk.kyc.mlkit.object_detection.ObjectDetectorProcessor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class TorvenorCameraXHelper private constructor(builder: Builder) {

    var context: Context
    private var analysisUseCase: ImageAnalysis? = null
    private var imageProcessor: VisionImageProcessor? = null
    /**
     * Set to true each time a new analysis use case is built; the first frame after that pushes
     * the source size to the overlay and clears it.
     */
    private var needUpdateGraphicOverlayImageSourceInfo = false
    /**
     * One of OBJECT_DETECTION, FACE_DETECTION or NOT_REQUIRED; any other value, null included,
     * ends up in the else branch of bindAnalysisUseCase and is reported as an error.
     */
    var detectiotypen: String? = null
    /**
     * A CameraSelector lens-facing value, used both to build the selector and to decide mirroring
     * of the overlay and of saved photos.
     */
    var cameraId: Int
    var graphicOverlay: GraphicOverlay
    private var previewUseCase: Preview? = null
    var previewView: PreviewView?
    var landmark: Int?
    var contourMode: Int?
    var classificationMode: Int?
    var performanceMode: Int?
    private var cameraSelector: CameraSelector? = null
    var mActivity: AppCompatActivity?
    var cameraProvider: ProcessCameraProvider? = null
    var cameraListener: CameraListener? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Holds the file for the current capture, replaced on each takePhoto and again by the
     * compressor's result.
     */
    private var outputDirectory: File? = null


    init {
        // context, cameraId and graphicOverlay are required: the non-null assertions throw if the
        // builder left them unset.
        context = builder.context!!
        mActivity = builder.mActivity
        detectiotypen = builder.detectiotypen
        cameraId = builder.cameraId!!
        graphicOverlay = builder.graphicOverlay!!
        previewView = builder.previewView
        landmark = builder.landmark
        contourMode = builder.contourMode
        classificationMode = builder.classificationMode
        performanceMode = builder.performanceMode
        cameraProvider = builder.cameraProvider
        cameraListener = builder.cameraListener
        // The live viewport flag is persisted through PreferenceUtils at construction, before any
        // use case is bound.
        PreferenceUtils.setCameraLiveportEnabled(
            context,
            builder.isCameraLivePort,
            R.string.pref_key_camera_live_viewport
        )
    }


    @SuppressLint("NewApi")
    private fun bindAnalysisUseCase() {
        // With no provider, nothing is bound and no error is reported.
        cameraProvider ?: return
        // Earlier analysis and capture use cases are unbound and the old processor stopped, so a
        // rebind leaves one detector and one capture use case.
        if (analysisUseCase != null) {
            cameraProvider!!.unbind(analysisUseCase)
        }
        if (imageProcessor != null) {
            imageProcessor!!.stop()
        }
        if (imageCapture != null) {
            cameraProvider!!.unbind(imageCapture)
        }

        try {
            when (detectiotypen) {
                OBJECT_DETECTION -> {
                    val objectDetectorOptions = ObjectDetectorOptions.Builder()
                        .setDetectorMode(ObjectDetectorOptions.STREAM_MODE)
                        .enableClassification().build()
                    imageProcessor = ObjectDetectorProcessor(context, objectDetectorOptions)
                }


                FACE_DETECTION -> {
                    // Only classificationMode is passed on here; the landmark, contour and
                    // performance fields are stored but not used in this method.
                    val faceDetectorOptions =
                        PreferenceUtils.getFaceDetectorOptionsForLivePreview(
                            context,
                            classificationMode
                        )
                    imageProcessor = FaceDetectorProcessor(context, faceDetectorOptions)
                }

                NOT_REQUIRED -> {
                    Log.e("Torvenor", "Not_Required")
                    // With no processor, the analyzer closes every frame itself.
                    imageProcessor = null
                }
                else -> throw IllegalStateException("Invalid model name")
            }
        } catch (e: Exception) {
            Log.e("Torvenor","Can not create image processor: $detectiotypen", e)
            cameraListener?.onCameraError(e.localizedMessage)
            // Returns before any analysis or capture use case is bound; the listener gets the
            // error message.
            return
        }
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        val builder = ImageAnalysis.Builder()
        // A null size leaves the resolution to CameraX.
        val targetAnalysisSize = PreferenceUtils.getCameraXTargetAnalysisSize(context)
        if (targetAnalysisSize != null) {
            builder.setTargetResolution(targetAnalysisSize)
        }
        analysisUseCase = builder.build()
        needUpdateGraphicOverlayImageSourceInfo = true
        // The analyzer runs on the main executor, so overlay updates happen on the UI thread.
        analysisUseCase?.setAnalyzer(ContextCompat.getMainExecutor(context)) { imageProxy: ImageProxy ->
            if (needUpdateGraphicOverlayImageSourceInfo) {
                val isImageFlipped = cameraId == LENS_FACING_FRONT
                val rotationDegrees =
                    imageProxy.imageInfo.rotationDegrees
                // Rotated frames swap sides: a 640x480 frame with rotation 90 gives the overlay
                // 480x640, while at 0 or 180 it stays 640x480.
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.width, imageProxy.height, isImageFlipped
                    )
                } else {
                    graphicOverlay.setImageSourceInfo(
                        imageProxy.height, imageProxy.width, isImageFlipped
                    )
                }
                needUpdateGraphicOverlayImageSourceInfo = false
            }
            try {
                if (detectiotypen != NOT_REQUIRED) {
                    imageProcessor!!.processImageProxy(imageProxy, graphicOverlay)
                } else {
                    // CameraX waits for each ImageProxy to be closed before it delivers the next
                    // frame, so frames that are not processed must be closed here.
                    imageProxy.close()
                }
            } catch (e: MlKitException) {
                cameraListener!!.onCameraError(e.localizedMessage)
            }
        }

        // Needs cameraSelector from bindPreviewUseCase and a non-null listener, which is why
        // startCamera binds the preview first.
        cameraListener!!.bindToLifecycleAnalysis(
            cameraProvider!!,
            cameraSelector!!,
            imageCapture!!,
            analysisUseCase!!
        )

    }

    private fun bindPreviewUseCase() {
        // The selector is built before the provider check, so it is set even when nothing gets
        // bound.
        cameraSelector =
            CameraSelector.Builder().requireLensFacing(cameraId).build()
        cameraProvider ?: return
        if (previewUseCase != null) {
            cameraProvider!!.unbind(previewUseCase)
        }

        previewUseCase = Preview.Builder().build()
        // previewView must have been set on the builder.
        previewUseCase!!.setSurfaceProvider(previewView!!.surfaceProvider)
        try {
            cameraListener!!.bindToLifecyclePreview(
                cameraProvider!!,
                cameraSelector!!,
                previewUseCase!!
            )
        } catch (e: Exception) {
            // Rethrown as a plain Throwable carrying only the message, so callers of startCamera
            // see that type instead of the original exception.
            throw Throwable(e.localizedMessage)
        }
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore; createTempFile adds
     * random digits and the .JPEG suffix in the cache directory, and an IOException leaves the
     * result null.
     */
    private fun getOutputMediaFile(): File? {
        var mediaFile: File? = null
        try {
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmss"
            ).format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            mediaFile = File.createTempFile(imageFileName, ".JPEG", context.cacheDir)
        } catch (e: IOException) {
        }
        return mediaFile
    }

    /**
     * Writes the bitmap as JPEG at quality 100 over the current capture file; if the stream cannot
     * be opened it returns without writing.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val fos: FileOutputStream? = try {
            FileOutputStream(outputDirectory)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Stops frame processing only; the use cases stay bound.
     */
    fun stopVisionProcessor() {
        if (imageProcessor != null) {
            imageProcessor!!.stop()
        }
    }

    /**
     * Order matters: bindAnalysisUseCase relies on the selector that bindPreviewUseCase creates.
     */
    fun startCamera() {
        bindPreviewUseCase()
        bindAnalysisUseCase()
    }

    /** Use for capturing image */
    fun takePhoto() {
        // A new file is made before imageCapture is checked, so each call replaces the previous
        // path.
        outputDirectory = getOutputMediaFile()

        imageCapture ?: return
        val metadata = ImageCapture.Metadata()
        // Marks front-lens captures as horizontally reversed so the saved image matches the
        // mirrored preview.
        metadata.isReversedHorizontal = (cameraId == LENS_FACING_FRONT)
        val outputFileOptions = outputDirectory?.let {
            ImageCapture.OutputFileOptions.Builder(it)
                .setMetadata(metadata).build()
        }

        if (outputFileOptions == null) {
            Log.e("Torvenor", "Photo capture failed: output file could not be created")
            cameraListener?.onCameraError("Output file could not be created")
            return
        }
        // Callbacks run on the main executor.
        imageCapture!!.takePicture(outputFileOptions,  ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e("Torvenor","Photo capture failed: ${exc.message}", exc)
                    cameraListener!!.onCameraError(exc.message)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {

                    // After the capture is saved, the preview's current frame is written over the
                    // same file.
                    var bmp = previewView?.bitmap
                    saveBitmap(bmp!!)
                    try {
                         // The compressor's file replaces the path; if it throws, the uncompressed
                         // file is kept.
                         outputDirectory =
                            TorvenorCompressor(context).compressToFile(outputDirectory)
                    }catch (e:Exception){
                        Log.e("Image_error","compression not done")
                    }

                    val savedUri: Uri = Uri.fromFile(outputDirectory)
                    // Preview and analysis are unbound before the listener gets the URI, while
                    // capture stays bound.
                    cameraProvider!!.unbind(previewUseCase, analysisUseCase)
                    cameraListener!!.onImageCaptured(savedUri)
                }
            })
    }

    /**
     * All fields start null and the setters return the builder for chaining; required fields are
     * checked only when the helper's constructor runs.
     */
    data class Builder(
        var context: Context? = null,
        var detectiotypen: String? = null,
        var cameraId: Int? = null,
        var graphicOverlay: GraphicOverlay? = null,
        var previewView: PreviewView? = null,
        var landmark: Int? = null,
        var contourMode: Int? = null,
        var classificationMode: Int? = null,
        var performanceMode: Int? = null,
        var cameraProvider: ProcessCameraProvider? = null,
        var mActivity: AppCompatActivity? = null,
        var cameraListener: CameraListener? = null,
        var isCameraLivePort: Boolean? = null
    )
    {
        fun withContext(context: Context) = apply { this.context = context }

        fun setDetectionType(detectiotypen: String) = apply { this.detectiotypen = detectiotypen }

        fun setCameraId(cameraId: Int) = apply { this.cameraId = cameraId }

        fun setOverlay(graphicOverlay: GraphicOverlay) = apply { this.graphicOverlay = graphicOverlay }

        fun setPreview(previewView: PreviewView) = apply { this.previewView = previewView }

        fun setLandMarkMode(landmark: Int) = apply { this.landmark = landmark }

        fun setContourMode(contourMode: Int) = apply { this.contourMode = contourMode }

        fun setClassificationMode(classificationMode: Int) = apply { this.classificationMode = classificationMode }

        fun setPerformanceMode(performanceMode: Int) = apply { this.performanceMode = performanceMode }

        fun withCameraProvider(cameraProvider: ProcessCameraProvider) = apply { this.cameraProvider = cameraProvider }

        fun withCameraListener(cameraListener: CameraListener) = apply { this.cameraListener = cameraListener }

        fun setCameraLivePort(isCameraLivePort: Boolean) = apply { this.isCameraLivePort = isCameraLivePort }

        fun build(): TorvenorCameraXHelper = TorvenorCameraXHelper(this)

    }

    /**
     * Aliases for the CameraSelector and FaceDetectorOptions constants, plus the detection type
     * strings compared in bindAnalysisUseCase.
     */
    companion object {
        const val OBJECT_DETECTION = "Object_Detection"
        const val FACE_DETECTION = "Face_Detection"
        /**
         * bindAnalysisUseCase has no branch for this value, so it is handled like an unknown type.
         */
        const val BARCODE_SCANNING = "Barcode Scanning"
        const val LENS_FACING_BACK = CameraSelector.LENS_FACING_BACK
        const val LENS_FACING_FRONT = CameraSelector.LENS_FACING_FRONT
        const val NOT_REQUIRED = "NOT_REQUIRED"
        const val LANDMARK_MODE_NONE = FaceDetectorOptions.LANDMARK_MODE_NONE
        const val LANDMARK_MODE_ALL = FaceDetectorOptions.LANDMARK_MODE_ALL
        const val CONTOUR_MODE_NONE = FaceDetectorOptions.CONTOUR_MODE_NONE
        const val CONTOUR_MODE_ALL = FaceDetectorOptions.CONTOUR_MODE_ALL
        const val CLASSIFICATION_MODE_NONE = FaceDetectorOptions.CLASSIFICATION_MODE_NONE
        const val CLASSIFICATION_MODE_ALL = FaceDetectorOptions.CLASSIFICATION_MODE_ALL
        const val PERFORMANCE_MODE_FAST = FaceDetectorOptions.PERFORMANCE_MODE_FAST
        const val PERFORMANCE_MODE_ACCURATE = FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE
    }
    //===============================================================================================
    // Camera Events delegate.
    //===============================================================================================
    interface CameraListener {
        /**
         * Called once per successful takePhoto, with the file URI of the saved and possibly
         * compressed image.
         */
        fun onImageCaptured(uri: Uri)
        /**
         * The message can be null, since it comes from exception messages.
         */
        fun onCameraError(error: String?)
        /**
         * The helper never binds to a lifecycle itself; the implementation must bind the capture
         * and analysis use cases with the given provider and selector.
         */
        fun bindToLifecycleAnalysis(
            cameraProvider: ProcessCameraProvider,
            cameraSelector: CameraSelector,
            imageCapture: ImageCapture,
            analysis: ImageAnalysis
        )

        /**
         * Called from bindPreviewUseCase; any exception thrown here reaches the caller of
         * startCamera as a Throwable.
         */
        fun bindToLifecyclePreview(
            cameraProvider: ProcessCameraProvider,
            cameraSelector: CameraSelector,
            preview: Preview)
    }
}
