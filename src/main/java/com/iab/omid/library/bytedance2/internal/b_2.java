/*
 * Singleton subclass of d_2 that reacts to foreground changes and reports window focus by looping
 * over the ad sessions returned from c_2.c().
 */
package com.iab.omid.library.bytedance2.internal;

import android.annotation.SuppressLint;
import android.view.View;

public class b_2 extends d_2
{
    @SuppressLint("StaticFieldLeak")
    private static b_2 d = new b_2();

    private b_2(){}

    public static b_2 g()
    {
        return d;
    }

    @Override
    public void b(boolean isAppInForeground)
    {
        // Every session in c_2.c().b() gets the same foreground flag through its state publisher.
        for(com.iab.omid.library.bytedance2.adsession.a_2 session : c_2.c().b())
        {
            session.getAdSessionStatePublisher().a(isAppInForeground);
        }
    }

    @Override
    public boolean d()
    {
        // Stops at the first session whose view has window focus; null views are skipped, and an
        // empty collection yields false.
        for(com.iab.omid.library.bytedance2.adsession.a_2 session : c_2.c().a())
        {
            View adView = session.c();

            if(adView != null && adView.hasWindowFocus())
            {
                return true;
            }
        }

        return false;
    }

}
