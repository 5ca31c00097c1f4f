/*
 * Contract for handling service intents, finishing jobs with a reschedule flag, and checking
 * whether a job id has started.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {
    void onServiceIntent(Intent intent);

    void handleJobFinish(JobParameters params, boolean needsReschedule);

    boolean isJobStarted(int jobId);
}
