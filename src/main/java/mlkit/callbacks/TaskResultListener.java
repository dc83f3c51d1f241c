/*
 * Registered as both the success and failure listener of a Task, it forwards the result or the
 * exception, with one stored callback, to TaskExtKt.
 */
package mlkit.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import in.torvenor.sdk.kyc.mlkit.TaskExtKt;

import kotlin.jvm.functions.Function1;

public final class TaskResultListener implements OnSuccessListener, OnFailureListener {

    public final Function1 callback;

    public TaskResultListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        TaskExtKt.deliverFailure(callback, e);
    }

    @Override
    public final void onSuccess(Object object) {
        // The argument order differs from deliverFailure: here the result comes first and the
        // callback second.
        TaskExtKt.deliverSuccess(object, callback);
    }
}
