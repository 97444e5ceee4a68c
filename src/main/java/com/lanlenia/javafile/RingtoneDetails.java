/*
 * Plain mutable holder with no checks: a new instance has ringtoneid 0 and a null title until the
 * setters run, and ListAdapter and SettingDialog read both.
 */
package com.lanlenia.javafile;

/**
 * One ringtone of the catalogue: its raw sound resource and its title.
 */
public class RingtoneDetails {

    private int ringtoneid;
    private String title;

    public int getRingtoneid() {
        return ringtoneid;
    }

    public void setRingtoneid(int ringtoneid) {
        this.ringtoneid = ringtoneid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
