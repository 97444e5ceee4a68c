/*
 * Shows a list of ringtones that a background task fills in, plays the tapped one, and lets a
 * picked contact be given the ringtone path held in SettingDialog.filePath. onCreate builds the
 * shared static list and its adapter before the ListView is bound, then starts LoadRingtonThread
 * with this activity as its ResultLoadListner. RingtonePlayer is given this activity, and its
 * onTaskStart and onTaskCompleted callbacks show and hide the stop button. When the device is
 * online and ads_enabled parses to 1, a banner is added and an interstitial is created;
 * showInterstitial is tried after a tap, a contact assignment or a back press.
 */
package com.lanlenia.ringtone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlenia.adapter.ListAdapter;
import com.lanlenia.javafile.ResultLoadListner;
import com.lanlenia.javafile.RingtoneDetails;
import com.lanlenia.javafile.RingtonePlayer;
import com.lanlenia.javafile.SettingDialog;
import com.lanlenia.javathread.LoadRingtonThread;
import com.drasarix.bestringtoneproandroid.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements ResultLoadListner,
		AdapterView.OnItemClickListener, RingtonePlayer.OnTaskCompleted, View.OnClickListener {

	/**
	 * Static, so every new instance replaces it with a fresh empty list; onResultLoad appends to
	 * it and onItemClick indexes into it.
	 */
	public static List<RingtoneDetails> ringtons;
	private ListAdapter adapter;
	private ListView listView;
	
	private AdView adView;    						/*Your AdView*/
    private InterstitialAd mInterstitial;           /*Your Interstitial Ad*/
	private ImageView stop;
	
	/**
	 * Set by the first back press; only a later press runs the default back handling.
	 */
	private boolean doubleBackToExitPressedOnce = false;

	public static final String Benner_id = "ca-app-pub-0000000000000000/0000000000";
	public static final String Interstitial_id = "ca-app-pub-0000000000000000/1111111111";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setAdapter below, or adapter would still be null when the ListView is
		// bound.
		initialiseVariables();
		setContentView(R.layout.layout_home_activity);
		listView = findViewById(R.id.main_grid_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		stop = findViewById(R.id.stop);
		stop.setOnClickListener(this);
		RelativeLayout layout = findViewById(R.id.layout_ad);
		if (isOnline(this)) {
			// Ads are on only when the ads_enabled string resource parses to 1; a non-numeric
			// value throws NumberFormatException here.
			if(Integer.parseInt(getString(R.string.ads_enabled)) == 1){
		        adView = new AdView(this);
		        adView.setAdUnitId(Benner_id);
		        adView.setAdSize(AdSize.SMART_BANNER);
		        layout.addView(adView);
		        AdRequest mAdRequest = new AdRequest.Builder().build();
		        adView.loadAd(mAdRequest);
		        // No ad is requested here, so the first showInterstitial call finds it not loaded
		        // and only requests one.
		        mInterstitial = new InterstitialAd(this);
		        mInterstitial.setAdUnitId(Interstitial_id);
		        mInterstitial.setAdListener(new AdListener() {
		        	@Override
		        	public void onAdClosed() {		        		
		        		// Requesting a new ad as soon as one closes keeps one ready for the next
		        		// showInterstitial call.
		        		cacheInterstitial();
		        	}
		        	
				});
		        
			}else{
				layout.setVisibility(View.GONE);
			}
		}else{
			layout.setVisibility(View.GONE);
		}
		
		LoadRingtonThread thread = new LoadRingtonThread(this);
		thread.execute("");
	}
	
	/**
	 * Needs mInterstitial to be non-null, which holds only if the online, ads-enabled branch of
	 * onCreate ran.
	 */
	public synchronized void cacheInterstitial() {
    	AdRequest adRequest = new AdRequest.Builder().build();
    	mInterstitial.loadAd(adRequest);
    }
	
	/**
	 * Connectivity is checked again at call time, so being offline now skips the ad even if one
	 * was created earlier.
	 */
	public synchronized void showInterstitial() {
    	if (isOnline(this)) {
			// the interstitial only exists if the device was online when the activity was created
			if(Integer.parseInt(getString(R.string.ads_enabled)) == 1 && mInterstitial != null)
				if (mInterstitial.isLoaded()) {
		    		mInterstitial.show();
		    	} else
		    		cacheInterstitial();
    	}
    }
	
	public static boolean isOnline(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null result means no active network and counts as offline; a network still connecting
		// counts as online.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting())
			return true;
		return false;
	}

	public void initialiseVariables() {
		ringtons = new ArrayList<>();
		adapter = new ListAdapter(this, ringtons);
	}

	@Override
	public void onResultLoad(RingtoneDetails... ringtoneDetails) {
		// The adapter is notified after each item, so three details passed in cause three refresh
		// notifications.
		for (RingtoneDetails detail : ringtoneDetails) {
			ringtons.add(detail);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into ringtons, the list the adapter was built
		// from.
		RingtonePlayer mPlayer = new RingtonePlayer(
				ringtons.get(position).getRingtoneid(), this);
		mPlayer.startPlaying();
		Toast.makeText(this, "Ringtone is Playing", Toast.LENGTH_SHORT).show();
		showInterstitial();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only this request code is handled; results of any other request are ignored.
		case (73729):
			if (resultCode == Activity.RESULT_OK) {
				try {
					Uri contactData = data.getData();
					// This id from the picked URI is stored as RAW_CONTACT_ID below, while
					// contactID read from the cursor builds the URI that is updated.
					String contactId = contactData.getLastPathSegment();
					String PROJECTION[] = { 
							ContactsContract.Contacts._ID,
							ContactsContract.Contacts.DISPLAY_NAME,
							ContactsContract.Contacts.HAS_PHONE_NUMBER };
					Cursor localCursor = getContentResolver().query(contactData,
							PROJECTION, null, null, null);
					localCursor.moveToFirst();
					String contactID = localCursor
							.getString(localCursor
									.getColumnIndexOrThrow(PROJECTION[0]));
					String contactDisplayName = localCursor
							.getString(localCursor
									.getColumnIndexOrThrow(PROJECTION[1]));
					Uri localUri = Uri.withAppendedPath(
							ContactsContract.Contacts.CONTENT_URI, contactID);
					localCursor.close();
					ContentValues localContentValues = new ContentValues();
					localContentValues.put(
							ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
							contactId);
					// The value comes from SettingDialog's static filePath, so it has to be set
					// before the contact picker returns.
					localContentValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SettingDialog.filePath);
					getContentResolver().update(localUri,
							localContentValues, null, null);
					Toast.makeText(
							this,
							"Ringtone assigned to: " + contactDisplayName,
							Toast.LENGTH_LONG).show();
				} catch (Exception ex) {
					// Any failure in the query or update is shown with its message, and the
					// interstitial is still tried afterwards.
					Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG)
							.show();
					ex.printStackTrace();
				}
				showInterstitial();
			}
			break;			
		}
	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}
		// The first press only sets the flag, shows a toast and may show an interstitial; the
		// activity stays open.
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Press Again to Exit", Toast.LENGTH_SHORT).show();
		showInterstitial();
	}

	@Override
	public void onClick(View v) {
		// stopPlaying is called on the class, not on a player instance, and the button is hidden
		// at once without waiting for onTaskCompleted.
		RingtonePlayer.stopPlaying();
		stop.setVisibility(View.GONE);
	}

	@Override
	public void onTaskCompleted() {
		stop.setVisibility(View.GONE);		
	}

	@Override
	public void onTaskStart() {
		stop.setVisibility(View.VISIBLE);
		
	}
}
