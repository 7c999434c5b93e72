/*
 * Wraps androidx WebViewCompat message listeners on a WebView: one overload removes the listener
 * registered under the given string, and the other adds one that is limited to the given origin
 * rules.
 */
package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

public class i_2
{

    public void a(@NonNull WebView webView, @NonNull String script)
    {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void a(@NonNull WebView webView, @NonNull String script, @NonNull Set<String> allowedOriginRules, @NonNull WebViewCompat.WebMessageListener messageListener)
    {
        WebViewCompat.addWebMessageListener(webView, script, allowedOriginRules,messageListener);
    }
}
