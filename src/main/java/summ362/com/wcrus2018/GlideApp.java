package summ362.com.wcrus2018;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Entry point for the app's Glide requests; GeneratedRequestManagerFactory makes every
 * RequestManager a GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
