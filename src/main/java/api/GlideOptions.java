package api;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options (Glide's generated GlideOptions; the app module adds no options of
 * its own). GlideRequests keeps its default options in this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
