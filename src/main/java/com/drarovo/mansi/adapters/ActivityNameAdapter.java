/*
 * Supplies a spinner with plain strings taken from the list given to the constructor. The closed
 * spinner shows the inflated spinner layout, and each drop-down row is a plain TextView built in
 * code.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarovo.mansi.R;

import java.util.ArrayList;

public class ActivityNameAdapter extends ArrayAdapter<String> {

    private Context context;
    private ArrayList<String> ar;

    public ActivityNameAdapter(Context context, int resource, ArrayList<String> ar) {
        // The list is not passed to the base adapter, so count, items and text all come from ar
        // through the overrides below.
        super(context, resource);
        this.context = context;
        this.ar = ar;
    }

    @Override
    public int getCount() {
        return ar.size();
    }

    @Override
    public String getItem(int position) {
        return ar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A recycled view is reused as is; only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflator_spinner_view, parent, false);
        }

        TextView tv_spinner = (TextView) convertView.findViewById(R.id.tv_spinner);
        tv_spinner.setText(ar.get(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new view is built for every drop-down row; convertView is not reused here.
        TextView v = new TextView(context);

        // setPadding takes pixels, so this is 15 px on each side whatever the screen density.
        int pad = 15;

        v.setPadding(pad, pad, pad, pad);
        v.setTextColor(Color.BLACK);
        v.setSingleLine(true);

        // The one-argument setTextAppearance exists only from API 23 (M); older devices use the
        // context-taking overload.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            v.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        } else {
            v.setTextAppearance(android.R.style.TextAppearance_Medium);
        }

        v.setBackgroundColor(Color.WHITE);
        v.setText(ar.get(position));
        return v;
    }

}
