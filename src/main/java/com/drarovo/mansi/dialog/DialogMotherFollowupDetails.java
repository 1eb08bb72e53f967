/*
 * Builds and shows a full-screen, non-cancellable dialog for one mother follow-up record,
 * appending a heading/value row from setText to ll_detail for each field in the order written.
 * Dates stored as year/month/day are reformatted when they parse and shown raw when they do not.
 * The volunteer and the comma-separated symptom and measure ids resolve to names through local
 * tables, and some rows depend on the woman type. While the record is not synced, an edit label
 * passes it to EditMotherFollowupActivity and closes the dialog.
 */
package com.drarovo.mansi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditMotherFollowupActivity;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.MotherFollowupObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DialogMotherFollowupDetails {

    public void dialogMotherFollowupDetails(final Activity mActivity, final MotherFollowupObject _motherFollowupObject) {
        final Dialog mDialog_mother;
        mDialog_mother = new Dialog(mActivity);
        mDialog_mother.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses its own dialog_mother_followup layout, which must still provide ll_detail, iv_cross
        // and tv_edit.
        mDialog_mother.setContentView(R.layout.dialog_mother_followup);
        mDialog_mother.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog_mother.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Back presses and outside taps are ignored; only the cross icon or the edit label close
        // the dialog.
        mDialog_mother.setCancelable(false);

        LinearLayout l1 = (LinearLayout) mDialog_mother.findViewById(R.id.ll_detail);

        /*first visit*/
        if (!_motherFollowupObject.getFirstVisit().equals("")) {
            String dt = _motherFollowupObject.getFirstVisit();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            // When parsing fails, date stays null and the raw stored string is shown instead of a
            // reformatted date.
            String formattedDate = date == null ? dt : formatter2.format(date);

            l1.addView(setText(mActivity, formattedDate, "First visit:"));
        }

        // The woman type is shown under the heading Problem Diagnosed and is added even when
        // empty.
        l1.addView(setText(mActivity, _motherFollowupObject.getWoman_type(), "Problem Diagnosed:"));

        // An empty name from the lookup means the volunteer id has no match, so the stored value
        // is shown; otherwise the lookup is repeated to fetch the name.
        if (new TableVolunteer(mActivity).getVolunteerName(_motherFollowupObject.getVolunteer()).equals(""))
            l1.addView(setText(mActivity, _motherFollowupObject.getVolunteer(), "Saiyaan Sathi:"));
        else
            l1.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(_motherFollowupObject.getVolunteer()), "Saiyaan Sathi:"));

        // Pregnancy outcome and delivery place exclude each other: for High Risk Mother only the
        // delivery place can appear, for any other type only the outcome, and each needs a
        // non-empty value.
        if (!_motherFollowupObject.getWoman_type().equals("High Risk Mother") && !_motherFollowupObject.getPregnancyOutcome().equals("")) {
            l1.addView(setText(mActivity, _motherFollowupObject.getPregnancyOutcome(), "Pregnancy Outcome:"));
        }

        if (_motherFollowupObject.getWoman_type().equals("High Risk Mother") && !_motherFollowupObject.getDeliveryPlace().equals("")) {
            l1.addView(setText(mActivity, _motherFollowupObject.getDeliveryPlace(), "Delivery Place:"));
        }

        if (!_motherFollowupObject.getNextVisitDate().equals("")) {
            /*next visit date*/
            String dt = _motherFollowupObject.getNextVisitDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = date == null ? dt : formatter2.format(date);
            l1.addView(setText(mActivity, formattedDate, "Next Follow Up Date:"));
        }

        // The follow-up status row is always added, ahead of the symptom rows; the cross listener
        // set in between does not affect row order.
        l1.addView(setText(mActivity, _motherFollowupObject.getVisitStatus(), "Follow Up Status:"));

        ImageView iv_cross = (ImageView) mDialog_mother.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_mother.dismiss();
            }
        });

        /*Symptom*/
        if (!_motherFollowupObject.getSymptoms().equals("")) {
            // Each comma-separated id is resolved through TableSymptoms, falling back to the id
            // itself; split drops trailing empty pieces and nothing is trimmed.
            List<String> items = Arrays.asList(_motherFollowupObject.getSymptoms().split(","));
            StringBuilder strBuilderSymptoms = new StringBuilder();
            for (int j = 0; j < items.size(); j++) {

                if (!new TableSymptoms(mActivity).getSymptomsName(items.get(j)).equals("")) {
                    strBuilderSymptoms.append(new TableSymptoms(mActivity).getSymptomsName(items.get(j)));
                    // A comma and space go after every piece but the last, so "3,7" with only 3
                    // named N gives "N, 7".
                    if (j + 1 != items.size())
                        strBuilderSymptoms.append(", ");
                } else {
                    strBuilderSymptoms.append(items.get(j));
                    if (j + 1 != items.size())
                        strBuilderSymptoms.append(", ");
                }
            }
            l1.addView(setText(mActivity, strBuilderSymptoms.toString(), "Symptom:"));
        }
        if (!_motherFollowupObject.getOther_symptoms().equals("")) {
            l1.addView(setText(mActivity, _motherFollowupObject.getOther_symptoms(), "Other Symptoms:"));
        }

        /*Corrective Measures*/
        if (!_motherFollowupObject.getCorrectiveMeasures().equals("")) {
            // Same resolve-and-join as the symptoms, with names from TableCorrectiveMeasures.
            List<String> measures = Arrays.asList(_motherFollowupObject.getCorrectiveMeasures().split(","));
            StringBuilder strBuilderCorrectiveMeasures = new StringBuilder();
            for (int j = 0; j < measures.size(); j++) {

                if (!new TableCorrectiveMeasures(mActivity).getCorrectiveMeasuresName(measures.get(j)).equals("")) {
                    strBuilderCorrectiveMeasures.append(new TableCorrectiveMeasures(mActivity).getCorrectiveMeasuresName(measures.get(j)));
                    if (j + 1 != measures.size())
                        strBuilderCorrectiveMeasures.append(", ");
                } else {
                    strBuilderCorrectiveMeasures.append(measures.get(j));
                    if (j + 1 != measures.size())
                        strBuilderCorrectiveMeasures.append(", ");
                }
            }
            l1.addView(setText(mActivity, strBuilderCorrectiveMeasures.toString(), "Corrective Measures:"));
        }
        if (!_motherFollowupObject.getOther_corrective_measures().equals("")) {
            l1.addView(setText(mActivity, _motherFollowupObject.getOther_corrective_measures(), "Other Corrective Measures:"));
        }

        // Recommendations get a row only when non-empty.
        if (!_motherFollowupObject.getRecommendations().equals("")) {
            l1.addView(setText(mActivity, _motherFollowupObject.getRecommendations(), "Recommendation:"));
        }

        TextView et_tv_edit = (TextView) mDialog_mother.findViewById(R.id.tv_edit);

        // A record whose status is exactly synced hides the edit label; any other status shows it.
        if (_motherFollowupObject.getStatus().equals("synced"))
            et_tv_edit.setVisibility(View.GONE);
        else
            et_tv_edit.setVisibility(View.VISIBLE);

        et_tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentEdit = new Intent(mActivity, EditMotherFollowupActivity.class);
                // The follow-up is passed under the mother_followup_detail key, and the dialog is
                // dismissed right after the edit screen starts.
                intentEdit.putExtra("mother_followup_detail", _motherFollowupObject);
                mActivity.startActivity(intentEdit);
                mDialog_mother.dismiss();
            }
        });

        mDialog_mother.show();
    }

    /**
     * Same row builder as in the mother details dialog: one view_details row, inflated with no
     * parent, with heading and value set and no colouring.
     */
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
        return view;
    }
}
