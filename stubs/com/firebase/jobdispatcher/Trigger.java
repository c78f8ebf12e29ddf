// Stand-in for Firebase JobDispatcher's Trigger: an execution window in seconds (the stand-in runs at once).
package com.firebase.jobdispatcher;

public final class Trigger {
    public static JobTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger();
    }
}
