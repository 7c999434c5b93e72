/*
 * On a real uninstall, it sends an "app_uninstalled" broadcast carrying the package name in
 * EXTRA_APP_PACKAGE. It then scans every stored AppChecked row. Listeners get the broadcast before
 * the rows are deleted, so they may still find them.
 */
package com.solvenor.rollingapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.models.AppChecked;
import com.solvenor.rollingapp.utils.ComponentNames;

import java.util.Objects;

/**
 * Relays each package removal, except the one an update sends, under this app's own action, then
 * deletes the stored AppChecked rows that belong to the removed package.
 */
public class AppUninstalledReceiver extends BroadcastReceiver {
    private static final String CLASS_NAME = "com.solvenor.rollingapp.receiver.AppUninstalledReceiver";
    public static final String EXTRA_APP_PACKAGE = "APP_PACKAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An update delivers PACKAGE_REMOVED with EXTRA_REPLACING set to true. Skipping those
        // keeps the rows of an app that is only being updated.
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            // The data URI has the form package:<name>, so its scheme-specific part is the bare
            // package name; a missing URI throws here.
            String appName = Objects.requireNonNull(intent.getData()).getEncodedSchemeSpecificPart();
            Intent uninstalledAppIntent = new Intent();
            uninstalledAppIntent.putExtra(EXTRA_APP_PACKAGE, appName);
            uninstalledAppIntent.setAction("app_uninstalled");
            context.sendBroadcast(uninstalledAppIntent);

            try {
                for (AppChecked app : SugarRecord.listAll(AppChecked.class)) {
                    String component = app.getName();
                    // Each row's name is tested against the removed package, and every match is
                    // deleted.
                    if (ComponentNames.matchesPackage(component, appName)) {
                        app.delete();
                    }
                }
            } catch (SQLiteException e) {
                // A database error only stops the cleanup; the broadcast has already gone out.
                e.printStackTrace();
            }
        }
    }
}
