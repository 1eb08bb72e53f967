/*
 * Lists the follow-up visits for a mother, each row showing the visit date and the next visit
 * date, with a details link that opens a dialog for that visit. Both labels are assembled in
 * adapter-level string fields during each bind and then joined into one text. Each date is parsed
 * as year/month/day with slashes and reformatted as day, abbreviated month and year. When parsing
 * fails, the raw string follows its label instead.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.dialog.DialogMotherFollowupDetails;
import com.drarovo.mansi.objects.MotherFollowupObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MotherFollowupListAdapter extends RecyclerView.Adapter<MotherFollowupListAdapter.MyViewHolder> {
    private Context mContext;
    private List<MotherFollowupObject> arrMotherFollowupObjects;
    /**
     * Scratch text shared by every bind, meaningful only between the reset and the final setText
     * of one onBindViewHolder call.
     */
    private String visit_date = "", next_visit_date = "";

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date, tv_details;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_details = (TextView) view.findViewById(R.id.tv_details);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public MotherFollowupListAdapter(Context mContext, List<MotherFollowupObject> arrMotherFollowupObjects) {
        this.mContext = mContext;
        this.arrMotherFollowupObjects = arrMotherFollowupObjects;
    }

    @Override
    public MotherFollowupListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new MotherFollowupListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MotherFollowupListAdapter.MyViewHolder holder, final int position) {
        // Clear dates left over from a previously bound row
        visit_date = "";
        next_visit_date = "";
        // An empty created_at leaves visit_date empty, so the row text starts with the blank
        // separator lines and shows only the next visit date.
        if (!arrMotherFollowupObjects.get(position).getCreated_at().equals("")){
            String str_visit_date= arrMotherFollowupObjects.get(position).getCreated_at();
            // Input must use slashes as in yyyy/MM/dd; a dash-separated string fails to parse,
            // date1 stays null and the raw string appears after the label.
            DateFormat originalFormat1 = new SimpleDateFormat("yyyy/MM/dd");
            Date date1= null;
            try {
                date1 = originalFormat1.parse(str_visit_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // No locale is given, so the month abbreviation follows the device's default language.
            DateFormat targetFormat1 = new SimpleDateFormat("dd MMM yyyy");
            visit_date = "Visit Date: " + (date1 == null ? str_visit_date : targetFormat1.format(date1));
        }
        // Same parse-and-format steps as for the visit date, applied to the next visit date with
        // its own label.
        if (!arrMotherFollowupObjects.get(position).getNextVisitDate().equals("")){
            String str_next_visit_date= arrMotherFollowupObjects.get(position).getNextVisitDate();
            DateFormat originalFormat2 = new SimpleDateFormat("yyyy/MM/dd");
            Date date2= null;
            try {
                date2 = originalFormat2.parse(str_next_visit_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat targetFormat2 = new SimpleDateFormat("dd MMM yyyy");
            next_visit_date = "Next Visit Date: " + (date2 == null ? str_next_visit_date : targetFormat2.format(date2));
        }
        // Two line breaks separate the labels; when both dates are empty the text consists of just
        // those line breaks.
        holder.tv_date.setText(visit_date + "\n\n" + next_visit_date);
        // Only the details text is clickable here, not the whole row, and the cast of mContext
        // requires an Activity context.
        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogMotherFollowupDetails mDialogMotherFollowupDetails = new DialogMotherFollowupDetails();
                mDialogMotherFollowupDetails.
                        dialogMotherFollowupDetails((Activity) mContext,
                                arrMotherFollowupObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrMotherFollowupObjects.size();
    }
}
