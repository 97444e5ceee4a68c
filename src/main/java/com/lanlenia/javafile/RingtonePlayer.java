/*
 * Keeps the one MediaPlayer in a static field shared by every instance, so startPlaying on any
 * instance and the static stopPlaying act on the same sound. startPlaying releases the old player
 * first, creates a new one from the raw resource, starts it and tells the activity's
 * OnTaskCompleted. On natural completion the player is released before onTaskCompleted runs, so
 * the callback already sees nothing playing.
 */
package com.lanlenia.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw ringtone at a time; starting another one stops the one that was playing.
 */
public class RingtonePlayer {

    /**
     * Told when a ringtone starts, and when it has played to its end.
     */
    public interface OnTaskCompleted {
        void onTaskStart();

        void onTaskCompleted();
    }

    private static MediaPlayer player;

    private Activity activity;
    private int ringtoneid;
    private OnTaskCompleted onTaskCompleted;

    /**
     * The activity must implement OnTaskCompleted.
     */
    public RingtonePlayer(int ringtoneid, Activity activity) {
        this.ringtoneid = ringtoneid;
        this.activity = activity;
        // The cast throws ClassCastException at construction if the activity does not implement
        // OnTaskCompleted.
        onTaskCompleted = (OnTaskCompleted) activity;
    }

    public void startPlaying() {
        stopPlaying();
        player = MediaPlayer.create(activity, ringtoneid);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
                onTaskCompleted.onTaskCompleted();
            }
        });
        player.start();
        onTaskCompleted.onTaskStart();
    }

    public static void stopPlaying() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
