/*
 * Request manager whose requests are all GlideRequest builders. The overridden as() is the factory
 * Glide's RequestManager uses for asBitmap, asDrawable and load, so the other overrides only
 * narrow the return type.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide request manager (what Glide's annotation processor generates as GlideRequests): its
 * requests are GlideRequest. Glide creates it through GeneratedAppGlideModuleImpl.
 */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because super.asBitmap builds its request through the as() override
        // above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequest<Drawable> load(String string) {
        // load(String) goes through asDrawable and so through as(), which is why this cast holds.
        return (GlideRequest<Drawable>) super.load(string);
    }
}
