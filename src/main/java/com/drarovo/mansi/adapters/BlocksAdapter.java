/*
 * Feeds a spinner with BlockObject entries, showing each entry's name in both the closed view and
 * the drop-down. The closed view uses the inflated spinner layout, while each drop-down row is a
 * white, black-text TextView built in code.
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
import com.drarovo.mansi.objects.BlockObject;

import java.util.List;

public class BlocksAdapter extends ArrayAdapter<BlockObject> {

    private Context context;
    private List<BlockObject> values;

    public BlocksAdapter(Context context, int textViewResourceId, List<BlockObject> values) {
        // The same list goes to the base adapter and to values, so both read the same entries.
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public BlockObject getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; it is not taken from the block itself.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflator_spinner_view, parent, false);
        }

        TextView tv_spinner = (TextView) convertView.findViewById(R.id.tv_spinner);
        tv_spinner.setText(values.get(position).getName());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A fresh view is built for every drop-down row, with 15 px padding on each side.
        TextView v = new TextView(context);

        int pad = 15;

        v.setPadding(pad, pad, pad, pad);
        v.setTextColor(Color.BLACK);
        v.setSingleLine(true);
        v.setBackgroundColor(Color.WHITE);

        // The one-argument setTextAppearance exists only from API 23 (M); older devices use the
        // context-taking overload.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            v.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        } else {
            v.setTextAppearance(android.R.style.TextAppearance_Medium);
        }

        v.setText(values.get(position).getName());
        return v;
    }

}
