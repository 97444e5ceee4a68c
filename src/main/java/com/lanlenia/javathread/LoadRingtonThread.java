/*
 * Supplies a fixed catalogue of sixty ringtones to an Activity, one entry at a time, while a
 * "Loading..." progress dialog is on screen. The constructor shows the dialog and takes the
 * Activity as the result listener. doInBackground then builds the whole catalogue on the worker
 * thread through getRingtoneDetails and publishes each entry separately. Every published entry
 * reaches the listener on the UI thread through onProgressUpdate. onPostExecute closes the dialog
 * when the task finishes. So the listener receives a stream of single items rather than one
 * finished list, and the caller has to call execute on the constructed task to start it.
 */
package com.lanlenia.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lanlenia.javafile.ResultLoadListner;
import com.lanlenia.javafile.RingtoneDetails;
import com.drasarix.bestringtoneproandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The String parameter type is never read, so any arguments passed to execute are ignored.
 * RingtoneDetails is the progress type, which carries each catalogue entry to the UI thread. Void
 * is the result type, because the entries all travel as progress and nothing is returned at the
 * end.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {
    /* Available ringtone titles */
    private static final String RINGTONE_TITLE_1 = "Phone Ringing";
    /**
     * Each RINGTONE_TITLE_n is paired in getRingtoneDetails with the raw resource R.raw.soundn
     * that has the same number n, running from 1 to 60. A title moved to another constant
     * therefore ends up attached to a different sound.
     */
    private static final String RINGTONE_TITLE_2 = "Classical Ring";
    private static final String RINGTONE_TITLE_3 = "Ringmo";
    private static final String RINGTONE_TITLE_4 = "TIme-Traveler";
    private static final String RINGTONE_TITLE_5 = "Beach Party";
    private static final String RINGTONE_TITLE_6 = "First Love";
    private static final String RINGTONE_TITLE_7 = "Continental";
    private static final String RINGTONE_TITLE_8 = "Chill";
    private static final String RINGTONE_TITLE_9 = "Stealth Groover";
    private static final String RINGTONE_TITLE_10 = "No Phone, Like Ringtone";
    private static final String RINGTONE_TITLE_11 = "Shifty Pop";
    private static final String RINGTONE_TITLE_12 = "Tone Wave";
    private static final String RINGTONE_TITLE_13 = "Hello";
    private static final String RINGTONE_TITLE_14 = "Business Tone";
    private static final String RINGTONE_TITLE_15 = "Summertime";
    private static final String RINGTONE_TITLE_16 = "Melodic Echo";
    private static final String RINGTONE_TITLE_17 = "Carpe Diem";
    private static final String RINGTONE_TITLE_18 = "Electrical Sweep";
    private static final String RINGTONE_TITLE_19 = "Toy Whistle";
    private static final String RINGTONE_TITLE_20 = "Reggae Sound";
    private static final String RINGTONE_TITLE_21 = "Curious";
    private static final String RINGTONE_TITLE_22 = "Summer Day";
    private static final String RINGTONE_TITLE_23 = "Sunny Afternoon";
    private static final String RINGTONE_TITLE_24 = "As I Figure";
    private static final String RINGTONE_TITLE_25 = "Summer";
    private static final String RINGTONE_TITLE_26 = "Rasta Ringtone";
    private static final String RINGTONE_TITLE_27 = "Blue Sky Over Hawaii";
    private static final String RINGTONE_TITLE_28 = "Wings";
    private static final String RINGTONE_TITLE_29 = "Snow";
    private static final String RINGTONE_TITLE_30 = "Senses";
    private static final String RINGTONE_TITLE_31 = "Funny Song";
    private static final String RINGTONE_TITLE_32 = "Funky Junky";
    private static final String RINGTONE_TITLE_33 = "Violin Hip Hop";
    private static final String RINGTONE_TITLE_34 = "October Moon";
    private static final String RINGTONE_TITLE_35 = "Peace On The Water";
    private static final String RINGTONE_TITLE_36 = "Piece for Flute";
    private static final String RINGTONE_TITLE_37 = "Wonder";
    private static final String RINGTONE_TITLE_38 = "Time Squid";
    private static final String RINGTONE_TITLE_39 = "Trumpet";
    private static final String RINGTONE_TITLE_40 = "Drankin Song";
    private static final String RINGTONE_TITLE_41 = "New Sample";
    private static final String RINGTONE_TITLE_42 = "Weather";
    private static final String RINGTONE_TITLE_43 = "Boss Smartphone";
    private static final String RINGTONE_TITLE_44 = "Check Your Message";
    private static final String RINGTONE_TITLE_45 = "Sister Ivy";
    private static final String RINGTONE_TITLE_46 = "Beautiful Days";
    private static final String RINGTONE_TITLE_47 = "Dream & House";
    private static final String RINGTONE_TITLE_48 = "Hawaiian Winter";
    private static final String RINGTONE_TITLE_49 = "Glass Ping";
    private static final String RINGTONE_TITLE_50 = "Hear In My Heart";
    private static final String RINGTONE_TITLE_51 = "Jenny's Theme";
    private static final String RINGTONE_TITLE_52 = "Life of Riley";
    private static final String RINGTONE_TITLE_53 = "Masterplan";
    private static final String RINGTONE_TITLE_54 = "Music Box";
    private static final String RINGTONE_TITLE_55 = "Ridiculous";
    private static final String RINGTONE_TITLE_56 = "Sad Trombone";
    private static final String RINGTONE_TITLE_57 = "Smash Sketch";
    private static final String RINGTONE_TITLE_58 = "Thank You Kindly";
    private static final String RINGTONE_TITLE_59 = "The Sting";
    /**
     * This is the highest-numbered title. It goes with R.raw.sound60 and is the last entry added,
     * at index 59.
     */
    private static final String RINGTONE_TITLE_60 = "Tribute";
    

    /**
     * Created and shown in the constructor, then dismissed in onPostExecute. It is only touched
     * from those two callbacks, so it is used from the thread that builds the task and from the UI
     * thread.
     */
    private ProgressDialog dialog;

    /**
     * The Activity that was passed to the constructor, held under its listener type. Every
     * published ringtone is delivered to it.
     */
    private ResultLoadListner resultLoadListner;

    /**
     * Must run on a thread that is allowed to create and show a dialog, normally the UI thread,
     * because the dialog is built and shown here before execute is ever called.
     */
    public LoadRingtonThread(Activity activity) {
        // The Activity has to implement ResultLoadListner. Otherwise this cast throws
        // ClassCastException, and the task and its dialog are never created.
        resultLoadListner = (ResultLoadListner) activity;
        // The dialog is tied to this Activity and shown at once. The "Loading..." message is
        // therefore visible from the moment the task is constructed, not from when it is executed.
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading...");
        dialog.show();
    }

    /**
     * Runs on the AsyncTask worker thread. It streams the catalogue instead of returning it, and
     * the params it receives are unused.
     */
    @Override
    protected Void doInBackground(String... params) {
        // Builds all sixty entries in one call before any of them is published. The listener
        // therefore gets nothing until the full list exists in memory.
        List<RingtoneDetails> _details = getRingtoneDetails();
        // The size is read once into length. This is safe because the list is a local ArrayList
        // that nothing else can change during the loop. With the current catalogue the loop runs
        // for i from 0 to 59.
        for (int i = 0, length = _details.size(); i < length; i++) {
            // Each call passes exactly one entry, so every onProgressUpdate call receives a
            // one-element array. For example, i = 0 sends the entry for R.raw.sound1 titled "Phone
            // Ringing".
            publishProgress(_details.get(i));
        }
        // Void has no instance, so null is the only value that can be returned. onPostExecute
        // receives this null and does not look at it.
        return null;
    }

    /**
     * Called on the UI thread once for each publishProgress call, in the order the calls were
     * made. The listener may therefore update views directly here.
     */
    @Override
    protected void onProgressUpdate(RingtoneDetails... values) {
        // The varargs array is passed on unchanged. As published by doInBackground, it always
        // holds a single RingtoneDetails, so onResultLoad is called sixty times, once per
        // ringtone.
        resultLoadListner.onResultLoad(values);
        // The superclass version is called after the listener has been notified.
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the UI thread after doInBackground returns. The progress messages for all sixty
     * entries were queued to the UI thread before this callback, so the listener has already seen
     * every entry when the dialog closes.
     */
    @Override
    protected void onPostExecute(Void result) {
        // The isShowing check means the dismiss call is skipped if the dialog has already been
        // closed some other way.
        if (dialog.isShowing()) dialog.dismiss();
        super.onPostExecute(result);
    }

    /**
     * Public and free of side effects on the task. Each call builds a new ArrayList of sixty fresh
     * RingtoneDetails objects in a fixed order, where index i holds resource R.raw.sound(i + 1)
     * with title RINGTONE_TITLE_(i + 1). Callers can use it directly without running the task, and
     * the list they get is independent of the one the task publishes.
     */
    public List<RingtoneDetails> getRingtoneDetails() {
        // A new list is made on each call, so changes a caller makes to the returned list do not
        // affect later calls.
        List<RingtoneDetails> details = new ArrayList<>();
        // Every entry below follows the same three steps: create the object, set its raw resource
        // id, set its title, then append it. To add a ringtone, declare a title constant, provide
        // the matching raw resource, and append one more block of this kind before the return. Its
        // position in the list then decides the order in which the listener receives it.
        RingtoneDetails ringtone_1 = new RingtoneDetails();
        ringtone_1.setRingtoneid(R.raw.sound1);
        ringtone_1.setTitle(RINGTONE_TITLE_1);
        details.add(ringtone_1);
        RingtoneDetails ringtone_2 = new RingtoneDetails();
        ringtone_2.setRingtoneid(R.raw.sound2);
        ringtone_2.setTitle(RINGTONE_TITLE_2);
        details.add(ringtone_2);
        RingtoneDetails ringtone_3 = new RingtoneDetails();
        ringtone_3.setRingtoneid(R.raw.sound3);
        ringtone_3.setTitle(RINGTONE_TITLE_3);
        details.add(ringtone_3);
        RingtoneDetails ringtone_4 = new RingtoneDetails();
        ringtone_4.setRingtoneid(R.raw.sound4);
        ringtone_4.setTitle(RINGTONE_TITLE_4);
        details.add(ringtone_4);
        RingtoneDetails ringtone_5 = new RingtoneDetails();
        ringtone_5.setRingtoneid(R.raw.sound5);
        ringtone_5.setTitle(RINGTONE_TITLE_5);
        details.add(ringtone_5);
        RingtoneDetails ringtone_6 = new RingtoneDetails();
        ringtone_6.setRingtoneid(R.raw.sound6);
        ringtone_6.setTitle(RINGTONE_TITLE_6);
        details.add(ringtone_6);
        RingtoneDetails ringtone_7 = new RingtoneDetails();
        ringtone_7.setRingtoneid(R.raw.sound7);
        ringtone_7.setTitle(RINGTONE_TITLE_7);
        details.add(ringtone_7);
        RingtoneDetails ringtone_8 = new RingtoneDetails();
        ringtone_8.setRingtoneid(R.raw.sound8);
        ringtone_8.setTitle(RINGTONE_TITLE_8);
        details.add(ringtone_8);
        RingtoneDetails ringtone_9 = new RingtoneDetails();
        ringtone_9.setRingtoneid(R.raw.sound9);
        ringtone_9.setTitle(RINGTONE_TITLE_9);
        details.add(ringtone_9);
        // Index 9 in the list: R.raw.sound10 with "No Phone, Like Ringtone". The number in the
        // resource name and in the title constant stay the same even after the numbers reach two
        // digits.
        RingtoneDetails ringtone_10 = new RingtoneDetails();
        ringtone_10.setRingtoneid(R.raw.sound10);
        ringtone_10.setTitle(RINGTONE_TITLE_10);
        details.add(ringtone_10);
        RingtoneDetails ringtone_11 = new RingtoneDetails();
        ringtone_11.setRingtoneid(R.raw.sound11);
        ringtone_11.setTitle(RINGTONE_TITLE_11);
        details.add(ringtone_11);
        RingtoneDetails ringtone_12 = new RingtoneDetails();
        ringtone_12.setRingtoneid(R.raw.sound12);
        ringtone_12.setTitle(RINGTONE_TITLE_12);
        details.add(ringtone_12);
        RingtoneDetails ringtone_13 = new RingtoneDetails();
        ringtone_13.setRingtoneid(R.raw.sound13);
        ringtone_13.setTitle(RINGTONE_TITLE_13);
        details.add(ringtone_13);
        RingtoneDetails ringtone_14 = new RingtoneDetails();
        ringtone_14.setRingtoneid(R.raw.sound14);
        ringtone_14.setTitle(RINGTONE_TITLE_14);
        details.add(ringtone_14);
        RingtoneDetails ringtone_15 = new RingtoneDetails();
        ringtone_15.setRingtoneid(R.raw.sound15);
        ringtone_15.setTitle(RINGTONE_TITLE_15);
        details.add(ringtone_15);
        RingtoneDetails ringtone_16 = new RingtoneDetails();
        ringtone_16.setRingtoneid(R.raw.sound16);
        ringtone_16.setTitle(RINGTONE_TITLE_16);
        details.add(ringtone_16);
        RingtoneDetails ringtone_17 = new RingtoneDetails();
        ringtone_17.setRingtoneid(R.raw.sound17);
        ringtone_17.setTitle(RINGTONE_TITLE_17);
        details.add(ringtone_17);
        RingtoneDetails ringtone_18 = new RingtoneDetails();
        ringtone_18.setRingtoneid(R.raw.sound18);
        ringtone_18.setTitle(RINGTONE_TITLE_18);
        details.add(ringtone_18);
        RingtoneDetails ringtone_19 = new RingtoneDetails();
        ringtone_19.setRingtoneid(R.raw.sound19);
        ringtone_19.setTitle(RINGTONE_TITLE_19);
        details.add(ringtone_19);
        RingtoneDetails ringtone_20 = new RingtoneDetails();
        ringtone_20.setRingtoneid(R.raw.sound20);
        ringtone_20.setTitle(RINGTONE_TITLE_20);
        details.add(ringtone_20);
        RingtoneDetails ringtone_21 = new RingtoneDetails();
        ringtone_21.setRingtoneid(R.raw.sound21);
        ringtone_21.setTitle(RINGTONE_TITLE_21);
        details.add(ringtone_21);
        RingtoneDetails ringtone_22 = new RingtoneDetails();
        ringtone_22.setRingtoneid(R.raw.sound22);
        ringtone_22.setTitle(RINGTONE_TITLE_22);
        details.add(ringtone_22);
        RingtoneDetails ringtone_23 = new RingtoneDetails();
        ringtone_23.setRingtoneid(R.raw.sound23);
        ringtone_23.setTitle(RINGTONE_TITLE_23);
        details.add(ringtone_23);
        RingtoneDetails ringtone_24 = new RingtoneDetails();
        ringtone_24.setRingtoneid(R.raw.sound24);
        ringtone_24.setTitle(RINGTONE_TITLE_24);
        details.add(ringtone_24);
        RingtoneDetails ringtone_25 = new RingtoneDetails();
        ringtone_25.setRingtoneid(R.raw.sound25);
        ringtone_25.setTitle(RINGTONE_TITLE_25);
        details.add(ringtone_25);
        RingtoneDetails ringtone_26 = new RingtoneDetails();
        ringtone_26.setRingtoneid(R.raw.sound26);
        ringtone_26.setTitle(RINGTONE_TITLE_26);
        details.add(ringtone_26);
        RingtoneDetails ringtone_27 = new RingtoneDetails();
        ringtone_27.setRingtoneid(R.raw.sound27);
        ringtone_27.setTitle(RINGTONE_TITLE_27);
        details.add(ringtone_27);
        RingtoneDetails ringtone_28 = new RingtoneDetails();
        ringtone_28.setRingtoneid(R.raw.sound28);
        ringtone_28.setTitle(RINGTONE_TITLE_28);
        details.add(ringtone_28);
        RingtoneDetails ringtone_29 = new RingtoneDetails();
        ringtone_29.setRingtoneid(R.raw.sound29);
        ringtone_29.setTitle(RINGTONE_TITLE_29);
        details.add(ringtone_29);
        RingtoneDetails ringtone_30 = new RingtoneDetails();
        ringtone_30.setRingtoneid(R.raw.sound30);
        ringtone_30.setTitle(RINGTONE_TITLE_30);
        details.add(ringtone_30);
        RingtoneDetails ringtone_31 = new RingtoneDetails();
        ringtone_31.setRingtoneid(R.raw.sound31);
        ringtone_31.setTitle(RINGTONE_TITLE_31);
        details.add(ringtone_31);
        RingtoneDetails ringtone_32 = new RingtoneDetails();
        ringtone_32.setRingtoneid(R.raw.sound32);
        ringtone_32.setTitle(RINGTONE_TITLE_32);
        details.add(ringtone_32);
        RingtoneDetails ringtone_33 = new RingtoneDetails();
        ringtone_33.setRingtoneid(R.raw.sound33);
        ringtone_33.setTitle(RINGTONE_TITLE_33);
        details.add(ringtone_33);
        RingtoneDetails ringtone_34 = new RingtoneDetails();
        ringtone_34.setRingtoneid(R.raw.sound34);
        ringtone_34.setTitle(RINGTONE_TITLE_34);
        details.add(ringtone_34);
        RingtoneDetails ringtone_35 = new RingtoneDetails();
        ringtone_35.setRingtoneid(R.raw.sound35);
        ringtone_35.setTitle(RINGTONE_TITLE_35);
        details.add(ringtone_35);
        RingtoneDetails ringtone_36 = new RingtoneDetails();
        ringtone_36.setRingtoneid(R.raw.sound36);
        ringtone_36.setTitle(RINGTONE_TITLE_36);
        details.add(ringtone_36);
        RingtoneDetails ringtone_37 = new RingtoneDetails();
        ringtone_37.setRingtoneid(R.raw.sound37);
        ringtone_37.setTitle(RINGTONE_TITLE_37);
        details.add(ringtone_37);
        RingtoneDetails ringtone_38 = new RingtoneDetails();
        ringtone_38.setRingtoneid(R.raw.sound38);
        ringtone_38.setTitle(RINGTONE_TITLE_38);
        details.add(ringtone_38);
        RingtoneDetails ringtone_39 = new RingtoneDetails();
        ringtone_39.setRingtoneid(R.raw.sound39);
        ringtone_39.setTitle(RINGTONE_TITLE_39);
        details.add(ringtone_39);
        RingtoneDetails ringtone_40 = new RingtoneDetails();
        ringtone_40.setRingtoneid(R.raw.sound40);
        ringtone_40.setTitle(RINGTONE_TITLE_40);
        details.add(ringtone_40);
        RingtoneDetails ringtone_41 = new RingtoneDetails();
        ringtone_41.setRingtoneid(R.raw.sound41);
        ringtone_41.setTitle(RINGTONE_TITLE_41);
        details.add(ringtone_41);
        RingtoneDetails ringtone_42 = new RingtoneDetails();
        ringtone_42.setRingtoneid(R.raw.sound42);
        ringtone_42.setTitle(RINGTONE_TITLE_42);
        details.add(ringtone_42);
        RingtoneDetails ringtone_43 = new RingtoneDetails();
        ringtone_43.setRingtoneid(R.raw.sound43);
        ringtone_43.setTitle(RINGTONE_TITLE_43);
        details.add(ringtone_43);
        RingtoneDetails ringtone_44 = new RingtoneDetails();
        ringtone_44.setRingtoneid(R.raw.sound44);
        ringtone_44.setTitle(RINGTONE_TITLE_44);
        details.add(ringtone_44);
        RingtoneDetails ringtone_45 = new RingtoneDetails();
        ringtone_45.setRingtoneid(R.raw.sound45);
        ringtone_45.setTitle(RINGTONE_TITLE_45);
        details.add(ringtone_45);
        RingtoneDetails ringtone_46 = new RingtoneDetails();
        ringtone_46.setRingtoneid(R.raw.sound46);
        ringtone_46.setTitle(RINGTONE_TITLE_46);
        details.add(ringtone_46);
        RingtoneDetails ringtone_47 = new RingtoneDetails();
        ringtone_47.setRingtoneid(R.raw.sound47);
        ringtone_47.setTitle(RINGTONE_TITLE_47);
        details.add(ringtone_47);
        RingtoneDetails ringtone_48 = new RingtoneDetails();
        ringtone_48.setRingtoneid(R.raw.sound48);
        ringtone_48.setTitle(RINGTONE_TITLE_48);
        details.add(ringtone_48);
        RingtoneDetails ringtone_49 = new RingtoneDetails();
        ringtone_49.setRingtoneid(R.raw.sound49);
        ringtone_49.setTitle(RINGTONE_TITLE_49);
        details.add(ringtone_49);
        RingtoneDetails ringtone_50 = new RingtoneDetails();
        ringtone_50.setRingtoneid(R.raw.sound50);
        ringtone_50.setTitle(RINGTONE_TITLE_50);
        details.add(ringtone_50);
        RingtoneDetails ringtone_51 = new RingtoneDetails();
        ringtone_51.setRingtoneid(R.raw.sound51);
        ringtone_51.setTitle(RINGTONE_TITLE_51);
        details.add(ringtone_51);
        RingtoneDetails ringtone_52 = new RingtoneDetails();
        ringtone_52.setRingtoneid(R.raw.sound52);
        ringtone_52.setTitle(RINGTONE_TITLE_52);
        details.add(ringtone_52);
        RingtoneDetails ringtone_53 = new RingtoneDetails();
        ringtone_53.setRingtoneid(R.raw.sound53);
        ringtone_53.setTitle(RINGTONE_TITLE_53);
        details.add(ringtone_53);
        RingtoneDetails ringtone_54 = new RingtoneDetails();
        ringtone_54.setRingtoneid(R.raw.sound54);
        ringtone_54.setTitle(RINGTONE_TITLE_54);
        details.add(ringtone_54);
        RingtoneDetails ringtone_55 = new RingtoneDetails();
        ringtone_55.setRingtoneid(R.raw.sound55);
        ringtone_55.setTitle(RINGTONE_TITLE_55);
        details.add(ringtone_55);
        RingtoneDetails ringtone_56 = new RingtoneDetails();
        ringtone_56.setRingtoneid(R.raw.sound56);
        ringtone_56.setTitle(RINGTONE_TITLE_56);
        details.add(ringtone_56);
        RingtoneDetails ringtone_57 = new RingtoneDetails();
        ringtone_57.setRingtoneid(R.raw.sound57);
        ringtone_57.setTitle(RINGTONE_TITLE_57);
        details.add(ringtone_57);
        RingtoneDetails ringtone_58 = new RingtoneDetails();
        ringtone_58.setRingtoneid(R.raw.sound58);
        ringtone_58.setTitle(RINGTONE_TITLE_58);
        details.add(ringtone_58);
        RingtoneDetails ringtone_59 = new RingtoneDetails();
        ringtone_59.setRingtoneid(R.raw.sound59);
        ringtone_59.setTitle(RINGTONE_TITLE_59);
        details.add(ringtone_59);
        // The final entry, at index 59. This makes the list size exactly 60, and that size is the
        // bound of the publishing loop in doInBackground.
        RingtoneDetails ringtone_60 = new RingtoneDetails();
        ringtone_60.setRingtoneid(R.raw.sound60);
        ringtone_60.setTitle(RINGTONE_TITLE_60);
        details.add(ringtone_60);
        // The list is returned in insertion order, which is also the order in which doInBackground
        // publishes the entries and the listener receives them.
        return details;
    }
}
