package p.chuaxian.skybase.widget;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import d.c.a.n.c_2;
import d.c.a.s.a_2;

@c_2
public final class SkyGlideConfig
        extends a_2
{
    /**
     * The log level is set on the builder before the parent call receives it.
     */
    @Override
    public void a( @NonNull Context context, @NonNull d.c.a.c_2 builder )
    {
        //设置显示 log日志
        builder.o(Log.ERROR);

        super.a(context, builder);
    }
}
