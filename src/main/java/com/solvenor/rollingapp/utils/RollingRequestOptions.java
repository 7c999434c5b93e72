/*
 * Subclasses Glide's RequestOptions with static factories and overrides that narrow return types,
 * so options built or chained here stay typed as RollingRequestOptions. Most factories create a
 * new instance and apply one setter. Six factories instead build their instance once, pass it
 * through i(), store it in a static field and return that same object on later calls, so all
 * callers share it. The instance overrides each call the superclass method and cast the result
 * back.
 */
package com.solvenor.rollingapp.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class RollingRequestOptions extends RequestOptions implements Cloneable {

    /**
     * These fields cache the shared factories below. Each starts null; its factory fills it the
     * first time it finds it null and reuses it afterwards.
     */
    private static RollingRequestOptions dontAnimateOptions;
    private static RollingRequestOptions fitCenterOptions;
    private static RollingRequestOptions centerCropOptions;
    private static RollingRequestOptions circleCropOptions;
    private static RollingRequestOptions skipDiskCacheOptions;
    private static RollingRequestOptions dontTransformOptions;


    /**
     * Each call returns a new object; for example, two calls with the same id give two distinct
     * instances, because only the six cached factories share objects.
     */
    public static RollingRequestOptions placeholderResource(int resourceId) {
        return new RollingRequestOptions().F0(resourceId);
    }

    public static RollingRequestOptions overrideSize(int width, int height) {
        return new RollingRequestOptions().G0(width, height);
    }

    public static RollingRequestOptions errorResource(int resourceId) {
        return new RollingRequestOptions().H0(resourceId);
    }

    public static RollingRequestOptions errorDrawable(Drawable drawable) {
        return new RollingRequestOptions().I0(drawable);
    }

    public static RollingRequestOptions transformBitmap(Transformation<Bitmap> transformation) {
        return new RollingRequestOptions().W0(transformation);
    }

    public static RollingRequestOptions priority(Priority priority) {
        return new RollingRequestOptions().J0(priority);
    }

    /**
     * The first call builds the instance with j() then i() and stores it; later calls skip the
     * build, so whatever state the object holds is shared by every caller.
     */
    public static RollingRequestOptions centerCrop() {
        if (centerCropOptions == null) {
            centerCropOptions = new RollingRequestOptions().j().i();
        }

        return centerCropOptions;
    }

    public static RollingRequestOptions fitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new RollingRequestOptions().l().i();
        }

        return fitCenterOptions;
    }

    public static RollingRequestOptions signature(Key signature) {
        return new RollingRequestOptions().Q0(signature);
    }

    /**
     * Same caching pattern as centerCrop, built with m() before i().
     */
    public static RollingRequestOptions circleCrop() {
        if (circleCropOptions == null) {
            circleCropOptions = new RollingRequestOptions().m().i();
        }

        return circleCropOptions;
    }

    public static RollingRequestOptions sizeMultiplier(float value) {
        return new RollingRequestOptions().R0(value);
    }

    public static RollingRequestOptions skipMemoryCache(boolean skip) {
        return new RollingRequestOptions().S0(skip);
    }

    public static RollingRequestOptions resourceClassOf(Class<?> clazz) {
        return new RollingRequestOptions().q(clazz);
    }

    public static RollingRequestOptions timeout(int value) {
        return new RollingRequestOptions().V0(value);
    }

    public static RollingRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return new RollingRequestOptions().s(strategy);
    }

    public static RollingRequestOptions downsample(DownsampleStrategy strategy) {
        return new RollingRequestOptions().v(strategy);
    }

    public static RollingRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return new RollingRequestOptions().x(format);
    }

    public static RollingRequestOptions fallbackResource(int value) {
        return new RollingRequestOptions().z(value);
    }

    /**
     * errorResourceOf forwards to A, while errorResource above forwards to H0; the two factories
     * call different superclass methods.
     */
    public static RollingRequestOptions errorResourceOf(int value) {
        return new RollingRequestOptions().A(value);
    }

    public static RollingRequestOptions errorDrawableOf(Drawable drawable) {
        return new RollingRequestOptions().B(drawable);
    }

    public static RollingRequestOptions dontAnimate() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = new RollingRequestOptions().E().i();
        }

        return dontAnimateOptions;
    }

    public static RollingRequestOptions decodeOptions(DecodeFormat decodeFormat) {
        return new RollingRequestOptions().G(decodeFormat);
    }

    public static RollingRequestOptions frameTimeMicros(long seconds) {
        return new RollingRequestOptions().I(seconds);
    }

    public static RollingRequestOptions dontTransform() {
        if (dontTransformOptions == null) {
            dontTransformOptions = new RollingRequestOptions().t().i();
        }

        return dontTransformOptions;
    }

    /**
     * Same lazy pattern, built with u() then i(), and stored in skipDiskCacheOptions.
     */
    public static RollingRequestOptions skipDiskCache() {
        if (skipDiskCacheOptions == null) {
            skipDiskCacheOptions =
                    new RollingRequestOptions()
                            .u()
                            .i();
        }
        return skipDiskCacheOptions;
    }

    /**
     * The type variable T ties the value to the Option at compile time; for example, an
     * Option<Boolean> accepts only a Boolean.
     */
    public static <T> RollingRequestOptions setOption(Option<T> option, T value) {
        return new RollingRequestOptions().P0(option, value);
    }

    /**
     * Each instance override casts the superclass result and throws ClassCastException only if
     * that result's runtime class is not RollingRequestOptions.
     */
    @Override
    public RollingRequestOptions G0(int overrideWidth, int overrideHeight) {
        return (RollingRequestOptions) super.G0(overrideWidth, overrideHeight);
    }

    @Override
    public RollingRequestOptions H0(int errorId) {
        return (RollingRequestOptions) super.H0(errorId);
    }

    @Override
    public RollingRequestOptions I0(Drawable errorDrawable) {
        return (RollingRequestOptions) super.I0(errorDrawable);
    }

    /**
     * Accepts any BaseRequestOptions subtype; RollingRequestManager.Y calls it on a fresh instance
     * to convert options of other types.
     */
    @Override
    public RollingRequestOptions b(BaseRequestOptions<?> o) {
        return (RollingRequestOptions) super.b(o);
    }

    /**
     * i() is the last step of every cached factory, so the static fields hold its result.
     */
    @Override
    public RollingRequestOptions i() {
        return (RollingRequestOptions) super.i();
    }

    @Override
    public RollingRequestOptions J0(Priority priority) {
        return (RollingRequestOptions) super.J0(priority);
    }

    @Override
    public RollingRequestOptions j() {
        return (RollingRequestOptions) super.j();
    }

    @Override
    public <Y> RollingRequestOptions P0(Option<Y> option, Y value) {
        return (RollingRequestOptions) super.P0(option, value);
    }

    @Override
    public RollingRequestOptions l() {
        return (RollingRequestOptions) super.l();
    }

    @Override
    public RollingRequestOptions Q0(Key signature) {
        return (RollingRequestOptions) super.Q0(signature);
    }

    @Override
    public RollingRequestOptions m() {
        return (RollingRequestOptions) super.m();
    }

    @Override
    public RollingRequestOptions R0(float sizeMultiplier) {
        return (RollingRequestOptions) super.R0(sizeMultiplier);
    }

    /**
     * Cloning gives a caller a separate object instead of a shared cached one; the cast needs the
     * copy's runtime class to be RollingRequestOptions.
     */
    @Override
    public RollingRequestOptions clone() {
        return (RollingRequestOptions) super.clone();
    }

    @Override
    public RollingRequestOptions S0(boolean skipMemoryCache) {
        return (RollingRequestOptions) super.S0(skipMemoryCache);
    }

    @Override
    public RollingRequestOptions q(Class<?> resourceClass) {
        return (RollingRequestOptions) super.q(resourceClass);
    }

    @Override
    public RollingRequestOptions T0(Resources.Theme theme) {
        return (RollingRequestOptions) super.T0(theme);
    }

    @Override
    public RollingRequestOptions r() {
        return (RollingRequestOptions) super.r();
    }

    @Override
    public RollingRequestOptions V0(int timeout) {
        return (RollingRequestOptions) super.V0(timeout);
    }

    @Override
    public RollingRequestOptions s(DiskCacheStrategy diskCacheStrategy) {
        return (RollingRequestOptions) super.s(diskCacheStrategy);
    }

    @Override
    public RollingRequestOptions W0(Transformation<Bitmap> transformation) {
        return (RollingRequestOptions) super.W0(transformation);
    }

    @Override
    public RollingRequestOptions t() {
        return (RollingRequestOptions) super.t();
    }

    @Override
    public <Y> RollingRequestOptions Z0(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (RollingRequestOptions) super.Z0(resourceClass, transformation);
    }

    @Override
    public RollingRequestOptions u() {
        return (RollingRequestOptions) super.u();
    }

    @Override
    @SafeVarargs
    public final RollingRequestOptions b1(Transformation<Bitmap>... transformations) {
        return (RollingRequestOptions) super.b1(transformations);
    }

    @Override
    public RollingRequestOptions v(DownsampleStrategy strategy) {
        return (RollingRequestOptions) super.v(strategy);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final RollingRequestOptions c1(Transformation<Bitmap>... transformations) {
        return (RollingRequestOptions) super.c1(transformations);
    }

    @Override
    public RollingRequestOptions d1(boolean flag) {
        return (RollingRequestOptions) super.d1(flag);
    }

    @Override
    public RollingRequestOptions x(Bitmap.CompressFormat format) {
        return (RollingRequestOptions) super.x(format);
    }

    @Override
    public RollingRequestOptions e1(boolean flag) {
        return (RollingRequestOptions) super.e1(flag);
    }

    @Override
    public RollingRequestOptions z(int fallbackResourceId) {
        return (RollingRequestOptions) super.z(fallbackResourceId);
    }

    @Override
    public RollingRequestOptions A(int errorResourceId) {
        return (RollingRequestOptions) super.A(errorResourceId);
    }

    @Override
    public RollingRequestOptions B(Drawable errorDrawable) {
        return (RollingRequestOptions) super.B(errorDrawable);
    }

    @Override
    public RollingRequestOptions C(int placeholderResourceId) {
        return (RollingRequestOptions) super.C(placeholderResourceId);
    }

    @Override
    public RollingRequestOptions D(Drawable placeholderDrawable) {
        return (RollingRequestOptions) super.D(placeholderDrawable);
    }

    @Override
    public RollingRequestOptions E() {
        return (RollingRequestOptions) super.E();
    }

    @Override
    public RollingRequestOptions G(DecodeFormat decodeFormat) {
        return (RollingRequestOptions) super.G(decodeFormat);
    }

    @Override
    public RollingRequestOptions I(long frameTimeMicros) {
        return (RollingRequestOptions) super.I(frameTimeMicros);
    }

    /**
     * The remaining overrides use the same forward-and-cast form with no added logic.
     */
    @Override
    public RollingRequestOptions v0() {
        return (RollingRequestOptions) super.v0();
    }

    @Override
    public RollingRequestOptions w0(boolean b) {
        return (RollingRequestOptions) super.w0(b);
    }

    @Override
    public RollingRequestOptions x0() {
        return (RollingRequestOptions) super.x0();
    }

    @Override
    public RollingRequestOptions y0() {
        return (RollingRequestOptions) super.y0();
    }

    @Override
    public RollingRequestOptions z0() {
        return (RollingRequestOptions) super.z0();
    }

    @Override
    public RollingRequestOptions A0() {
        return (RollingRequestOptions) super.A0();
    }

    @Override
    public RollingRequestOptions C0(Transformation<Bitmap> transformation) {
        return (RollingRequestOptions) super.C0(transformation);
    }

    @Override
    public <Y> RollingRequestOptions E0(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (RollingRequestOptions) super.E0(resourceClass, transformation);
    }

    /**
     * F0 backs placeholderResource, the first factory above.
     */
    @Override
    public RollingRequestOptions F0(int resourceId) {
        return (RollingRequestOptions) super.F0(resourceId);
    }
}
