// Stand-in for Firebase JobDispatcher's Lifetime constants.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;
}
