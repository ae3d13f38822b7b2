package com.zaltevia.app.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, as Glide's annotation processor generates it for GlideRequests.
 * The app adds no option extensions, so it only carries RequestOptions' own options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
