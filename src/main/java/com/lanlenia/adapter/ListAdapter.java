/*
 * Adapts a List of RingtoneDetails for a ListView, keeping the caller's list object itself, so its
 * size and order are read afresh on every call. getView reuses a recycled row when one is passed
 * in, fills in the title and binds the setting control to a SettingDialog for that row's ringtone.
 * The constructor's context is cast to Activity only when that control is clicked.
 */
package com.lanlenia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasarix.bestringtoneproandroid.R;
import com.lanlenia.javafile.RingtoneDetails;
import com.lanlenia.javafile.SettingDialog;

import java.util.List;

/**
 * One row per ringtone, in the order of the list: its title, and the control that opens its
 * SettingDialog.
 */
public class ListAdapter extends BaseAdapter {

    private Context context;
    private List<RingtoneDetails> ringtons;

    public ListAdapter(Context context, List<RingtoneDetails> ringtons) {
        this.context = context;
        this.ringtons = ringtons;
    }

    @Override
    public int getCount() {
        return ringtons.size();
    }

    @Override
    public RingtoneDetails getItem(int position) {
        return ringtons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place and not the ringtone if
        // the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, and both its title and its click listener are
        // replaced below, so nothing of its previous ringtone stays bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        final RingtoneDetails ringtone = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(ringtone.getTitle());
        convertView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException at click time if the adapter was built with a
                // context that is not an Activity, such as the application.
                new SettingDialog((Activity) context, ringtone).show();
            }
        });
        return convertView;
    }
}
