/*
 * Glide app module that sets Glide's log level to Log.ERROR, so only error-level messages are
 * logged, then applies the default AppGlideModule options.
 */
package p.chuaxian.skybase.widget;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class SkyGlideConfig
        extends AppGlideModule
{
    @Override
    public void applyOptions( @NonNull Context context, @NonNull GlideBuilder builder )
    {
        //设置显示 log日志
        builder.setLogLevel(Log.ERROR);

        super.applyOptions(context, builder);
    }
}
