/*
 * Shows a full-screen splash while a sound plays, then, if a network connection is found, opens
 * HomeActivity after about four seconds and closes itself. With no connection it shows a message
 * instead and stays open. A background thread counts the wait and, in its finally block, starts
 * HomeActivity unless the splash is already finishing, releases the player and finishes.
 */
package com.lanlenia.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlenia.javafile.InternetConnection;
import com.drasarix.bestringtoneproandroid.R;

public class SplashScreen extends Activity{

    private TextView status = null;
    String statuText = "";
	MediaPlayer player;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);
        status = findViewById(R.id.statusInfo);
        player = MediaPlayer.create(getBaseContext(), R.raw.splash_sound);
        player.start();
        if(!InternetConnection.checkNetworkConnection(this))
        {
            statuText = "No Active Internet Connection Found"+"\n";
            statuText = statuText + "Go to Setting for more Details";
            status.setText(statuText);
            status.setTextColor(Color.BLACK);
        }
        else
        {
            Thread runTime = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        int time = 0;
                        // Eighty sleeps of 50 ms add up to the 4000 ms wait.
                        while (time < 4000) {
							sleep(50);
							time += 50;
						}
					} catch (Exception e) {
						// interrupted: open the home screen right away
					}finally{
						Intent enterIntent = new Intent(SplashScreen.this, HomeActivity.class);
	                    // If the splash is already finishing, for example after a back press,
	                    // HomeActivity is not opened.
	                    if (!SplashScreen.this.isFinishing())
	                    	startActivity(enterIntent);
	                    player.release();
	                    SplashScreen.this.finish();
					}
                }
            };
            runTime.start();
        }
    }

	@Override
	protected void onDestroy() {
		// Releases the player when the activity is destroyed, which is the only release when no
		// connection was found and the thread never started.
		player.release();
		super.onDestroy();
	}
    
}
