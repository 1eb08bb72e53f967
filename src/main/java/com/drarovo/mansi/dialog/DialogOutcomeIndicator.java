/*
 * Builds and shows a full-screen dialog listing the monthly outcome-indicator counts held in one
 * OutcomeIndicatorObject, with one inflated heading-and-value row per count.
 * dialogOutcomeIndicator creates the Dialog, appends rows to the ll_detail container through
 * setText, wires the close and edit controls, and shows the dialog last. The edit control passes
 * the same object to EditOutcomeIndicatorDetails as an intent extra and then dismisses. Nothing is
 * kept between calls, so each call makes a fresh dialog.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditOutcomeIndicatorDetails;
import com.drarovo.mansi.objects.OutcomeIndicatorObject;

public class DialogOutcomeIndicator {

    /**
     * Needs a non-null outcomeIndicatorObject, because its toString is called for the log before
     * any row is built. mActivity is the dialog's context, the inflater source for every row and
     * the starter of the edit activity.
     */
    public void dialogOutcomeIndicator(final Activity mActivity, final OutcomeIndicatorObject outcomeIndicatorObject) {
        final Dialog mDialog_outcome = new Dialog(mActivity);
        // The no-title feature is requested before setContentView because Android rejects window
        // feature requests once content has been added.
        mDialog_outcome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_outcome.setContentView(R.layout.dialog_mother_followup);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame, and the match-parent size then makes the dialog fill the screen.
        mDialog_outcome.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog_outcome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With cancel disabled, Back and outside touches do nothing, so only the cross icon or the
        // edit action closes the dialog.
        mDialog_outcome.setCancelable(false);

        Log.d("@@@ ", "Dialog Outcome Indicator ==> " + outcomeIndicatorObject.toString());

        // Rows appear in the order of the addView calls below, so reordering those calls reorders
        // the screen. The first block covers pregnant and high-risk women.
        LinearLayout ll_detail = (LinearLayout) mDialog_outcome.findViewById(R.id.ll_detail);

        // No of pregnant woman Identfied
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getCounselledVhndM(), "No of pregnant women counselled this month- VHND site:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskM(), "No of pregnant women identified in High Risk condition:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskVisitedM(), "No of High Risk Pregnant women visited:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskDeliveredM(), "No of High Risk Pregnant women delivered this month:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskDeliveredInstitutionM(), "No of High Risk Pregnant women delivered in institution:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskDeliveredHomeM(), "No of High Risk Pregnant women delivered at home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskLiveBirthM(), "No of Live birth in High risk pregnant women deliveries:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskStillBirthM(), "No of Still births in High risk pregnant women deliveries:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskAbortionM(), "No of Abortion case in High risk pregnant women deliveries:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getMaternalDeathM(), "No of maternal death this month:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getWomanRiskMaternalDeathM(), "No of maternal death among high risk pregnant women:"));
        // End No of pregnant woman Identfied

        // No of newborn Identified
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskM(), "No of newborn identified in High risk condition:"));
        // From the row above onward, the block covers high-risk newborns and ends with deaths,
        // cases managed by Sahiyya and 42-day survival.
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskDeliveryHospitalM(), "No of newborn High risk had delivery in Hospital/Institution:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskPretermHospitalM(), "No of high risk newborn were preterm in Hosptial:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRisk2kgHospitalM(), "No of high risk newborn had birth weight less than 2 kg in Hosptial:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskFeedingHospitalM(), "No of newborn had breast feeding problem at birth in Hospital:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskRefferHospitalM(), "No of high risk newborn referred to hospital:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskDeliveryHomeM(), "No of newborn high risk had delivery at home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskPretermHomeM(), "No of high risk newborn were preterm at Home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRisk2kgHomeM(), "No of high risk newborn had birth weight less than 2 kg at Home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskFeedingHomeM(), "No of newborn had breast feeding problem at birth at Home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNewbornRiskRefferHomeM(), "No of high risk newborn referred to home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNeonatalDeathHospitalM(), "No of neonatal deaths in hospital/institution:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getEarlyNeonatalDeathHospitalM(), "No of early neonatal deaths in Hospital:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getNeonatalDeathHomeM(), "No of neonatal deaths at Home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getEarlyNeonatalDeathHomeM(), "No of early neonatal deaths at home:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getHypothermiaSahiyyaM(), "No of newborn case managed for Hypothermia Managed by Sahiyya:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getBreastFeedingSahiyyaM(), "No of newborn case managed for breast feeding problem managed by Sahiyya:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getAsphyxiaSahiyyaM(), "No of newborn case managed for Asphyxia in home delivery Managed by Sahiyya:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getPusCordSahiyyaM(), "No of newborn with Pus in Cord managed by Sahiyya:"));
        ll_detail.addView(setText(mActivity, outcomeIndicatorObject.getSurvivedM(), "No of high risk newborn survived post natal period - 42 days:"));
        // End No of newborn Identfied

        ImageView iv_cross = (ImageView) mDialog_outcome.findViewById(R.id.iv_cross);
        // The cross only dismisses the dialog; the object is neither changed nor saved.
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_outcome.dismiss();
            }
        });

        TextView tv_edit = (TextView) mDialog_outcome.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(mActivity, EditOutcomeIndicatorDetails.class);
                // The whole object travels under the key "MPROutcomeIndicator", and any reader
                // must use that same key. This putExtra overload compiles only if the object type
                // is Parcelable or Serializable.
                mIntent.putExtra("MPROutcomeIndicator", outcomeIndicatorObject);
                mActivity.startActivity(mIntent);
                // Passing 0 for both animations switches off the activity transition.
                mActivity.overridePendingTransition(0, 0);

                // Dismissing after the edit screen starts keeps the old dialog from still showing
                // over mActivity when the user returns.
                mDialog_outcome.dismiss();

            }
        });

        // show runs last so the dialog appears with every row and listener already in place.
        mDialog_outcome.show();
    }

    /**
     * Builds one row from view_outcome_details, taking the heading from subHead and the value from
     * subject. A null or empty string leaves that TextView with whatever text the layout gives it,
     * so a count of "" shows only its heading. Each call inflates a new, unattached view that the
     * caller must add to a parent.
     */
    private View setText(Activity mActivity, String subject, String subHead) {
        // With a null root, the layout_ sizes on the layout's root element are ignored, and
        // ll_detail applies its own default parameters when the row is added.
        View view = mActivity.getLayoutInflater().inflate(R.layout.view_outcome_details, null);
        TextView tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView tv_heading = (TextView) view.findViewById(R.id.tv_heading);
        if (subHead != null && !subHead.equals("")) {
            tv_heading.setText(subHead);
        }

        if (subject != null && !subject.equals("")) {
            tv_details.setText(subject);
        }

        return view;
    }
}
