// Stand-in for Firebase JobDispatcher's Driver: the scheduler that runs a Job.
package com.firebase.jobdispatcher;

public interface Driver {
    void schedule(Job job);
}
