/*
 * Runs the app once under Robolectric as a launcher would: resolves the package's launch intent,
 * builds that activity, waits in real time until it starts the next one, builds that too and waits
 * for its loading dialog to close. After each screen it draws the window into a PNG under target
 * and prints every visible text, paging through lists so rows beyond the first screen print as
 * well. waitFor is shared with SplashScreenTest.
 */
package com.lanlenia.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start command (see README): Robolectric, the app's host, launches the app as the phone
 * would and shows each screen as text and as target/screen-*.png. It is not one of the tests, so
 * surefire runs it only when it is named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The phone's media decoder: every sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the first screen is whatever the app
        // declares as its launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = launch(intent);
        show(splash, "splash");
        // The splash screen's own timer runs in real time.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        show(home, "home");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Runs the main looper, in real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, then the 15-second limit, runs due main-looper work and
        // sleeps 20 ms, so work posted from other threads is picked up as it arrives.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app did not move on");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Prints the texts on screen, a list page by page, and saves a screenshot. */
    private static void show(Activity activity, String name) throws Exception {
        // Lets 100 ms of looper time pass so layout and posted work settle before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            // The quality 100 does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/screen-" + name + ".png)");
        print(screen);
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with everything under it, so only what is on
        // screen prints.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
        // A ListView has children only for its visible rows, which the ViewGroup loop above has
        // printed; this loop moves the selection past the last visible row and prints the new page
        // until the last position has been shown.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int last = list.getLastVisiblePosition(); last < list.getCount() - 1;
                    last = list.getLastVisiblePosition()) {
                list.setSelection(last + 1);
                // The layout after setSelection happens on the looper, so it must run before the
                // new children are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                for (int i = 0; i < list.getChildCount(); i++) {
                    // Prints only rows not printed before: if rows up to 9 were shown and the new
                    // page starts at 9, its first child (9 + 0) is skipped and the rest, 10
                    // onward, print.
                    if (list.getFirstVisiblePosition() + i > last) print(list.getChildAt(i));
                }
            }
        }
    }
}
