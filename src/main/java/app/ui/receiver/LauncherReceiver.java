/*
 * A broadcast receiver that, on any received intent, asks the LauncherUtil obtained for the given
 * context to update. The intent's action and extras are not read.
 */
package app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvenor.rollingapp.launcher.util.LauncherUtil;

public class LauncherReceiver extends BroadcastReceiver {

    private static final String TAG = "w4.a";

    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherUtil.getInstance(context).update();
    }
}
