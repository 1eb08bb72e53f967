/*
 * Builds and shows a full-screen, untitled, non-cancelable dialog that lists one child record as
 * heading/value rows. dialogChildDetails goes through the ChildObject fields in a fixed order and
 * skips most of those that are empty strings. For each field it keeps, it inflates a row through
 * setText and appends it to the ll_detail container. Location and volunteer fields hold ids that
 * the Table* lookups turn into names, falling back to the raw value when a lookup returns an empty
 * string. Symptoms and corrective measures are comma-separated id lists that are resolved one item
 * at a time. The close icon dismisses the dialog, and the edit action, hidden when the status is
 * "synced", opens EditHighRiskChildActivity with the record and then dismisses.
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
import com.drarovo.mansi.activities.EditHighRiskChildActivity;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.ChildObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DialogChildDetails {

    /**
     * Rows appear on screen in the order these blocks run. Each getter tested with equals("") must
     * return a non-null string, because the call is made on the returned value.
     */
    public void dialogChildDetails(final Activity mActivity, final ChildObject _childObject) {
        final Dialog mDialog_child = new Dialog(mActivity);
        mDialog_child.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the ids ll_detail, iv_cross and tv_edit are looked up in this layout; the rest of
        // its content is left as inflated.
        mDialog_child.setContentView(R.layout.dialog_mother_detail);
        mDialog_child.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // With MATCH_PARENT in both directions and a transparent window background, the window has
        // no default frame and only the layout's own views are visible.
        mDialog_child.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The back key does not cancel the dialog, so it closes only through the close icon or the
        // edit action.
        mDialog_child.setCancelable(false);

        LinearLayout _ll_detail = (LinearLayout) mDialog_child.findViewById(R.id.ll_detail);

        if (!_childObject.getFullname().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getFullname(), "Fullname:"));
        }

        // Unlike its neighbours, the mother name has no empty check, so this row is added even
        // when its value is empty.
        _ll_detail.addView(setText(mActivity, _childObject.getMother(), "Mother Name:"));

        if (!_childObject.getFatherName().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getFatherName(), "Father Name:"));
        }

        if (!_childObject.getWeight().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getWeight(), "Weight (At birth time):"));
        }

        if (!_childObject.getPreTerm().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getPreTerm(), "Is pre term:"));
        }

        // The stored date is read as year/month/day with slashes and shown as two-digit day, short
        // month name and four-digit year.
        if (!_childObject.getDob().equals("")){
            String dob = _childObject.getDob();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
            // If parsing fails, the trace is printed and date_dob is still null when it reaches
            // fmtOut.format.
            Date date_dob = null;
            try
            {
                date_dob = fmt.parse(dob);
            }
            catch(ParseException pe)
            {
                pe.printStackTrace();
            }

            // SimpleDateFormat built from a pattern alone uses the default locale, so the month
            // abbreviation follows the device language.
            SimpleDateFormat fmtOut = new SimpleDateFormat("dd MMM yyyy");
            String format = fmtOut.format(date_dob);

            _ll_detail.addView(setText(mActivity, format, "DoB:"));
        }

        if (!_childObject.getGender().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getGender(), "Gender:"));
        }

        if (!_childObject.getBirthPlace().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getBirthPlace(), "Birth Place:"));
        }

        if (!_childObject.getPlaceName().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getPlaceName(), "Place Name:"));
        }

        // The stored state is treated as an id. When getStateName returns an empty string, the raw
        // stored value is shown; otherwise the resolved name is shown. On the name path a fresh
        // TableStates is created and queried a second time.
        if (!_childObject.getState().equals("")){
            if (new TableStates(mActivity).getStateName(_childObject.getState()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getState(), "State:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableStates(mActivity).getStateName(_childObject.getState()), "State:"));
            }
        }

        // District, block, panchayat, cluster, village and volunteer below follow the same
        // id-to-name pattern with the same raw-value fallback.
        if (!_childObject.getDistrict().equals("")){
            if (new TableDistricts(mActivity).getDistrictName(_childObject.getDistrict()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getDistrict(), "District:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableDistricts(mActivity).getDistrictName(_childObject.getDistrict()), "District:"));
            }
        }

        if (!_childObject.getBlock().equals("")){
            if (new TableBlocks(mActivity).getBlockName(_childObject.getBlock()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getBlock(), "Block:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableBlocks(mActivity).getBlockName(_childObject.getBlock()), "Block:"));
            }
        }

        if (!_childObject.getPanchayat().equals("")){
            if (new TablePanchayats(mActivity).getPanchayatName(_childObject.getPanchayat()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getPanchayat(), "Panchayat:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TablePanchayats(mActivity).getPanchayatName(_childObject.getPanchayat()), "Panchayat:"));
            }
        }

        if (!_childObject.getCluster().equals("")){
            if (new TableClusters(mActivity).getClusterName(_childObject.getCluster()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getCluster(), "Cluster:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableClusters(mActivity).getClusterName(_childObject.getCluster()), "Cluster:"));
            }
        }

        if (!_childObject.getVillage().equals("")){
            if (new TableVillages(mActivity).getVillageName(_childObject.getVillage()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getVillage(), "Village:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableVillages(mActivity).getVillageName(_childObject.getVillage()), "Village:"));
            }
        }

        if (!_childObject.getVolunteer().equals("")){
            if (new TableVolunteer(mActivity).getVolunteerName(_childObject.getVolunteer()).equals("")){
                _ll_detail.addView(setText(mActivity, _childObject.getVolunteer(), "Volunteer:"));
            }else {
                _ll_detail.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(_childObject.getVolunteer()), "Volunteer:"));
            }
        }

        if (!_childObject.getSymptoms().equals("")){
            // split(",") turns "3,9" into ["3","9"] and drops trailing empty items. It does not
            // trim, so "3, 9" looks up " 9" with its leading space.
            List<String> symptoms = Arrays.asList(_childObject.getSymptoms().split(","));
            StringBuilder text = new StringBuilder();
            for (int i = 0 ; i < symptoms.size() ; i++){
                // Each resolved id builds two TableSymptoms instances and runs the lookup twice.
                if (!new TableSymptoms(mActivity).getSymptomsName(symptoms.get(i)).equals("")){
                    text.append(new TableSymptoms(mActivity).getSymptomsName(symptoms.get(i)));
                    // A separator is appended after every item except the last. For example, ids 3
                    // (resolved) and 9 (unresolved) give "<name of 3>, 9".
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

        if (!_childObject.getOther_symptoms().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getOther_symptoms(), "Other Symptom:"));
        }

        if (!_childObject.getCorrectiveMeasures().equals("")){
            // This uses the same split, lookup-with-fallback and separator logic as the symptoms
            // block, but against TableCorrectiveMeasures.
            List<String> measures = Arrays.asList(_childObject.getCorrectiveMeasures().split(","));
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



        if (!_childObject.getOther_corrective_measures().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getOther_corrective_measures(), "Other Corrective Measures:"));
        }

        // The next visit date goes through the same slash-format parse and reformat as the date of
        // birth, with the same null date when parsing fails.
        if (!_childObject.getNext_visit_date().equals("")){

            String next_visit_date = _childObject.getNext_visit_date();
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
            String format = fmtOut.format(date_next_visit_date);



            _ll_detail.addView(setText(mActivity, format, "Next Visit Date:"));
        }

        if (!_childObject.getOther().equals("")){
            _ll_detail.addView(setText(mActivity, _childObject.getOther(), "Other:"));
        }

        ImageView _iv_cross = (ImageView) mDialog_child.findViewById(R.id.iv_cross);
        _iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_child.dismiss();
            }
        });

        TextView tv_edit = (TextView) mDialog_child.findViewById(R.id.tv_edit);

        // Only the exact string "synced" hides the edit action; any other status, including a
        // different letter case, leaves it visible.
        if (_childObject.getStatus().equals("synced")){
            tv_edit.setVisibility(View.GONE);
        }else{
            tv_edit.setVisibility(View.VISIBLE);
        }

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole ChildObject goes into the intent under "child_detail", which compiles
                // only because ChildObject is Serializable or Parcelable. The dialog is dismissed
                // after the activity is started.
                Intent intent = new Intent(mActivity, EditHighRiskChildActivity.class);
                intent.putExtra("child_detail", _childObject);
                mActivity.startActivity(intent);
                mDialog_child.dismiss();
            }
        });

        // show() runs last, after every row and listener is in place.
        mDialog_child.show();
    }

    /**
     * Inflates a new view_details row for each call, with no parent, fills its heading and details
     * TextViews, and returns the row for the caller to add. Each condition below is true for any
     * non-null argument, so both texts are set even when they are empty strings; a null argument
     * throws at equals.
     */
    private View setText(Activity context, String text, String heading){

        View view = context.getLayoutInflater().inflate(R.layout.view_details, null);

        TextView _tv_details = (TextView) view.findViewById(R.id.tv_details);
        TextView _tv_heading = (TextView) view.findViewById(R.id.tv_heading);

        if (!heading.equals("") || heading != null){
            _tv_heading.setText(heading);
        }

        if (!text.equals("") || text != null){
            _tv_details.setText(text);
        }


        return view;
    }
}
