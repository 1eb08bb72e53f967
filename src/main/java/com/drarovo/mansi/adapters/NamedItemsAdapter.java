/*
 * Spinner adapter over a fixed list in which a subclass supplies only getName. The closed spinner
 * inflates, or reuses, inflator_spinner_view, while every drop-down row is a freshly built
 * black-on-white single-line TextView. Count, items and ids come straight from the list given to
 * the constructor, and each id equals its position.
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

import java.util.List;

/** A spinner of master-data items (castes, places, illness categories), each shown by its name. */
public abstract class NamedItemsAdapter<T> extends ArrayAdapter<T> {

    private Context context;
    private List<T> values;

    public NamedItemsAdapter(Context context, int textViewResourceId, List<T> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    /** The item's name, as the spinner shows it. */
    protected abstract String getName(T item);

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public T getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflator_spinner_view, parent, false);
        }

        TextView tv_spinner = (TextView) convertView.findViewById(R.id.tv_spinner);
        tv_spinner.setText(getName(values.get(position)));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored here, so a new TextView is built for every drop-down row.
        TextView v = new TextView(context);

        // Padding is in pixels, as setPadding takes it, and the same on all four sides.
        int pad = 15;

        v.setPadding(pad, pad, pad, pad);
        v.setTextColor(Color.BLACK);
        v.setSingleLine(true);
        v.setBackgroundColor(Color.WHITE);

        // setTextAppearance without a context exists only from API 23 (M), so older devices use
        // the form that takes the context.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            v.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        } else {
            v.setTextAppearance(android.R.style.TextAppearance_Medium);
        }

        v.setText(getName(values.get(position)));
        return v;
    }

}
