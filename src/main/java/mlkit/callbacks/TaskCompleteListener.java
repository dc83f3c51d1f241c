/*
 * An OnCompleteListener whose stored target changes meaning with kind. For kind 0 it must be an
 * ImageProxy passed to VisionProcessorBase.onImageTaskComplete; for any other kind, a Function1
 * passed to TaskExtKt.deliverComplete.
 */
package mlkit.callbacks;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import in.torvenor.sdk.kyc.mlkit.TaskExtKt;
import in.torvenor.sdk.kyc.mlkit.VisionProcessorBase;

import kotlin.jvm.functions.Function1;

public final class TaskCompleteListener implements OnCompleteListener {

    public final int kind;
    /**
     * Casts happen only on completion, so a mismatched target is accepted here and throws
     * ClassCastException later.
     */
    public final Object target;

    public TaskCompleteListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(final Task task) {
        switch (kind) {
            case 0:  processImageTask(task); break;
            default: TaskExtKt.deliverComplete((Function1) target, task); break;
        }
    }

    private void processImageTask(final Task task) {
        VisionProcessorBase.onImageTaskComplete((ImageProxy) target, task);
    }
}
