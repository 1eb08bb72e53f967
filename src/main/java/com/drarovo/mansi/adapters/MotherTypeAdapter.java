/*
 * Feeds string options into a spinner, using the inflator_spinner_view layout for the selected
 * item and a label built in code for each open drop-down row. Because super receives no objects,
 * getCount, getItem and getItemId are overridden to answer from the held list, and each item's id
 * equals its position.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarovo.mansi.R;

import java.util.ArrayList;

public class MotherTypeAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> items;

    public MotherTypeAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId);
        this.context = context;
        this.items = objects;
    }

    public int getCount() {
        return items.size();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates only when no recycled view is offered; a reused view keeps its layout and just gets
     * the new text.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.inflator_spinner_view, parent, false);
        }
        TextView tv_spinner = (TextView) convertView.findViewById(R.id.tv_spinner);
        tv_spinner.setText(items.get(position));
        return convertView;
    }

    /**
     * Creates a fresh TextView on each call, ignoring convertView, with 15 px padding, black
     * single-line text on white and the platform medium style; the one-argument setTextAppearance
     * exists only from API level 23 (M).
     */
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        TextView label = new TextView(context);
        label.setPadding(15, 15, 15, 15);
        label.setTextColor(Color.BLACK);
        label.setSingleLine(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            label.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        } else {
            label.setTextAppearance(android.R.style.TextAppearance_Medium);
        }
        label.setBackgroundColor(Color.WHITE);
        label.setText(items.get(position));
        return label;
    }
}
