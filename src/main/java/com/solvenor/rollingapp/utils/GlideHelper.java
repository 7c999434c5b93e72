/*
 * Forwards static calls to Glide's static methods under descriptive names and keeps no state of
 * its own. Each method is a single delegation. The six manager getters cast Glide's result to
 * RollingRequestManager. That cast succeeds only when the returned object's runtime class is that
 * type or a subclass; any other manager makes it throw ClassCastException.
 */
package com.solvenor.rollingapp.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    /**
     * Private and empty so the class is never instantiated and is used only through its static
     * methods.
     */
    private GlideHelper() {
    }

    public static void tearDown() {
        Glide.d();
    }

    public static Glide with(Context context) {
        return Glide.e(context);
    }

    public static File getPhotoCacheDir(Context context) {
        return Glide.l(context);
    }
    
    public static File getPhotoCacheDirNamed(Context context, String cacheName) {
        return Glide.m(context, cacheName);
    }

    /**
     * The context and builder go to Glide.q unchanged; nothing here checks them first.
     */
    public static void applyRequestOptions(Context context, GlideBuilder requestOptions) {
        Glide.q(context, requestOptions);
    }

    @Deprecated
    public static void attachManager(Glide glide) {
        Glide.r(glide);
    }

    public static void clearMemory() {
        Glide.u();
    }

    public static void trimMemory() {
        Glide.z();
    }

    @Deprecated
    public static RollingRequestManager activityManager(Activity activity) {
        // The cast is checked at runtime, so a result that is not a RollingRequestManager throws
        // ClassCastException here instead of reaching the caller.
        return (RollingRequestManager) Glide.D(activity);
    }

    @Deprecated
    public static RollingRequestManager fragmentManager(Fragment fragment) {
        return (RollingRequestManager) Glide.E(fragment);
    }


    public static RollingRequestManager contextManager(Context context) {
        return (RollingRequestManager) Glide.F(context);
    }

    public static RollingRequestManager viewManager(View view) {
        return (RollingRequestManager) Glide.G(view);
    }

    public static RollingRequestManager supportFragmentManager(androidx.fragment.app.Fragment fragment) {
        return (RollingRequestManager) Glide.H(fragment);
    }

    public static RollingRequestManager supportActivityManager(FragmentActivity activity) {
        return (RollingRequestManager) Glide.I(activity);
    }

}
