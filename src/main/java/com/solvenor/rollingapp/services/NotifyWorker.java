/*
 * Runs as a WorkManager job that posts a reminder notification only while the app is not in the
 * foreground. Any throwable turns the result into failure. The finally block still queues the next
 * run in every case, so the reminder chain continues after errors.
 */
package com.solvenor.rollingapp.services;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.utils.ReminderNotifier;

public class NotifyWorker extends Worker {
    public NotifyWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        Context context = getApplicationContext();
        try {
            // Any other application context skips the notification but still reports success.
            if (context instanceof MainApplication) {
                MainApplication application = (MainApplication) context;
                if (!application.isInForeground()) {
                    ReminderNotifier.showNotification(context);
                }
            }
            return ListenableWorker.Result.success();
        } catch (Throwable throwable) {
            Log.e("NotifyWorker", "Error notification", throwable);
            return ListenableWorker.Result.failure();
        } finally {
            ReminderNotifier.scheduleWork(context);
        }
    }
}
