/*
 * Feeds a list of volunteers to a spinner. The closed spinner shows the selected entry through an
 * inflated layout, while each drop-down row is a plain text view built in code. Both label an
 * entry the same way, adding the volunteer code in brackets when the code is not empty.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.objects.VolunteerObject;

import java.util.List;

public class VolunteersAdapter extends ArrayAdapter<VolunteerObject> {
    private Context context;
    // Values for Spinner
    private List<VolunteerObject> values;

    public VolunteersAdapter(Context context, int textViewResourceId, List<VolunteerObject> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        // Count, item lookup and both labels read this list, so the positions the spinner hands
        // out index straight into it.
        this.values = values;
    }

    public int getCount() {
        return values.size();
    }

    public VolunteerObject getItem(int position) {
        return values.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so an id follows whatever item sits at that index
        // rather than a particular volunteer.
        return position;
    }


    // View shown for the selected item in the closed spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the spinner has no recycled view to hand back; otherwise the old view
        // is relabelled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflator_spinner_view, parent, false);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tv_spinner);
        // Name "A" with code "7" shows as "A (7)"; an empty code shows just "A".
        if(!values.get(position).getVolunteerCode().equals("")) {
            tv.setText(values.get(position).getName() + " (" + values.get(position).getVolunteerCode() + ")");
        }else {
            tv.setText(values.get(position).getName());
        }
        return convertView;
    }

    // Row shown in the drop down list
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A new view is made on every call and convertView is not used, so each row's styling is
        // set here in code, with padding in pixels.
        TextView tv = new TextView(context);
        tv.setPadding(15, 15, 15, 15);
        tv.setTextColor(Color.BLACK);
        tv.setSingleLine(true);
        tv.setBackgroundColor(Color.WHITE);
        if(!values.get(position).getVolunteerCode().equals("")) {
            tv.setText(values.get(position).getName() + " (" + values.get(position).getVolunteerCode() + ")");
        }else {
            tv.setText(values.get(position).getName());
        }
        return tv;
    }
}
