/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. What to load, into which view, with which transformation and error picture.
 */
package com.jess.arms.http.imageloader.glide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Carries only the url, the view or views, the error picture and the transformation. MVPArms's
 * version extends ImageConfig and also holds placeholder, cache strategy, corner radius, blur and
 * cross-fade options.
 */
public final class ImageConfigImpl {

    private final Builder builder;

    private ImageConfigImpl(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getUrl() {
        return builder.url;
    }

    public ImageView getImageView() {
        return builder.imageView;
    }

    public ImageView[] getImageViews() {
        return builder.imageViews;
    }

    public int getErrorPic() {
        return builder.errorPic;
    }

    public Transformation<Bitmap> getTransformation() {
        return builder.transformation;
    }

    public static final class Builder {
        private String url;
        private ImageView imageView;
        private ImageView[] imageViews;
        private int errorPic;
        private Transformation<Bitmap> transformation;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder imageViews(ImageView... imageViews) {
            this.imageViews = imageViews;
            return this;
        }

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        public Builder transformation(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageConfigImpl build() {
            return new ImageConfigImpl(this);
        }
    }
}
