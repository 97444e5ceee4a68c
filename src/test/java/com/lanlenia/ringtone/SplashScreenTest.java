/*
 * Robolectric tests of SplashScreen: online it shows its title, plays its sound and, after at
 * least four seconds of real time, starts HomeActivity; back during that wait stops the launch;
 * offline it shows a message and never moves on. They read the activity's player field directly
 * and borrow StartApp.waitFor and HomeActivityTest.goOffline.
 */
package com.lanlenia.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.drasarix.bestringtoneproandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        // Gives the splash sound a known length of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void onlineItPlaysItsSoundThenOpensHomeAfterFourSeconds() throws Exception {
        long start = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Ringtones", ((TextView) splash.findViewById(R.id.statusInfo)).getText().toString());
        assertEquals(R.raw.splash_sound, shadowOf(splash.player).getSourceResId());
        assertTrue(splash.player.isPlaying());

        // The splash timer runs in real time, so waitFor polls the main looper, for at most 15
        // seconds, until the activity finishes.
        StartApp.waitFor(splash::isFinishing);
        // The wall-clock check proves four seconds really passed before the screen finished.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // By the time HomeActivity is started the splash player must be released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash.player).getState());
    }

    @Test
    public void backDuringTheWaitLeavesWithoutOpeningHome() throws Exception {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        splash.onBackPressed();
        // Leaving and destroying the screen must keep the pending timer from starting
        // HomeActivity.
        controller.pause().stop().destroy();

        // Waits past the four-second timer in real time and then runs whatever it posted, so a
        // late launch would still be caught.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineItExplainsAndStaysUntilLeft() {
        HomeActivityTest.goOffline();
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        TextView status = splash.findViewById(R.id.statusInfo);
        assertEquals("No Active Internet Connection Found\nGo to Setting for more Details",
                status.getText().toString());
        assertEquals(Color.BLACK, status.getCurrentTextColor());
        assertNull(shadowOf(splash).getNextStartedActivity());

        controller.pause().stop().destroy();
        // Destroying the offline screen must still release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash.player).getState());
    }
}
