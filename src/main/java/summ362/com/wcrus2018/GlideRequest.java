/*
 * Typed request builder whose option shortcuts edit the mutable options, store the result back in
 * requestOptions and return this same builder, so calls can be chained before load or into.
 */
package summ362.com.wcrus2018;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder made by GlideRequests.as(), with the option shortcuts the app calls.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequest<TranscodeType> override(int width, int height) {
        // Assigning the result back keeps requestOptions on the edited options; for example,
        // override(200, 100) asks for a target 200 wide and 100 high.
        requestOptions = getMutableOptions().override(width, height);
        return this;
    }

    public GlideRequest<TranscodeType> fitCenter() {
        requestOptions = getMutableOptions().fitCenter();
        return this;
    }
}
