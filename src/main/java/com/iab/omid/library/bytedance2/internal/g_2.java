/*
 * Process-wide singleton that holds one Context; the setter keeps only the application context, so
 * a passed Activity is not itself held, and null clears it.
 */
package com.iab.omid.library.bytedance2.internal;

import android.annotation.SuppressLint;
import android.content.Context;

public class g_2
{

    @SuppressLint("StaticFieldLeak")
    private static g_2 b = new g_2();

    public Context a()
    {
        return a;
    }

    public void a(Context context)
    {
        this.a = context != null ? context.getApplicationContext() : null;
    }

    private Context a;

    private g_2(){}

    public static g_2 b()
    {
        return b;
    }
}
