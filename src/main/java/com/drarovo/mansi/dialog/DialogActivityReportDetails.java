/*
 * Builds and shows a full-screen dialog that lists one saved activity report as label and value
 * rows. dialogActivityDetails fills the shared follow-up dialog layout by adding rows to its
 * ll_detail container in a fixed order. It starts with an optional formatted activity date. Then,
 * for each of thirteen activity categories, it adds a heading row, a target row and an achievement
 * row. setHeading and setText each inflate one small row view for that container. The dialog
 * cannot be cancelled, the close icon dismisses it, and the edit control is hidden, so the report
 * is read-only.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ActivityReportGetPrevious;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no state: each call builds a new Dialog, so one instance can show any number of reports.
 */
public class DialogActivityReportDetails {

    /**
     * activity is the Dialog context, the source of the layout inflater used for every row, and
     * the context for each TableVolunteer lookup. Rows appear in the order they are added, because
     * ll_detail lays out its children in sequence.
     */
    public void dialogActivityDetails(final Activity activity, ActivityReportGetPrevious activityReportGetPrevious) {
        final Dialog mDialog_activity_report = new Dialog(activity);
        // The no-title feature must be requested before setContentView, because Android throws if
        // a window feature is requested after content is set.
        mDialog_activity_report.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_activity_report.setContentView(R.layout.dialog_mother_followup);
        // A transparent window background lets the layout's own background show, and the
        // MATCH_PARENT sizes set next make the dialog fill the screen instead of wrapping its
        // content.
        mDialog_activity_report.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialog_activity_report.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches do not close the dialog, so only the close icon set up
        // below does.
        mDialog_activity_report.setCancelable(false);
        // ll_detail comes from the dialog_mother_followup layout, which the birth dialog also
        // uses, and every row below is appended to it.
        LinearLayout ll_detail = mDialog_activity_report.findViewById(R.id.ll_detail);

        // When the report has no date, no date row is added, so the list starts with the first
        // category heading.
        if (activityReportGetPrevious.getActivityDate() != null) {
            String originalFormat = activityReportGetPrevious.getActivityDate();
            // SimpleDateFormat parses leniently by default and uses the device's default locale
            // for month names.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            // d stays null when parsing fails, and the conversion below treats that as the signal
            // to fall back.
            Date d = null;
            try {
                d = inputFormat.parse(originalFormat);
            } catch (ParseException e) {
                // A parse failure is only printed, and the dialog still opens.
                e.printStackTrace();
            }
            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
            // A stored yyyy-MM-dd value is shown again as day, three-letter month and four-digit
            // year, while a string that does not parse is shown exactly as stored.
            String convertedDate = d == null ? originalFormat : outputFormat.format(d);
            ll_detail.addView(setText(activity, convertedDate, "Activity Date:"));
        }

        // A target of "0" means no target, "199" means Sahiyya; anything else is a volunteer id
        ll_detail.addView(setHeading(activity, "Monthly Data sharing meeting with Sahiya Saathi"));
        // equals is called directly on each target getter, so it must return non-null here. The
        // comparisons match only the exact strings, so a value such as "00" falls through to the
        // volunteer name lookup.
        if (activityReportGetPrevious.getMonthlyDataSharingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if(activityReportGetPrevious.getMonthlyDataSharingT().equals("199")){
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getMonthlyDataSharingT()), "Target: "));
        // Achievement values go to setText unchanged, so a null or empty achievement leaves the
        // row's value text as the layout defines it.
        ll_detail.addView(setText(activity, activityReportGetPrevious.getMonthlyDataSharingA(), "Achievement"));

