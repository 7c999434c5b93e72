package com.solvenor.rollingapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a tap on its icon does. Robolectric launches the manifest's launcher activity;
 * then, while the main looper's clock runs, each activity that the current screen starts is
 * launched with its intent, a result is handed back to the screen that asked for one, and a
 * user's taps get past the onboarding pages and the paywall. Used by the start command
 * (tools/start.sh) and the start tests.
 */
final class AppStart {
    final List<String> screens = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream log;

    AppStart(PrintStream log) {
        this.log = log;
        // What the manifest's startup provider does on a device (Robolectric starts no providers).
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.solvenor.rollingapp.androidx-startup");
    }

    Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Launches the launcher activity and follows the flow for up to {@code seconds} of app time. */
    Activity run(int seconds) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        for (int tick = 0; tick < seconds * 10; tick++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Activity top = current();
            if (top == null) break;
            // Every start is in the application's list; one for a result is also in the screen's.
            Intent next = shadowOf(app).getNextStartedActivity();
            shadowOf(top).getNextStartedActivityForResult();
            if (next != null && isOurs(next, app)) {
                open(next);
                continue;
            }
            if (top.isFinishing()) {
                close();
                continue;
            }
            actAsUser(top);
        }
        return current();
    }

    private static boolean isOurs(Intent intent, Application app) {
        return intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().destroy();
            }
        }
        stack.push(Robolectric.buildActivity(type, intent).setup());
        screens.add(type.getName());
        log.println("screen: " + type.getName());
    }

    /** The top activity finished: it goes, and the one below gets its result and comes back. */
    private void close() {
        ActivityController<? extends Activity> finished = stack.pop();
        Activity child = finished.get();
        finished.pause().stop().destroy();
        if (stack.isEmpty()) return;
        ActivityController<? extends Activity> parent = stack.peek();
        ShadowActivity shadowChild = shadowOf(child);
        shadowOf(parent.get()).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
        parent.restart().start().resume();
        log.println("screen: " + parent.get().getClass().getName() + " (back)");
    }

    /** What a user does to get on: the onboarding's next button, and closing the paywall. */
    private void actAsUser(Activity top) {
        String name = top.getClass().getSimpleName();
        if (name.equals("OnboardingActivity")) {
            View next = top.findViewById(R.id.btnNext);
            if (next != null && next.isShown()) {
                log.println("page: " + visibleTexts(top.getWindow().getDecorView()));
                next.performClick();
            }
        } else if (name.equals("ProPurchaseYearlyActivity")) {
            ((androidx.activity.ComponentActivity) top).getOnBackPressedDispatcher().onBackPressed();
        }
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
