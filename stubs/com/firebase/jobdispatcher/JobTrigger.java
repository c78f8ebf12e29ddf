// Stand-in for Firebase JobDispatcher's JobTrigger.
package com.firebase.jobdispatcher;

public class JobTrigger {
}
