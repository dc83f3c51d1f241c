/*
 * Job service that does no work. onStartJob returns false, so no work keeps running, and onStopJob
 * returns false, so no retry is requested.
 */
package com.obtanex.drawerwithswipetabs;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        return false;
    }
}
