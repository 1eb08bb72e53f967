/*
 * Builds and shows a full-screen, non-cancellable dialog listing the fields of one mother record,
 * with one heading/value row per field from setText, appended to ll_detail in the order written.
 * Location, volunteer and caste ids are resolved to names through the matching local Table
 * helpers. Comma-separated symptom and measure ids are resolved one by one, falling back to the
 * stored value when no name is found. Stored dates in year/month/day form are reformatted for
 * display, and the DOD and EDD rows depend on the woman type. An edit label, shown only while the
 * record is not synced, hands the record to EditMotherActivity and closes the dialog.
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
import com.drarovo.mansi.activities.EditMotherActivity;
import com.drarovo.mansi.database.TableBlocks;
import com.drarovo.mansi.database.TableCaste;
import com.drarovo.mansi.database.TableClusters;
import com.drarovo.mansi.database.TableCorrectiveMeasures;
import com.drarovo.mansi.database.TableDistricts;
import com.drarovo.mansi.database.TablePanchayats;
import com.drarovo.mansi.database.TableStates;
import com.drarovo.mansi.database.TableSymptoms;
import com.drarovo.mansi.database.TableVillages;
import com.drarovo.mansi.database.TableVolunteer;
import com.drarovo.mansi.objects.MotherListObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DialogMotherDetails {
    public void dialogMotherDetails(final Activity mActivity, final MotherListObject motherList) {
        final Dialog mDialog_mother;
        mDialog_mother = new Dialog(mActivity);
        mDialog_mother.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog_mother.setContentView(R.layout.dialog_mother_detail);
        mDialog_mother.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog_mother.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Not cancellable, so back presses and outside taps leave it open; it closes only through
        // the cross icon or the edit label.
        mDialog_mother.setCancelable(false);

        LinearLayout l1 = (LinearLayout) mDialog_mother.findViewById(R.id.ll_detail);

        l1.addView(setText(mActivity, motherList.getFullname(), "Name:"));
        l1.addView(setText(mActivity, motherList.getWomanType(), "Woman Type:"));
        // The husband row is left out when the name is empty, while the name, woman type and
        // location rows are added even when their values are empty.
        if (!motherList.getHusbandName().equals(""))
            l1.addView(setText(mActivity, motherList.getHusbandName(), "Husband Name:"));
        // Each location field stores an id, and an empty result from the table lookup means no
        // matching name, so the raw stored value is shown. The lookup runs a second time, on a new
        // helper, to get the name for the else branch.
        if (new TableStates(mActivity).getStateName(motherList.getState()).equals(""))
            l1.addView(setText(mActivity, motherList.getState(), "State:"));
        else
            l1.addView(setText(mActivity, new TableStates(mActivity).getStateName(motherList.getState()), "State:"));

        if (new TableDistricts(mActivity).getDistrictName(motherList.getDistrict()).equals(""))
            l1.addView(setText(mActivity, motherList.getDistrict(), "District:"));
        else
            l1.addView(setText(mActivity, new TableDistricts(mActivity).getDistrictName(motherList.getDistrict()), "District:"));

        if (new TableBlocks(mActivity).getBlockName(motherList.getBlock()).equals(""))
            l1.addView(setText(mActivity, motherList.getBlock(), "Block:"));
        else
            l1.addView(setText(mActivity, new TableBlocks(mActivity).getBlockName(motherList.getBlock()), "Block:"));

        if (new TablePanchayats(mActivity).getPanchayatName(motherList.getPanchayat()).equals(""))
            l1.addView(setText(mActivity, motherList.getPanchayat(), "Panchayat:"));
        else
            l1.addView(setText(mActivity, new TablePanchayats(mActivity).getPanchayatName(motherList.getPanchayat()), "Panchayat:"));

        if (new TableClusters(mActivity).getClusterName(motherList.getCluster()).equals(""))
            l1.addView(setText(mActivity, motherList.getCluster(), "Cluster:"));
        else
            l1.addView(setText(mActivity, new TableClusters(mActivity).getClusterName(motherList.getCluster()), "Cluster:"));

        if (new TableVillages(mActivity).getVillageName(motherList.getVillage()).equals(""))
            l1.addView(setText(mActivity, motherList.getVillage(), "Village:"));
        else
            l1.addView(setText(mActivity, new TableVillages(mActivity).getVillageName(motherList.getVillage()), "Village:"));

        // The volunteer is shown under the heading Saiyaan Sathi and resolves through
        // TableVolunteer with the same raw-value fallback.
        if (new TableVolunteer(mActivity).getVolunteerName(motherList.getVolunteer()).equals(""))
            l1.addView(setText(mActivity, motherList.getVolunteer(), "Saiyaan Sathi:"));
        else
            l1.addView(setText(mActivity, new TableVolunteer(mActivity).getVolunteerName(motherList.getVolunteer()), "Saiyaan Sathi:"));

        if (new TableCaste(mActivity).getCasteName(motherList.getCaste()).equals(""))
            l1.addView(setText(mActivity, motherList.getCaste(), "Caste:"));
        else
            l1.addView(setText(mActivity, new TableCaste(mActivity).getCasteName(motherList.getCaste()), "Caste:"));

        /*Symptom*/
        if (!motherList.getSymptoms().equals("")) {
            // String.split drops trailing empty pieces, so "3,7," yields two ids; pieces are not
            // trimmed, so in "3, 7" the second id is looked up as " 7".
            List<String> items = Arrays.asList(motherList.getSymptoms().split(","));
            StringBuilder strBuilderSymptoms = new StringBuilder();
            for (int j = 0; j < items.size(); j++) {

                // A name is used when the lookup returns one, and the id itself otherwise; for
                // "3,7" where only 3 has a name N, the row reads "N, 7".
                if (!new TableSymptoms(mActivity).getSymptomsName(items.get(j)).equals("")) {
                    strBuilderSymptoms.append(new TableSymptoms(mActivity).getSymptomsName(items.get(j)));
                    // The separator is added after every piece except the last, so the joined text
                    // never ends with a comma.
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
        // Free-text other symptoms get their own row rather than being merged into the looked-up
        // list.
        if (!motherList.getOther_symptoms().equals("")) {
            l1.addView(setText(mActivity, motherList.getOther_symptoms(), "Other Symptom:"));
        }

        /*Corrective Measures*/
        if (!motherList.getCorrectiveMeasures().equals("")) {
            // Same resolve-and-join as the symptoms, using TableCorrectiveMeasures for the names.
            List<String> measures = Arrays.asList(motherList.getCorrectiveMeasures().split(","));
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
        if (!motherList.getOther_corrective_measures().equals("")) {
            l1.addView(setText(mActivity, motherList.getOther_corrective_measures(), "Other Corrective Measures:"));
        }

        if (!motherList.getLmp().equals("")) {
            /*lmp*/
            String dt = motherList.getLmp();
            // Stored dates here use slashes (yyyy/MM/dd) and are shown as a two-digit day, an
            // abbreviated month in the default locale, and a four-digit year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = formatter2.format(date);

            l1.addView(setText(mActivity, formattedDate, "LMP:"));
        }

        // The DOD row appears only for the exact woman type High Risk Mother with a non-empty DOD.
        if (motherList.getWomanType().equals("High Risk Mother") && !motherList.getDod().equals("")) {
            /*dod*/
            String dt = motherList.getDod();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = formatter2.format(date);
            l1.addView(setText(mActivity, formattedDate, "DOD:"));
        }

        // Likewise, the EDD row appears only for High Risk Pregnant Woman with a non-empty EDD;
        // any other woman type gets neither row.
        if (motherList.getWomanType().equals("High Risk Pregnant Woman") && !motherList.getEdd().equals("")) {
            /*edd*/
            String dt = motherList.getEdd();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = formatter2.format(date);

            l1.addView(setText(mActivity, formattedDate, "EDD:"));
        }

        // The next visit date is shown for any woman type whenever it is stored.
        if (!motherList.getNext_visit_date().equals("")) {
            /*next visit date*/
            String dt = motherList.getNext_visit_date();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date date = null;
            try {
                date = sdf.parse(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DateFormat formatter2 = new SimpleDateFormat("dd MMM yyyy");
            String formattedDate = formatter2.format(date);

            l1.addView(setText(mActivity, formattedDate, "Next Visit Date:"));
        }

        ImageView iv_cross = (ImageView) mDialog_mother.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog_mother.dismiss();
            }
        });

        TextView et_tv_edit = (TextView) mDialog_mother.findViewById(R.id.tv_edit);

        // Records whose status is exactly synced cannot be edited from here, so the label is
        // removed from the layout; any other status shows it.
        if (motherList.getStatus().equals("synced"))
            et_tv_edit.setVisibility(View.GONE);
        else
            et_tv_edit.setVisibility(View.VISIBLE);

        et_tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentEdit = new Intent(mActivity, EditMotherActivity.class);
                // The whole record is passed to the edit screen under the mother_detail key.
                intentEdit.putExtra("mother_detail", motherList);
                mActivity.startActivity(intentEdit);
                // The dialog is dismissed after the edit screen starts, so returning to this
                // activity shows no stale details.
                mDialog_mother.dismiss();
            }
        });

        mDialog_mother.show();
    }

    /**
     * Inflates one view_details row and fills its heading and value text views; unlike the leave
     * dialog's version, it applies no status colour. The row is inflated without a parent, so the
     * LinearLayout's default layout params apply when it is added.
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
