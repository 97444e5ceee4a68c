/*
 * The varargs form lets one call deliver any number of loaded ringtones.
 */
package com.lanlenia.javafile;

/**
 * Receives the ringtones that LoadRingtonThread loads, on the UI thread.
 */
public interface ResultLoadListner {

    void onResultLoad(RingtoneDetails... ringtoneDetails);
}