        ll_detail.addView(setHeading(activity, "Knowledge Sharing meeting with Sahiya Saathi"));
        if (activityReportGetPrevious.getKnowledgeSharingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getKnowledgeSharingT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity,new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getKnowledgeSharingT()), "Target:"));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getKnowledgeSharingA(), "Achievement"));

        // The heading, target and achievement sequence repeats for each remaining category, with
        // only the getters and heading text changing. A new category needs all three rows added in
        // the same order to keep the list readable.
        ll_detail.addView(setHeading(activity, "VHSNC meetings with Sahiya Saathi"));
        if (activityReportGetPrevious.getVhsncMeetingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getVhsncMeetingT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getVhsncMeetingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getVhsncMeetingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "VHND meetings with Sahiya Saathi"));
        if (activityReportGetPrevious.getVhndMeetingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getVhndMeetingT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getVhndMeetingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getVhndMeetingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Joint Visits with Sahiya Saathi"));
        if (activityReportGetPrevious.getJointVisitsT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getJointVisitsT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getJointVisitsT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getJointVisitsA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Baseline of Community processes"));
        if (activityReportGetPrevious.getBaselineCommunityT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getBaselineCommunityT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getBaselineCommunityT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getBaselineCommunityA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Monthly Meeting with PMT/Unit head"));
        if (activityReportGetPrevious.getMonthlyMeetingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if(activityReportGetPrevious.getMonthlyMeetingT().equals("199")){
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getMonthlyMeetingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getMonthlyMeetingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Field based meeting with team/Friday meeting"));
        if (activityReportGetPrevious.getFieldBasedMeetingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if(activityReportGetPrevious.getFieldBasedMeetingT().equals("199")){
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getFieldBasedMeetingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getFieldBasedMeetingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Training (TOT/ASHA Saathi)/PRI orientation"));
        if (activityReportGetPrevious.getTrainingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getTrainingT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getTrainingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getTrainingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Block Meeting"));
        if (activityReportGetPrevious.getBlockMeetingT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getBlockMeetingT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getBlockMeetingT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getBlockMeetingA(), "Achievement: "));

        ll_detail.addView(setHeading(activity, "Case Study Collection"));
        if (activityReportGetPrevious.getCaseStudyT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if(activityReportGetPrevious.getCaseStudyT().equals("199")){
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getCaseStudyT()), "Target: "));

        // This achievement row still belongs to Case Study Collection even though a blank line
        // separates it from its target branch, and BCC starts at the next heading.
        ll_detail.addView(setText(activity, activityReportGetPrevious.getCaseStudyA(), "Achievement: "));
        ll_detail.addView(setHeading(activity, "BCC"));
        if (activityReportGetPrevious.getBccT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if(activityReportGetPrevious.getBccT().equals("199")){
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getBccT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getBccA(), "Achievement: "));

        // Other is the last category, so its achievement row is the last row in the list.
        ll_detail.addView(setHeading(activity, "Other"));
        if (activityReportGetPrevious.getOtherT().equals("0")) {
            ll_detail.addView(setText(activity, "No target fixed", "Target: "));
        }else if (activityReportGetPrevious.getOtherT().equals("199")) {
            ll_detail.addView(setText(activity, "Sahiyya", "Target: "));
        }else
            ll_detail.addView(setText(activity, new TableVolunteer(activity).getVolunteerName(activityReportGetPrevious.getOtherT()), "Target: "));
        ll_detail.addView(setText(activity, activityReportGetPrevious.getOtherA(), "Achievement: "));

        // Because the dialog cannot be cancelled, this icon is how it gets closed.
        ImageView iv_cross = mDialog_activity_report.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_activity_report.dismiss();
            }
        });
        TextView tv_edit = mDialog_activity_report.findViewById(R.id.tv_edit);
        // GONE rather than INVISIBLE removes the shared layout's edit control without leaving
        // empty space, so reports opened here cannot be edited.
        tv_edit.setVisibility(View.GONE);
        // show() runs only after every row is added, so the dialog opens with its list fully
        // built.
        mDialog_activity_report.show();

    }

    /**
     * Inflates one label and value row from view_details. Because the parent is null, the root's
     * layout_ attributes in the XML are not applied, and ll_detail gives the view default layout
     * parameters when it is added. A null or empty heading or value is skipped, leaving that
     * TextView with the text the layout sets.
     */
    private View setText(Activity activity, String value, String heading) {
        LayoutInflater li = activity.getLayoutInflater();
        View customView = li.inflate(R.layout.view_details, null);
        TextView tv_details = customView.findViewById(R.id.tv_details);
        TextView tv_heading = customView.findViewById(R.id.tv_heading);
        if (heading != null && !heading.equals(""))
            tv_heading.setText(heading);
        if (value != null && !value.equals("")) {
            tv_details.setText(value);
        }
        return customView;
    }

    /**
     * Inflates a section heading row from view_heading, and unlike setText it sets the text
     * without a null or empty check.
     */
    private View setHeading(Activity activity, String text) {
        LayoutInflater li = activity.getLayoutInflater();
        View customView = li.inflate(R.layout.view_heading, null);
        TextView tv_details = customView.findViewById(R.id.tv_details);
        tv_details.setText(text);
        return customView;
    }
}
