// Stand-in for Firebase JobDispatcher's GooglePlayDriver (the device's scheduler): the trigger fires at once,
// and the job's service is started with an explicit Intent carrying the tag.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public void schedule(Job job) {
        context.startService(new Intent(context, job.service).putExtra(JobParameters.EXTRA_TAG, job.tag));
    }
}
