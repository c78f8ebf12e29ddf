/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant, prefixed with the app's
 * package.
 */
package summ362.com.wcrus2018;

public final class Manifest {

    /**
     * Manifest permissions.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "summ362.com.wcrus2018.permission.C2D_MESSAGE";
    }
}
