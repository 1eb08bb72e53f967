/*
 * Shows a full-screen dialog that lists one birth record's fields as label and value rows and lets
 * the user edit the record. dialogBirthDetails logs each field and adds rows through setText to
 * the ll_detail container of the shared follow-up layout. It turns the volunteer id into a name
 * and wires the close and edit controls before showing the dialog. The edit control passes the
 * whole record to EditBirthDetailsActivity and closes the dialog.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditBirthDetailsActivity;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.BirthListObject;

public class DialogBirthDetails {

    public void dialogBirthDetails(final Activity mActivity, final BirthListObject birthListObject) {
        // The whole record is logged once, and then each field is logged again just before its row
        // is added.
        Log.d("@@@ ","DialogBirthDetails: \n"+birthListObject.toString());
        final Dialog mDialog_birth = new Dialog(mActivity);
        mDialog_birth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_birth.setContentView(R.layout.dialog_mother_followup);
        mDialog_birth.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog_birth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches are ignored, so only the close icon or the edit control
        // closes the dialog.
        mDialog_birth.setCancelable(false);
        LinearLayout ll_detail = mDialog_birth.findViewById(R.id.ll_detail);

        Log.d("@@@ ","Mother Name: "+birthListObject.getMotherName());
        ll_detail.addView(setText(mActivity,birthListObject.getMotherName(), "Mother Name:"));

        Log.d("@@@ ","HSC: "+birthListObject.getHsc());
        ll_detail.addView(setText(mActivity,birthListObject.getHsc(), "HSC:"));

        Log.d("@@@ ","Village: "+birthListObject.getVillage());
        ll_detail.addView(setText(mActivity,birthListObject.getVillage(), "Village:"));

        Log.d("@@@ ","DOB: "+birthListObject.getDob());
        // A null date of birth leaves out the row entirely, while an empty one adds the row with
        // an empty value. Any other value is converted from yyyy-MM-dd to day, short month and
        // year by Utils.changeDateNTimeFormat.
        if (birthListObject.getDob() != null)
            ll_detail.addView(setText(mActivity,!birthListObject.getDob().equals("")?Utils.changeDateNTimeFormat(birthListObject.getDob(), "yyyy-MM-dd", "dd MMM yyyy"): "", "Date of birth:"));

        Log.d("@@@ ","Weight: "+birthListObject.getWeight());
        ll_detail.addView(setText(mActivity,birthListObject.getWeight(), "Weight:"));

        Log.d("@@@ ","Gender: "+birthListObject.getGender());
        // Unlike the date of birth, a null gender still adds a Gender row, passing an empty value
        // so the layout's default text shows.
        if (birthListObject.getGender() != null)
            ll_detail.addView(setText(mActivity,birthListObject.getGender(), "Gender:"));
        else
            ll_detail.addView(setText(mActivity,"", "Gender:"));

        Log.d("@@@ ","Place of birth: "+birthListObject.getPlaceOfDelivery());
        ll_detail.addView(setText(mActivity,birthListObject.getPlaceOfDelivery(), "Place of birth:"));

        Log.d("@@@ ","Place name: "+birthListObject.getBirthPlaceName());
        ll_detail.addView(setText(mActivity,birthListObject.getBirthPlaceName(), "Place name:"));

        Log.d("@@@ ","Type: "+birthListObject.getTypeOfDelivery());
        ll_detail.addView(setText(mActivity,birthListObject.getTypeOfDelivery(), "Type:"));

        // The volunteer name is looked up twice, each time with a new TableVolunteer, and the
        // first result must be non-null because equals is called on it.
        Log.d("@@@ ","Saiyaan Sathi: "+birthListObject.getVolunteerId());

        // Fall back to the raw volunteer id when no name is found
        if (new TableVolunteer(mActivity).getVolunteerName(birthListObject.getVolunteerId()).equals(""))
            ll_detail.addView(setText(mActivity,birthListObject.getVolunteerId(), "Saiyaan Sathi:"));
        else
            ll_detail.addView(setText(mActivity,new TableVolunteer(mActivity).getVolunteerName(birthListObject.getVolunteerId()), "Saiyaan Sathi:"));

        ImageView iv_cross = mDialog_birth.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_birth.dismiss();
            }
        });
        TextView tv_edit = mDialog_birth.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,EditBirthDetailsActivity.class);
                // The record shown in the dialog is handed to the edit screen under the key
                // birthDetail, and that screen reads it back by the same key.
                intent.putExtra("birthDetail",birthListObject);
                mActivity.startActivity(intent);
                // Passing 0 for both animations turns off the transition into the edit screen.
                mActivity.overridePendingTransition(0,0);
                // The dialog is dismissed right after the edit screen starts, so it is not still
                // open when the user comes back.
                mDialog_birth.dismiss();
            }
        });
        mDialog_birth.show();

    }

    /**
     * Works like the row builder in the activity report dialog: a null or empty heading or value
     * is skipped, leaving that TextView's layout text in place.
     */
    private View setText(Activity mActivity, String value, String heading) {
        LayoutInflater li = mActivity.getLayoutInflater();
        View customView = li.inflate(R.layout.view_details, null);
        TextView tv_details = customView.findViewById(R.id.tv_details);
        TextView tv_heading = customView.findViewById(R.id.tv_heading);
        if (heading != null && !heading.equals(""))
            tv_heading.setText(heading);
        if (value != null && !value.equals(""))
            tv_details.setText(value);
        return customView;
    }
}
