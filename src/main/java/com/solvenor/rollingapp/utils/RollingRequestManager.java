/*
 * Subclasses Glide's RequestManager so the builders it returns are RollingRequestBuilder and the
 * options it passes up through Y are RollingRequestOptions. s is the one place in this class that
 * constructs builders; the typed getters and model overloads call the superclass and cast its
 * result. Y converts foreign options before handing them up. r, z and W restate synchronized
 * because Java does not inherit that modifier.
 */
package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class RollingRequestManager extends RequestManager {
    public RollingRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void Y(RequestOptions toSet) {
        // An object already of this type is passed up as is, without copying; for example,
        // Y(RollingRequestOptions.centerCrop()) hands over the shared cached instance itself.
        if (toSet instanceof RollingRequestOptions) {
            super.Y(toSet);
        } else {
            // Copy other options into this app's options type.
            super.Y(new RollingRequestOptions().b(toSet));
        }
    }

    @Override
    public RollingRequestManager q(com.bumptech.glide.request.RequestListener<Object> listener) {
        return (RollingRequestManager) super.q(listener);
    }

    @Override
    public synchronized RollingRequestManager r(RequestOptions options) {
        return (RollingRequestManager) super.r(options);
    }

    @Override
    public <ResourceType> RollingRequestBuilder<ResourceType> s(Class<ResourceType> resourceClass) {
        // Creates the builder directly through RollingRequestBuilder's package-private
        // constructor, passing the inherited fields a and b, this manager and the class. The casts
        // in the other getters succeed only when the superclass returns builders of this type.
        return new RollingRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    /**
     * t, u, v and w return builders typed Bitmap, Drawable, File and GifDrawable. Each casts the
     * superclass result and throws ClassCastException if its runtime class is not
     * RollingRequestBuilder.
     */
    @Override
    public RollingRequestBuilder<Bitmap> t() {
        return (RollingRequestBuilder<Bitmap>) super.t();
    }

    @Override
    public RollingRequestBuilder<Drawable> u() {
        return (RollingRequestBuilder<Drawable>) super.u();
    }

    @Override
    public RollingRequestBuilder<File> v() {
        return (RollingRequestBuilder<File>) super.v();
    }

    @Override
    public RollingRequestBuilder<GifDrawable> w() {
        return (RollingRequestBuilder<GifDrawable>) super.w();
    }

    @Override
    public synchronized RollingRequestManager z() {
        return (RollingRequestManager) super.z();
    }

    /**
     * B takes a model yet is typed File, unlike the Drawable-typed model overloads below.
     */
    @Override
    public RollingRequestBuilder<File> B(Object model) {
        return (RollingRequestBuilder<File>) super.B(model);
    }

    @Override
    public RollingRequestBuilder<File> C() {
        return (RollingRequestBuilder<File>) super.C();
    }

    /**
     * The overloads from here through e all return Drawable-typed builders and forward the model
     * unchanged.
     */
    @Override
    public RollingRequestBuilder<Drawable> k(Bitmap bitmap) {
        return (RollingRequestBuilder<Drawable>) super.k(bitmap);
    }

    @Override
    public RollingRequestBuilder<Drawable> g(Drawable drawable) {
        return (RollingRequestBuilder<Drawable>) super.g(drawable);
    }

    @Override
    public RollingRequestBuilder<Drawable> d(Uri uri) {
        return (RollingRequestBuilder<Drawable>) super.d(uri);
    }

    @Override
    public RollingRequestBuilder<Drawable> f(File file) {
        return (RollingRequestBuilder<Drawable>) super.f(file);
    }

    @Override
    public RollingRequestBuilder<Drawable> o(Integer resourceId) {
        return (RollingRequestBuilder<Drawable>) super.o(resourceId);
    }

    @Override
    public RollingRequestBuilder<Drawable> n(Object model) {
        return (RollingRequestBuilder<Drawable>) super.n(model);
    }

    @Override
    public RollingRequestBuilder<Drawable> a(String string) {
        return (RollingRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    @Deprecated
    public RollingRequestBuilder<Drawable> c(URL url) {
        return (RollingRequestBuilder<Drawable>) super.c(url);
    }

    @Override
    public RollingRequestBuilder<Drawable> e(byte[] model) {
        return (RollingRequestBuilder<Drawable>) super.e(model);
    }

    @Override
    public synchronized RollingRequestManager W(RequestOptions options) {
        return (RollingRequestManager) super.W(options);
    }
}
