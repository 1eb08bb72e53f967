/*
 * Builds and shows a full-screen, untitled, non-cancelable dialog that lists one death record as
 * heading/value rows, reusing the follow-up dialog layout. dialogDeathDetails logs the object,
 * then appends rows to ll_detail through setText. Most fields are added without any empty check.
 * The two dates are reformatted only when non-null, and the volunteer id is resolved to a name.
 * The close icon dismisses the dialog; the edit action opens EditDeathDetailsActivity with the
 * record, without a transition animation, and then dismisses.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditDeathDetailsActivity;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.DeathListObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogDeathDetails {


    public void dialogDeathDetails(final Activity mActivity, final DeathListObject deathListObject) {

        // Debug log lines under the tag "@@@ " print the object's toString and its category before
        // the dialog is built.
        Log.d("@@@ ", "Death details object ==> " + deathListObject.toString());
        Log.d("@@@ ", "Death details object ==> " + deathListObject.getCategory());

        final Dialog mDialog_death = new Dialog(mActivity);
        mDialog_death.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_death.setContentView(R.layout.dialog_mother_followup);
        mDialog_death.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        mDialog_death.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The back key does not cancel the dialog; it closes only through the close icon or the
        // edit action.
        mDialog_death.setCancelable(false);

        LinearLayout _ll_detail = (LinearLayout) mDialog_death.findViewById(R.id.ll_detail);


        // The name, village and category rows have no checks, so they are always added, whatever
        // their values.
        _ll_detail.addView(setText(mActivity, deathListObject.getName(), "Name:"));
        _ll_detail.addView(setText(mActivity, deathListObject.getVillage(), "Village:"));

        _ll_detail.addView(setText(mActivity, deathListObject.getCategory(), "Category:"));

        // Only null is tested here, not the empty string. An empty date fails to parse and,
        // through the fallback below, is shown as an empty row.
        if (deathListObject.getDateOfDeath() != null) {
            String date_of_death = deathListObject.getDateOfDeath();
            // Death dates are expected with dashes in year-month-day order, unlike the slash
            // format used by the child dialogs.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = fmt.parse(date_of_death);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            // An unparsable value is shown exactly as stored; otherwise it becomes day, short
            // month name (default locale) and year.
            String format = date == null ? date_of_death : fmtOut.format(date);

            _ll_detail.addView(setText(mActivity, format, "Date of death:"));
        }

        _ll_detail.addView(setText(mActivity, deathListObject.getDayOfDeath(), "Day of death:"));
        _ll_detail.addView(setText(mActivity, deathListObject.getCauseOfDeath(), "Cause of death:"));

        // The date of birth uses the same null check, dash format and raw-string fallback as the
        // date of death.
        if (deathListObject.getDob() != null) {

            String date_of_birth = deathListObject.getDob();

            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = fmt.parse(date_of_birth);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            String format = date == null ? date_of_birth : fmtOut.format(date);

            _ll_detail.addView(setText(mActivity, format, "DOB:"));
        }

        _ll_detail.addView(setText(mActivity, deathListObject.getDeathPlaceName(), "Death place name:"));


        _ll_detail.addView(setText(mActivity, deathListObject.getPlaceOfDeath(), "Place of death:"));
        _ll_detail.addView(setText(mActivity, deathListObject.getType(), "Type:"));

        // When getVolunteerName returns an empty string, the raw volunteer id is shown; otherwise
        // the name from a second lookup is shown.
        if (new TableVolunteer(mActivity).getVolunteerName(deathListObject.getVolunteerId()).equals("")) {
            _ll_detail.addView(setText(mActivity, deathListObject.getVolunteerId(), "Saiyaan Sathi:"));
        } else {
            _ll_detail.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(deathListObject.getVolunteerId()), "Saiyaan Sathi:"));
        }

        Log.d("@@@ ", "deathListObject.getPlace_of_delivery() ==> " + deathListObject.getPlace_of_delivery());

        // Place of delivery is the only field here with an empty-string check, so
        // getPlace_of_delivery must return non-null.
        if (!deathListObject.getPlace_of_delivery().equals("")) {
            _ll_detail.addView(setText(mActivity, deathListObject.getPlace_of_delivery(), "Place of delivery:"));
        }


        ImageView _iv_cross = (ImageView) mDialog_death.findViewById(R.id.iv_cross);
        _iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_death.dismiss();
            }
        });


        TextView tv_edit = (TextView) mDialog_death.findViewById(R.id.tv_edit);
        // This method never sets the edit action's visibility, so it stays as the layout defines
        // it, whatever the record's status.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EditDeathDetailsActivity.class);
                intent.putExtra("deathDetail", deathListObject);
                mActivity.startActivity(intent);
                // Passing 0 for both animations turns off the activity transition animation, so
                // the edit screen replaces the list with no animation.
                mActivity.overridePendingTransition(0, 0);
                mDialog_death.dismiss();
            }
        });

        mDialog_death.show();
    }

    /**
     * Inflates a new view_details row with no parent and sets its heading and details. Both
     * conditions are true for any non-null argument, and a null argument throws at equals.
     */
    private View setText(Activity context, String text, String heading) {

        View view = context.getLayoutInflater().inflate(R.layout.view_details, null);

        TextView _tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView _tv_heading = (TextView) view.findViewById(R.id.tv_heading);

        if (!heading.equals("") || heading != null) {
            _tv_heading.setText(heading);
        }

        if (!text.equals("") || text != null) {
            _tv_details.setText(text);
        }


        return view;
    }
}
