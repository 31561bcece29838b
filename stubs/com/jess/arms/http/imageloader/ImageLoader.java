/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Loads images into views with Glide, as the library's default strategy does.
 */
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

public final class ImageLoader {

    public void loadImage(Context context, ImageConfigImpl config) {
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(context).load(config.getUrl());
        RequestOptions options = new RequestOptions();
        if (config.getErrorPic() != 0) {
            // The error picture doubles as placeholder here; MVPArms' Glide strategy takes the
            // placeholder from a field of its own.
            options = options.placeholder(config.getErrorPic()).error(config.getErrorPic());
        }
        if (config.getTransformation() != null) {
            options = options.transform(config.getTransformation());
        }
        request.apply(options).into(config.getImageView());
    }

    public void clear(Context context, ImageConfigImpl config) {
        if (config.getImageViews() != null) {
            for (ImageView view : config.getImageViews()) {
                Glide.with(context).clear(view);
            }
        }
    }
}
