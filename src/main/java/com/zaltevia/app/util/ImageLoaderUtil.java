/*
 * Wraps Glide image loading for ImageViews and custom targets, and each method sets its own
 * placeholder, error image, cropping, caching and transition. Several methods turn the source into
 * a string and append a fixed query suffix, so they only suit URL strings. The others pass the
 * source object through unchanged. Every crossfade uses the shared duration field.
 */
package com.zaltevia.app.util;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.zaltevia.app.R;
import com.zaltevia.app.widget.image.GlideCircleTransform;

public class ImageLoaderUtil {


    public static void LoadImage(Context context, Object object, ImageView view) {
        // The source is joined as text, so a null source becomes the string "null" plus the
        // suffix, and a resource id becomes its number. DiskCacheStrategy.ALL keeps both the
        // fetched data and the decoded result on disk.
        Glide.with(context)
                .load(object + "?roundPic/radius/50")
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.album_default_cover)
                        .placeholder(R.drawable.album_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }
    public static void LoadMoviePic(Context context, Object object, ImageView view) {
        Glide.with(context)
                .load(object + "?roundPic/radius/50")
                .apply(new RequestOptions()
                        .dontAnimate()
                        .error(R.drawable.default_movie_pic)
                        .placeholder(R.drawable.default_movie_pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }



    /**
     * The caller picks the error drawable, no placeholder is set, and the image is center-cropped
     * to fill the view.
     */
    public static void LoadImage(Context context, Object object, @DrawableRes int error, ImageView view) {
        Glide.with(context)
                .load(object)
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(error)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }


    /**
     * Passes the source unchanged and crops it to a circle, showing the square default image while
     * loading and on failure.
     */
    public static void LoadCircleImage(Context context, Object object, ImageView view) {
        Glide.with(context)
                .load(object)
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.default_img_1x1)
                        .placeholder(R.drawable.default_img_1x1)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    /**
     * Crossfade length in milliseconds, shared by every method that sets a transition.
     */
    private static int duration = 200;

    public static void LoadImage(Context context, Object object, ImageView view, RequestOptions options) {
        Glide.with(context)
                .load(object)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(duration))
                .into(view);
    }



    public static void loadAvatorImage(Context context, Object object, ImageView view) {
        // When ContextUtils reports the context unfit for Glide, the load is skipped entirely and
        // the view stays as it was. Only this method and the female variant make this check.
        if (ContextUtils.isValidContextForGlide(context)) {
            Glide.with(context)
                    .load(object + "?roundPic/radius/50")
                    .apply(new RequestOptions().placeholder(R.drawable.male_1)
                    .dontAnimate())
                    .transition(new DrawableTransitionOptions().crossFade(duration))
                    .into(view);
        }
    }

    public static void loadFemaleAvatorImage(Context context, Object object, ImageView view) {
        if (ContextUtils.isValidContextForGlide(context)) {
            Glide.with(context)
                    .load(object + "?roundPic/radius/50")
                    .apply(new RequestOptions().placeholder(R.drawable.female_1)
                            .dontAnimate())
                    .transition(new DrawableTransitionOptions().crossFade(duration))
                    .into(view);
        }
    }


    /**
     * Makes the same suffixed avatar load as loadAvatorImage, but without the context check and
     * with a GlideCircleTransform applied.
     */
    public static void loadAvatorImageWithBoard(Context context, Object object, ImageView view) {
        Glide.with(context)
                .load(object + "?roundPic/radius/50")
                .apply(new RequestOptions()
                        .placeholder(R.drawable.male_1)
                        .transform(new GlideCircleTransform(context, 35.5f))
                        .dontAnimate())
                .transition(new DrawableTransitionOptions().crossFade(duration))
                .into(view);
    }

    public static void LoadImage(Fragment fragment, Object object, ImageView view, RequestOptions options) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so the load is paused
        // or cleared along with that fragment.
        Glide.with(fragment)
                .load(object)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade(duration))
                .into(view);
    }

    /**
     * Loads into a caller-supplied ImageViewTarget instead of an ImageView, so the target decides
     * how the result is shown.
     */
    public static void LoadImage(Context context, Object object, ImageViewTarget target) {
        Glide.with(context)
                .load(object)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions().crossFade(duration))
                .into(target);
    }

    /**
     * The listener hears of success or failure before the result reaches the view, and its boolean
     * return can stop Glide from setting the view itself.
     */
    public static void LoadImage(Context context, Object object, ImageView view, RequestListener listener) {
        Glide.with(context)
                .load(object)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions().crossFade(duration))
                .listener(listener)
                .into(view);
    }
}
