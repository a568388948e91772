/*
 * Shadows the platform job scheduler: each enqueue first stores its job and work item in a static
 * queue, then returns Robolectric's own result.
 */
package it.onair.suedtirol1;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import java.util.ArrayDeque;
import java.util.Queue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

/** Keeps the work that JobIntentService.enqueueWork hands to the job scheduler, for Device to run. */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class DeviceJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /**
     * Entries are two-element arrays, job then work item; enqueue adds them while holding the
     * queue's own lock.
     */
    static final Queue<Object[]> enqueued = new ArrayDeque<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (enqueued) {
            enqueued.add(new Object[] {job, work});
        }
        return super.enqueue(job, work);
    }
}
