// Stand-in for Firebase's com.google.firebase.Timestamp: seconds and nanoseconds since the epoch.
package com.google.firebase;

import java.util.Date;

public class Timestamp implements Comparable<Timestamp> {
    private static long lastMicros;
    private final long seconds;
    private final int nanoseconds;

    /**
     * There is no range check here. Firebase's Timestamp throws IllegalArgumentException for
     * nanoseconds outside 0 to 999,999,999 or for seconds outside years 1 to 9999.
     */
    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public Timestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    // Strictly increasing (microsecond steps), as server timestamps of successive writes are.
    public static synchronized Timestamp now() {
        lastMicros = Math.max(System.currentTimeMillis() * 1000L, lastMicros + 1);
        return new Timestamp(Math.floorDiv(lastMicros, 1000000L), (int) Math.floorMod(lastMicros, 1000000L) * 1000);
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanoseconds / 1000000);
    }

    public long getSeconds() {
        return seconds;
    }

    @Override
    public int compareTo(Timestamp o) {
        return seconds != o.seconds ? Long.compare(seconds, o.seconds) : Integer.compare(nanoseconds, o.nanoseconds);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Timestamp && compareTo((Timestamp) o) == 0;
    }

    @Override
    public int hashCode() {
        return (int) seconds * 31 + nanoseconds;
    }
}
