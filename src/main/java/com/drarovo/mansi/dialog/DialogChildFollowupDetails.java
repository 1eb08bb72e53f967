/*
 * Builds and shows a full-screen, untitled, non-cancelable dialog that lists one child follow-up
 * record as heading/value rows. dialogChildFollowupDetails adds rows to ll_detail through setText:
 * dates, resolved illness category and volunteer, status and free-text fields, and last the
 * resolved symptom and corrective-measure lists. Ids are turned into names through the Table*
 * lookups, falling back to the raw value when a lookup returns an empty string. Dates that fail to
 * parse are shown as stored. The close icon dismisses the dialog; the edit action, hidden when the
 * status is "synced", opens EditHighRiskChildFollowupActivity with the record and then dismisses.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditHighRiskChildFollowupActivity;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableIllnessCategories;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ChildFollowupObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DialogChildFollowupDetails {

    /**
     * The symptom and corrective-measure rows are added after the close-button wiring, so they
     * appear after the recommendation row, at the bottom of the list.
     */
    public void dialogChildFollowupDetails(final Activity mActivity, final ChildFollowupObject _childFollowupObject) {
        final Dialog mDialog_child_followup = new Dialog(mActivity);
        mDialog_child_followup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only ll_detail, iv_cross and tv_edit are looked up in this layout.
        mDialog_child_followup.setContentView(R.layout.dialog_mother_followup);
        mDialog_child_followup.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        mDialog_child_followup.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The back key does not cancel the dialog; only the close icon or the edit action close
        // it.
        mDialog_child_followup.setCancelable(false);

        LinearLayout _ll_detail = (LinearLayout) mDialog_child_followup.findViewById(R.id.ll_detail);

        if (!_childFollowupObject.getFirstVisit().equals("")){

            String first_visit = _childFollowupObject.getFirstVisit();
            // The stored first visit date is expected with slashes in year/month/day order.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try
            {
                date = fmt.parse(first_visit);
            }
            catch(ParseException pe)
            {
                pe.printStackTrace();
            }

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            // When parsing failed, date is null and the stored string is shown unchanged.
            // Otherwise the date is reformatted to day, short month name (default locale) and
            // year.
            String format = date == null ? first_visit : fmtOut.format(date);

            _ll_detail.addView(setText(mActivity, format, "First visit:"));
        }

        // No empty-string guard here: the illness category row is always added. When the lookup
        // returns an empty string, the raw stored value is shown, even if it is empty itself. The
        // lookup runs a second time on a new TableIllnessCategories when it resolves.
        if (new TableIllnessCategories(mActivity).getCategoryName(_childFollowupObject.getIllnessCategories()).equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getIllnessCategories(), "Problem Diagnosed:"));
        }else {
            _ll_detail.addView(setText(mActivity, new TableIllnessCategories(mActivity).getCategoryName(_childFollowupObject.getIllnessCategories()), "Problem Diagnosed:"));
        }

        // The volunteer id is resolved the same way, with the same fallback to the raw id, under
        // the "Saiyaan Sathi:" heading.
        if (new TableVolunteer(mActivity).getVolunteerName(_childFollowupObject.getVolunteerId()).equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getVolunteerId(), "Saiyaan Sathi:"));
        }else {
            _ll_detail.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(_childFollowupObject.getVolunteerId()), "Saiyaan Sathi:"));
        }

        if (!_childFollowupObject.getNextVisitDate().equals("")){
            String next_visit_date = _childFollowupObject.getNextVisitDate();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
            Date date_next_visit_date = null;
            try
            {
                date_next_visit_date = fmt.parse(next_visit_date);
            }
            catch(ParseException pe)
            {
                pe.printStackTrace();
            }

            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            // Uses the same fallback as the first visit: an unparsable next follow-up date is
            // shown exactly as stored.
            String format = date_next_visit_date == null ? next_visit_date : fmtOut.format(date_next_visit_date);

            _ll_detail.addView(setText(mActivity, format, "Next Follow Up Date:"));
        }

        // The follow-up status row has no empty check and is always added.
        _ll_detail.addView(setText(mActivity, _childFollowupObject.getVisitStatus(), "Follow Up Status:"));

        if (!_childFollowupObject.getOther_symptoms().equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getOther_symptoms(), "Other Symptoms:"));
        }

        if (!_childFollowupObject.getOther_corrective_measures().equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getOther_corrective_measures(), "Other Corrective Measures:"));
        }

        if (!_childFollowupObject.getOther().equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getOther(), "Other:"));
        }

        if (!_childFollowupObject.getRecommendations().equals("")){
            _ll_detail.addView(setText(mActivity, _childFollowupObject.getRecommendations(), "Recommendation:"));
        }

        ImageView _iv_cross = (ImageView) mDialog_child_followup.findViewById(R.id.iv_cross);
        _iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_child_followup.dismiss();
            }
        });

        if (!_childFollowupObject.getSymptoms().equals("")){
            // This splits on commas without trimming and resolves each id through TableSymptoms.
            // Unresolved ids are appended raw, and ", " is added after every item but the last.
            List<String> symptoms = Arrays.asList(_childFollowupObject.getSymptoms().split(","));
            StringBuilder text = new StringBuilder();
            for (int i = 0 ; i < symptoms.size() ; i++){
                if (!new TableSymptoms(mActivity).getSymptomsName(symptoms.get(i)).equals("")){
                    text.append(new TableSymptoms(mActivity).getSymptomsName(symptoms.get(i)));
                    if ((i+1) != symptoms.size()){
                        text.append(", ");
                    }
                }else {
                    text.append(symptoms.get(i));
                    if ((i+1) != symptoms.size()){
                        text.append(", ");
                    }
                }
            }
            _ll_detail.addView(setText(mActivity, text.toString(), "Symptom:"));
        }

        if (!_childFollowupObject.getCorrectiveMeasures().equals("")){
            // Uses the same list handling as the symptoms block, against TableCorrectiveMeasures.
            List<String> measures = Arrays.asList(_childFollowupObject.getCorrectiveMeasures().split(","));
            StringBuilder text = new StringBuilder();
            for (int i = 0 ; i < measures.size() ; i++){
                if (!new TableCorrectiveMeasures(mActivity).getCorrectiveMeasuresName(measures.get(i)).equals("")){
                    text.append(new TableCorrectiveMeasures(mActivity).getCorrectiveMeasuresName(measures.get(i)));
                    if ((i+1) != measures.size()){
                        text.append(", ");
                    }
                }else {
                    text.append(measures.get(i));
                    if ((i+1) != measures.size()){
                        text.append(", ");
                    }
                }
            }
            _ll_detail.addView(setText(mActivity, text.toString(), "Corrective Measures:"));
        }

        TextView tv_edit = (TextView) mDialog_child_followup.findViewById(R.id.tv_edit);

        // Only the exact status "synced" hides the edit action.
        if (_childFollowupObject.getStatus().equals("synced")){
            tv_edit.setVisibility(View.GONE);
        }else{
            tv_edit.setVisibility(View.VISIBLE);
        }

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EditHighRiskChildFollowupActivity.class);
                // The follow-up object is stored under the key "child_detail", the same key the
                // child dialog uses, so the edit activity must read that key. The object must be
                // Serializable or Parcelable for this putExtra to compile.
                intent.putExtra("child_detail", _childFollowupObject);
                mActivity.startActivity(intent);
                mDialog_child_followup.dismiss();
            }
        });

        mDialog_child_followup.show();
    }

    /**
     * Inflates a new view_details row with no parent and sets its heading and details. Both
     * conditions are true for any non-null argument. A null text throws at equals, but the catch
     * turns that into a printed trace, leaving the details view unchanged. A null heading is not
     * caught.
     */
    private View setText(Activity context, String text, String heading){

        View view = context.getLayoutInflater().inflate(R.layout.view_details, null);

        TextView _tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView _tv_heading = (TextView) view.findViewById(R.id.tv_heading);

        if (!heading.equals("") || heading != null){
            _tv_heading.setText(heading);
        }

        try {
            if (!text.equals("") || text != null){
                _tv_details.setText(text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}
