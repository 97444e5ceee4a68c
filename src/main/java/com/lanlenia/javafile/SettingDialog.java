/*
 * Shows an AlertDialog titled with the ringtone's title whose one button copies the raw sound into
 * the app's files directory and then starts the contact picker. The copied path is left in the
 * static filePath because the picker's result comes back later to the activity, not to this
 * object. A second assignment started before that result arrives overwrites filePath.
 */
package com.lanlenia.javafile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The dialog of one ringtone. "Assign to Contact" copies its sound to the app's storage and asks
 * for a contact; HomeActivity.onActivityResult then sets filePath as that contact's ringtone.
 */
public class SettingDialog {

    /**
     * The file of the ringtone that is being assigned.
     */
    public static String filePath;

    private Activity activity;
    private RingtoneDetails ringtone;

    public SettingDialog(Activity activity, RingtoneDetails ringtone) {
        this.activity = activity;
        this.ringtone = ringtone;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(ringtone.getTitle())
                .setPositiveButton("Assign to Contact", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        assignToContact();
                    }
                })
                .show();
    }

    private void assignToContact() {
        // The file is named after the resource entry, e.g. R.raw.sound3 becomes sound3.ogg in
        // getFilesDir(), so assigning the same ringtone twice overwrites one file.
        File file = new File(activity.getFilesDir(),
                activity.getResources().getResourceEntryName(ringtone.getRingtoneid()) + ".ogg");
        try (InputStream in = activity.getResources().openRawResource(ringtone.getRingtoneid());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte blocks until read returns -1; writing only the bytes read keeps
            // a short last block from adding stale buffer bytes.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On a failed copy the exception message is shown, filePath keeps its previous value
            // and no picker starts.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        filePath = file.getAbsolutePath();
        // HomeActivity.onActivityResult handles request code 73729.
        activity.startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 73729);
    }
}
