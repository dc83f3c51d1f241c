// Stand-in for com.firebase.jobdispatcher's JobService (the library is not served by any registry), written from the
// app's calls only: a service whose jobs are started and stopped through onStartJob / onStopJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    /** Returns whether work goes on in the background after this call. */
    public abstract boolean onStartJob(JobParameters job);

    /** Returns whether the job should be retried. */
    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
