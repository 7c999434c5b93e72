// Stand-in for the app module that registers com.firebaseui:firebase-ui-storage's loader with
// Glide; declared in the manifest as <meta-data android:name="...StorageGlideModule"
// android:value="GlideModule"/>, since no annotation processor generates one here.
package com.firebase.ui.storage.images;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public class StorageGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
