/*
 * Builds a fixed emergency contact screen. intViews appends rows to lin_add_contact in display
 * order: a heading row for each role group, followed by one row per block with its contact name
 * and phone text. Each contact row comes from setText, and tapping its phone text starts a call,
 * but only when CALL_PHONE permission has already been granted.
 */
package com.drarovo.mansi.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.drarovo.mansi.R;

public class EmergencyContactListActivity extends BaseActivity {
    private LinearLayout lin_add_contact;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentLayout(R.layout.activity_emergency_contact);
        intViews();
    }

    /**
     * The order of the addView calls is the order shown on screen; each heading row is followed by
     * the block rows of its group until the next heading.
     */
    private void intViews() {
        setTopBarName("Emergency", "Contact List");

        lin_add_contact = findViewById(R.id.lin_add_contact);
        lin_add_contact.addView(setHeading(this, "MOIC"));
        lin_add_contact.addView(setText("Ichagarh", "Dr. Contact Person 1", "5550100001"));
        lin_add_contact.addView(setText("Chandil", "Dr. Contact Person 2", "5550100002"));
        lin_add_contact.addView(setText("Rajnagar", "Dr. Contact Person 3", "5550100003, 5550100004"));
        lin_add_contact.addView(setText("Kuchai", "Dr. Contact Person 4", "5550100005"));
        lin_add_contact.addView(setText("Gamhariya", "Dr. Contact Person 5", "5550100006"));
        lin_add_contact.addView(setText("Nimdih", "Dr. Contact Person 6", "5550100007"));
        lin_add_contact.addView(setText("Kharsawan", "Dr. Contact Person 7", "5550100008"));
        lin_add_contact.addView(setText("Seraikela", "Dr. Contact Person 8", "5550100009, 5550100010"));
        lin_add_contact.addView(setText("Manoharpur", "Dr. Contact Person 9", "5550100011"));
        lin_add_contact.addView(setText("Noamundi", "Contact Person 10", "5550100012"));
        lin_add_contact.addView(setText("Joda", "Contact Person 11", "5550100013"));
        lin_add_contact.addView(setText("Harichandanpur", "Contact Person 12", "5550100014"));
        lin_add_contact.addView(setHeading(this, "BPM"));
        lin_add_contact.addView(setText("Ichagarh", "Contact Person 13", "5550100015"));
        lin_add_contact.addView(setText("Rajnagar", "Contact Person 14", "5550100016, 5550100017"));
        lin_add_contact.addView(setText("Kuchai", "Contact Person 15", "5550100018"));
        lin_add_contact.addView(setText("Gamhariya", "Contact Person 16", "5550100019"));
        lin_add_contact.addView(setText("Nimdih", "Contact Person 17", "5550100020"));
        lin_add_contact.addView(setText("Kharsawan", "Contact Person 18", "5550100021"));
        lin_add_contact.addView(setText("Seraikela", "Contact Person 19", "5550100022"));
        lin_add_contact.addView(setText("Manoharpur", "Contact Person 20", "5550100023"));
        lin_add_contact.addView(setText("Joda", "Contact Person 21", "5550100024, 5550100025"));
        lin_add_contact.addView(setText("Harichandanpur", "Contact Person 22", "5550100026"));
        lin_add_contact.addView(setHeading(this, "BAM"));
        lin_add_contact.addView(setText("Chandil", "Contact Person 23", "5550100027"));
        lin_add_contact.addView(setHeading(this, "BDM"));
        lin_add_contact.addView(setText("Noamundi", "Contact Person 24", "5550100028"));
    }


    /**
     * Inflates one contact row with no parent, so the row is attached only when the caller passes
     * it to addView.
     */
    private View setText(String Block, String name, final String contact) {
        View setContactView = getLayoutInflater().inflate(R.layout.view_details_emergency, null);

        TextView tv_block = setContactView.findViewById(R.id.tv_block);
        TextView tv_name = setContactView.findViewById(R.id.tv_name);
        TextView tv_contact = setContactView.findViewById(R.id.tv_contact);

        if (!Block.equals("") || Block != null) {
            tv_block.setText(Block);
        }
        if (!name.equals("") || name != null) {
            tv_name.setText(name);
        }

        if (!contact.equals("") || contact != null) {
            tv_contact.setText(contact);
            // The listener keeps the final contact string, so each row dials its own text.
            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The whole contact string goes into the tel: URI, so a row whose text holds
                    // two numbers separated by a comma passes both in one URI, as in "tel:a, b".
                    callIntent.setData(Uri.parse("tel:" + contact));
                    // ACTION_CALL places the call directly and needs CALL_PHONE. If the permission
                    // is not granted, the tap returns silently, and no permission request is made
                    // here.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(callIntent);
                }
            });
        }

        return setContactView;
    }


    /**
     * Inflates a heading row through the given activity's inflater and sets its label; intViews
     * passes this activity.
     */
    private View setHeading(Activity activity, String details) {
        View rowView = activity.getLayoutInflater().inflate(R.layout.view_heading, null);
        TextView tv_details = rowView.findViewById(R.id.tv_details);
        tv_details.setText(details);
        return rowView;
    }
}
