// Stand-in for Firebase JobDispatcher's JobParameters: the tag of the job being run.
package com.firebase.jobdispatcher;

public class JobParameters {
    static final String EXTRA_TAG = "tag";
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
