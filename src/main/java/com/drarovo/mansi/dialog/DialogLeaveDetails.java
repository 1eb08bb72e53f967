/*
 * Builds and shows a full-screen, non-cancellable dialog describing one leave entry. The current
 * user's name and role come from Prefs, while the dates, reason and status come from the
 * LeaveListObject. Each value becomes a heading/value row built by setText and appended in order
 * to the ll_detail container. Both dates are reparsed for display, and the status row is coloured
 * by its value.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.objects.LeaveListObject;
import com.drarovo.mansi.util.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogLeaveDetails {

    public void dialogLeaveDetails(Activity activity, LeaveListObject leave) {
        final Prefs preferences;

        preferences = new Prefs(activity);

        final Dialog mDialog_leave;
        mDialog_leave = new Dialog(activity);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        mDialog_leave.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_leave.setContentView(R.layout.dialog_mother_detail);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn
        // behind the full-screen content.
        mDialog_leave.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog_leave.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mDialog_leave.setCancelable(false);

        TextView txt_edit = (TextView) mDialog_leave.findViewById(R.id.tv_edit);
        // The shared dialog_mother_detail layout includes an edit label, which is hidden here.
        txt_edit.setVisibility(View.GONE);

        LinearLayout l1 = (LinearLayout) mDialog_leave.findViewById(R.id.ll_detail);

        l1.addView(setText(activity, preferences.getUserName(), "Name: "));
        l1.addView(setText(activity, preferences.getUserRole(), "Designation: "));


        String fro = leave.getFromDate();
        String to = leave.getToDate();

        Date fDate = null;
        Date tDate = null;
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates share one try block, so if the from date fails to parse, the to date is never
        // attempted and both stay null; if only the to date fails, fDate is kept.
        try {
            fDate = simple.parse(fro);
            tDate = simple.parse(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Locale.US keeps the month abbreviation in English whatever the device language; a date
        // that did not parse is shown as its raw stored string instead.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String fromDate = fDate == null ? fro : dateFormat.format(fDate);
        String toDate = tDate == null ? to : dateFormat.format(tDate);

        l1.addView(setText(activity, fromDate, "From date: "));
        l1.addView(setText(activity, toDate, "To date: "));
        l1.addView(setText(activity, leave.getReasonForLeave(), "Reason for leave: "));
        l1.addView(setText(activity, leave.getStatus(), "Get Status: "));

        ImageView iv_cross = (ImageView) mDialog_leave.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_leave.dismiss();
            }
        });

        mDialog_leave.show();
    }

    private View setText(Activity mActivity, String text, String textHeading) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.view_details, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_details);
        TextView textViewHeading = (TextView) view.findViewById(R.id.tv_heading);
        if (!textHeading.equals("") || textHeading != null) {
            textViewHeading.setText(textHeading);
        }
        if (!text.equals("") || text != null) {
            textView.setText(text);
        }
        // Only the exact lower-case values approved, pending and rejected change the text colour
        // to green, yellow or red; anything else, including Approved, keeps the layout's default
        // colour.
        if (text.equals("approved"))
            textView.setTextColor(Color.GREEN);
        else if (text.equals("pending"))
            textView.setTextColor(Color.YELLOW);
        else if (text.equals("rejected"))
            textView.setTextColor(Color.RED);
        return view;
    }
}
