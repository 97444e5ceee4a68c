/*
 * Robolectric tests that drive HomeActivity through loading, playback, the stop control, ads, the
 * back key and assigning a ringtone to a contact. setUp pauses AsyncTask's executor, gives every
 * sound a one-second length and registers an in-memory ContactsProvider under the contacts
 * authority. startHome then runs the queued background work and drains the main looper, so most
 * tests begin with all sixty rows loaded; the loading test builds the activity itself to look at
 * the screen before that.
 */
package com.lanlenia.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.drasarix.bestringtoneproandroid.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlenia.javafile.RingtoneDetails;
import com.lanlenia.javafile.RingtonePlayer;
import com.lanlenia.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Queues AsyncTask background work instead of running it, so a test can inspect the screen
     * before loading finishes and release it with runAll().
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private HomeActivity home;

    @Before
    public void setUp() {
        // Every sound reports a length of 1000 ms, so a started sound completes after one second
        // of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Lets the app's queries and updates on Contacts URIs reach the in-memory provider.
        Robolectric.setupContentProvider(ContactsProvider.class, Contacts.CONTENT_URI.getAuthority());
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The background work must run first: its result reaches the UI through a message posted
        // to the main looper, which the idle below then delivers.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return home.findViewById(R.id.main_grid_view);
    }

    private void tap(int position) {
        // Calls the list's item click listener as a tap would; getChildAt(position) matches the
        // position only while the first rows are on screen, which holds for the small indices used
        // here.
        list().performItemClick(list().getChildAt(position), position, position);
    }

    private static MediaPlayer playing() {
        // Reads RingtonePlayer's private static player; null means nothing is playing or the last
        // sound was released.
        return ReflectionHelpers.getStaticField(RingtonePlayer.class, "player");
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the app see no connection; SplashScreenTest reuses
        // this.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @Test
    public void theListLoadsAllSixtyRingtonesInOrderBehindTheLoadingDialog() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The loading dialog is up because the background work is still paused.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage().toString());
        assertEquals(0, list().getCount());

        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals(60, list().getCount());
        RingtoneDetails first = (RingtoneDetails) list().getItemAtPosition(0);
        RingtoneDetails last = (RingtoneDetails) list().getItemAtPosition(59);
        assertEquals("Phone Ringing", first.getTitle());
        assertEquals(R.raw.sound1, first.getRingtoneid());
        assertEquals("Tribute", last.getTitle());
        assertEquals(R.raw.sound60, last.getRingtoneid());
        // Checks the drawn row as well as the adapter item, so the title binding in
        // ListAdapter.getView is covered.
        assertEquals("Phone Ringing", ((TextView) list().getChildAt(0).findViewById(R.id.title)).getText());
    }

    @Test
    public void aTappedRowPlaysItsOwnSoundAloneUntilItEnds() {
        startHome();
        View stop = home.findViewById(R.id.stop);
        assertEquals(View.GONE, stop.getVisibility());
        tap(0);
        MediaPlayer first = playing();
        tap(2);
        // Tapping another row must release the first player, which brings its shadow to END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.sound3, shadowOf(playing()).getSourceResId());
        assertTrue(playing().isPlaying());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals("Ringtone is Playing", ShadowToast.getTextOfLatestToast());

        // Two seconds exceed the one-second sound length, so completion fires, releases the player
        // and hides the stop control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, stop.getVisibility());
        assertNull(playing());
    }

    @Test
    public void theStopControlStopsThePlayingSound() {
        startHome();
        tap(1);
        MediaPlayer player = playing();
        View stop = home.findViewById(R.id.stop);
        stop.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(View.GONE, stop.getVisibility());
        // A second click with nothing playing must not throw, as stopPlaying does nothing on a
        // null player.
        stop.performClick();
        assertNull(playing());
    }

    @Test
    public void onlineABannerSitsInTheAdArea() {
        startHome();
        RelativeLayout ad = home.findViewById(R.id.layout_ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The banner is expected as the ad area's first child; AdView here measures to zero, so it
        // takes no room.
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void offlineTheAdAreaIsHiddenAndNoInterstitialExists() {
        goOffline();
        startHome();
        RelativeLayout ad = home.findViewById(R.id.layout_ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
        tap(0);
        // Offline, no interstitial is ever created, and a tap must still go through without it.
        assertNull(ReflectionHelpers.getField(home, "mInterstitial"));
    }

    @Test
    public void theFirstInterstitialCallOnlyLoadsTheNextShowsItAndClosingLoadsAgain() {
        startHome();
        InterstitialAd interstitial = ReflectionHelpers.getField(home, "mInterstitial");
        // Nothing is loaded before the first tap, so that tap can only request a load.
        assertFalse(interstitial.isLoaded());
        tap(0);
        assertTrue(interstitial.isLoaded());

        // Wraps the listener the activity installed, so closes are counted while the activity's
        // own handling, including its reload, still runs.
        AdListener homeListener = ReflectionHelpers.getField(interstitial, "adListener");
        int[] closed = {0};
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                closed[0]++;
                homeListener.onAdClosed();
            }
        });
        // The back press is expected to show the loaded interstitial; InterstitialAd here closes
        // on show, and the activity's listener must load again, as the final isLoaded check
        // requires.
        home.onBackPressed();
        assertEquals(1, closed[0]);
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void theFirstBackPressWarnsAndTheSecondExits() {
        startHome();
        home.onBackPressed();
        assertEquals("Press Again to Exit", ShadowToast.getTextOfLatestToast());
        // One press only warns; the activity finishes only on the second.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private Uri addContact(String name) {
        ContentValues contact = new ContentValues();
        contact.put(Contacts.DISPLAY_NAME, name);
        return home.getContentResolver().insert(Contacts.CONTENT_URI, contact);
    }

    private String ringtoneOf(Uri contact) {
        try (Cursor cursor = home.getContentResolver().query(contact,
                new String[] {Contacts.CUSTOM_RINGTONE}, null, null, null)) {
            // Assumes the contact exists: for a missing id the cursor is empty and getString
            // throws.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void aRowsSettingDialogAssignsItsRingtoneToThePickedContact() throws Exception {
        startHome();
        Uri alice = addContact("Alice");
        // Row 2 holds R.raw.sound3, which the byte comparison at the end relies on.
        list().getChildAt(2).findViewById(R.id.setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Assign to Contact", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-thread work posted by the button click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
        assertEquals(73729, pick.requestCode);
        // Sends the picker's result back as if Alice had been chosen, with her URI as the result
        // data.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(alice));

        assertEquals("Ringtone assigned to: Alice", ShadowToast.getTextOfLatestToast());
        String path = ringtoneOf(alice);
        assertEquals(SettingDialog.filePath, path);
        try (InputStream sound = home.getResources().openRawResource(R.raw.sound3)) {
            // The copied file must equal the raw resource byte for byte, so the 4096-byte copy
            // loop may lose nothing.
            assertArrayEquals(sound.readAllBytes(), Files.readAllBytes(Paths.get(path)));
        }
    }

    @Test
    public void otherPickerResultsChangeNothingAndAnUnreadableContactEndsInAToast() {
        startHome();
        Uri bob = addContact("Bob");
        // Gives filePath a value so that a result wrongly accepted below would show as a ringtone
        // on Bob.
        SettingDialog.filePath = "/data/ringtone.ogg";
        home.onActivityResult(73729, Activity.RESULT_CANCELED, new Intent().setData(bob));
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(bob));
        // A cancelled pick and an unknown request code must both leave the contact untouched and
        // show no toast.
        assertNull(ringtoneOf(bob));
        assertNull(ShadowToast.getLatestToast());

        home.onActivityResult(73729, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "99")));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Ringtone assigned"));
        assertFalse(home.isFinishing());
    }
}
