/*
 * Subclasses Glide's RequestBuilder so every chained call keeps returning RollingRequestBuilder
 * instead of the base type. Each override calls the superclass method of the same name and casts
 * the result; the only added logic is r1, which derives a File-typed builder from this one. New
 * builders come from the package-private constructors, used here by r1 and by
 * RollingRequestManager.s. Because of type erasure, the casts check only the raw class at runtime,
 * never TranscodeType.
 */
package com.solvenor.rollingapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Every override below delegates to super and then casts. A cast fails with ClassCastException
 * only if the superclass returns an object whose runtime class is not RollingRequestBuilder.
 */
public class RollingRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Passes the transcode class and an existing builder of any type to the matching superclass
     * constructor; r1 calls it with File.class and this.
     */
    RollingRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * The model overloads (Uri, File, Integer, Object, String, URL, byte array) each forward the
     * model unchanged and cast the result back, so a chain such as d(uri).G0(w, h) stays typed as
     * RollingRequestBuilder.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> d(Uri uri) {
        return (RollingRequestBuilder<TranscodeType>) super.d(uri);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> f(File file) {
        return (RollingRequestBuilder<TranscodeType>) super.f(file);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> o(Integer integer) {
        return (RollingRequestBuilder<TranscodeType>) super.o(integer);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> n(Object o) {
        return (RollingRequestBuilder<TranscodeType>) super.n(o);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> a(String string) {
        return (RollingRequestBuilder<TranscodeType>) super.a(string);
    }

    @Override
    @Deprecated
    public RollingRequestBuilder<TranscodeType> c(URL url) {
        return (RollingRequestBuilder<TranscodeType>) super.c(url);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> e(byte[] model) {
        return (RollingRequestBuilder<TranscodeType>) super.e(model);
    }

    /**
     * The parameterless setters here (v0, x0, y0, z0, A0) use the same forward-and-cast form, and
     * all their behavior comes from the superclass.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> v0() {
        return (RollingRequestBuilder<TranscodeType>) super.v0();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> w0(boolean flag) {
        return (RollingRequestBuilder<TranscodeType>) super.w0(flag);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> x0() {
        return (RollingRequestBuilder<TranscodeType>) super.x0();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> y0() {
        return (RollingRequestBuilder<TranscodeType>) super.y0();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> z0() {
        return (RollingRequestBuilder<TranscodeType>) super.z0();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> A0() {
        return (RollingRequestBuilder<TranscodeType>) super.A0();
    }

    /**
     * Transformations are forwarded untouched; in E0 the shared type variable Y makes the compiler
     * require the Class and the Transformation to agree.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> C0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (RollingRequestBuilder<TranscodeType>) super.C0(transformation);
    }

    @Override
    public <Y> RollingRequestBuilder<TranscodeType> E0(Class<Y> resourceClass, com.bumptech.glide.load.Transformation<Y> transformation) {
        return (RollingRequestBuilder<TranscodeType>) super.E0(resourceClass, transformation);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> F0(int resourceId) {
        return (RollingRequestBuilder<TranscodeType>) super.F0(resourceId);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> G0(int width, int height) {
        return (RollingRequestBuilder<TranscodeType>) super.G0(width, height);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> H0(int resourceId) {
        return (RollingRequestBuilder<TranscodeType>) super.H0(resourceId);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> I0(Drawable drawable) {
        return (RollingRequestBuilder<TranscodeType>) super.I0(drawable);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> J0(Priority priority) {
        return (RollingRequestBuilder<TranscodeType>) super.J0(priority);
    }

    @Override
    public <Y> RollingRequestBuilder<TranscodeType> P0(com.bumptech.glide.load.Option<Y> option, Y value) {
        return (RollingRequestBuilder<TranscodeType>) super.P0(option, value);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> Q0(com.bumptech.glide.load.Key signature) {
        return (RollingRequestBuilder<TranscodeType>) super.Q0(signature);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> R0(float sizeMultiplier) {
        return (RollingRequestBuilder<TranscodeType>) super.R0(sizeMultiplier);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> S0(boolean skipMemoryCache) {
        return (RollingRequestBuilder<TranscodeType>) super.S0(skipMemoryCache);
    }

    /**
     * The listener is typed RequestListener<TranscodeType>, so only listeners for this builder's
     * result type compile here.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> f1(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
        return (RollingRequestBuilder<TranscodeType>) super.f1(listener);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> T0(Resources.Theme theme) {
        return (RollingRequestBuilder<TranscodeType>) super.T0(theme);
    }

    /**
     * Accepts any BaseRequestOptions subtype, including RollingRequestOptions; r1 chains through
     * this override, so its result stays a RollingRequestBuilder.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> b(BaseRequestOptions<?> o) {
        return (RollingRequestBuilder<TranscodeType>) super.b(o);
    }

    @Override
    @Deprecated
    public RollingRequestBuilder<TranscodeType> T1(float sizeMultiplier) {
        return (RollingRequestBuilder<TranscodeType>) super.T1(sizeMultiplier);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> i() {
        return (RollingRequestBuilder<TranscodeType>) super.i();
    }

    /**
     * Thumbnail builders must share this builder's TranscodeType; U1 takes one, V1 a list and W1
     * varargs.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> U1(RequestBuilder<TranscodeType> thumbRequest) {
        return (RollingRequestBuilder<TranscodeType>) super.U1(thumbRequest);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> j() {
        return (RollingRequestBuilder<TranscodeType>) super.j();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> V1(List<RequestBuilder<TranscodeType>> thumbnails) {
        return (RollingRequestBuilder<TranscodeType>) super.V1(thumbnails);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> l() {
        return (RollingRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    @SafeVarargs
    public final RollingRequestBuilder<TranscodeType> W1(RequestBuilder<TranscodeType>... thumbnails) {
        return (RollingRequestBuilder<TranscodeType>) super.W1(thumbnails);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> m() {
        return (RollingRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> V0(int timeout) {
        return (RollingRequestBuilder<TranscodeType>) super.V0(timeout);
    }

    /**
     * Returns a copy of this request builder.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> clone() {
        // The cast holds only if the superclass copy keeps the runtime class
        // RollingRequestBuilder.
        return (RollingRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> W0(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (RollingRequestBuilder<TranscodeType>) super.W0(transformation);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> q(Class<?> resourceClass) {
        return (RollingRequestBuilder<TranscodeType>) super.q(resourceClass);
    }

    @Override
    public <Y> RollingRequestBuilder<TranscodeType> Z0(Class<Y> resourceClass, com.bumptech.glide.load.Transformation<Y> transformation) {
        return (RollingRequestBuilder<TranscodeType>) super.Z0(resourceClass, transformation);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> r() {
        return (RollingRequestBuilder<TranscodeType>) super.r();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> b1(com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (RollingRequestBuilder<TranscodeType>) super.b1(transformations);
    }

    /**
     * Strategy objects such as DiskCacheStrategy and DownsampleStrategy are passed by reference;
     * this class keeps no copy of them.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> s(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (RollingRequestBuilder<TranscodeType>) super.s(strategy);
    }

    @Override
    @Deprecated
    public RollingRequestBuilder<TranscodeType> c1(com.bumptech.glide.load.Transformation<Bitmap>... transformations) {
        return (RollingRequestBuilder<TranscodeType>) super.c1(transformations);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> t() {
        return (RollingRequestBuilder<TranscodeType>) super.t();
    }

    /**
     * The bound ? super TranscodeType accepts transition options declared for a supertype of the
     * result, such as Drawable options on a GifDrawable builder.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> X1(TransitionOptions<?, ? super TranscodeType> options) {
        return (RollingRequestBuilder<TranscodeType>) super.X1(options);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> u() {
        return (RollingRequestBuilder<TranscodeType>) super.u();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> d1(boolean dontTransform) {
        return (RollingRequestBuilder<TranscodeType>) super.d1(dontTransform);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> v(DownsampleStrategy strategy) {
        return (RollingRequestBuilder<TranscodeType>) super.v(strategy);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> e1(boolean isContentCachable) {
        return (RollingRequestBuilder<TranscodeType>) super.e1(isContentCachable);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> x(Bitmap.CompressFormat format) {
        return (RollingRequestBuilder<TranscodeType>) super.x(format);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> z(int fallbackResourceId) {
        return (RollingRequestBuilder<TranscodeType>) super.z(fallbackResourceId);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> A(int errorResourceId) {
        return (RollingRequestBuilder<TranscodeType>) super.A(errorResourceId);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> B(Drawable errorDrawable) {
        return (RollingRequestBuilder<TranscodeType>) super.B(errorDrawable);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> p1(RequestBuilder<TranscodeType> thumbnail) {
        return (RollingRequestBuilder<TranscodeType>) super.p1(thumbnail);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> q1(Object id) {
        return (RollingRequestBuilder<TranscodeType>) super.q1(id);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> C(int placeholderResourceId) {
        return (RollingRequestBuilder<TranscodeType>) super.C(placeholderResourceId);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> D(Drawable placeholderDrawable) {
        return (RollingRequestBuilder<TranscodeType>) super.D(placeholderDrawable);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> E() {
        return (RollingRequestBuilder<TranscodeType>) super.E();
    }

    @Override
    public RollingRequestBuilder<TranscodeType> G(DecodeFormat decodeFormat) {
        return (RollingRequestBuilder<TranscodeType>) super.G(decodeFormat);
    }

    /**
     * The long is forwarded as given, with no unit conversion here.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> I(long frameTimeMicros) {
        return (RollingRequestBuilder<TranscodeType>) super.I(frameTimeMicros);
    }

    /**
     * Builds a new File-typed builder from this one and then applies the static RequestBuilder.j0
     * through this class's own b. Both steps are code of this class, so the result is a
     * RollingRequestBuilder without any cast.
     */
    @Override
    protected RollingRequestBuilder<File> r1() {
        return new RollingRequestBuilder<>(File.class, this).b(RequestBuilder.j0);
    }

    /**
     * C1 and f1 both take a RequestListener<TranscodeType>, and each forwards it unchanged to the
     * superclass method of the same name.
     */
    @Override
    public RollingRequestBuilder<TranscodeType> C1(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (RollingRequestBuilder<TranscodeType>) super.C1(requestListener);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> k(Bitmap bitmap) {
        return (RollingRequestBuilder<TranscodeType>) super.k(bitmap);
    }

    @Override
    public RollingRequestBuilder<TranscodeType> g(Drawable drawable) {
        return (RollingRequestBuilder<TranscodeType>) super.g(drawable);
    }

    /**
     * Called by RollingRequestManager.s with the manager's inherited fields a and b, the manager
     * itself and the requested class; all four go straight to the superclass constructor.
     */
    RollingRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

}
