/*
 * Runs AdminHomeActivity.checkLiveScoreNoLeague on a worker thread whenever Firebase JobDispatcher
 * starts this job, and shows toasts when the job starts, finishes and stops. The job ends when the
 * background task completes, or when the dispatcher stops it and the task is cancelled.
 */
package summ362.com.wcrus2018;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import summ362.com.wcrus2018.admin.AdminHomeActivity;

public class MyJobService extends JobService {
    private AsyncTask mBackgroundTask;
    private static final String TAG = MyJobService.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        // onPreExecute and onPostExecute run on the main thread, which is why they can show
        // toasts; doInBackground runs on a worker thread.
        mBackgroundTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                Toast.makeText(MyJobService.this, "Job Starting", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected Object doInBackground(Object[] objects) {
                AdminHomeActivity.checkLiveScoreNoLeague();
                return null;
            }

            @Override
            protected void onPostExecute(Object obj) {
                // False for needsReschedule tells the dispatcher the work is done and must not be
                // retried.
                jobFinished(jobParameters, false);
                Toast.makeText(MyJobService.this, "Finished Execute", Toast.LENGTH_SHORT).show();
            }
        };
        mBackgroundTask.execute();
        // Returning true keeps the job active after this method returns, until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // After cancel, onPostExecute does not run, so jobFinished is never called for a stopped
        // job.
        if (mBackgroundTask != null) mBackgroundTask.cancel(true);
        Toast.makeText(this, "Job Stopped", Toast.LENGTH_SHORT).show();
        // Returning true asks the dispatcher to schedule the job again later.
        return true;
    }

}
