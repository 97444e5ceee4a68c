/*
 * Hands the connectivity question to HomeActivity.isOnline, so both always give the same answer
 * for a context.
 */
package com.lanlenia.javafile;

import android.content.Context;

import com.lanlenia.ringtone.HomeActivity;

public class InternetConnection {

    public static boolean checkNetworkConnection(Context context) {
        return HomeActivity.isOnline(context);
    }
}
