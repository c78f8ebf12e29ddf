package summ362.com.wcrus2018;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests stores; the app adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
