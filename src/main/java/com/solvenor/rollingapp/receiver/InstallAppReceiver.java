/*
 * Android broadcast receiver whose handler ignores every delivered intent and returns at once.
 */
package com.solvenor.rollingapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallAppReceiver extends BroadcastReceiver {
    /**
     * Evaluates to "InstallAppReceiver", this class's simple name.
     */
    private final static String TAG = InstallAppReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
