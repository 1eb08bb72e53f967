/*
 * Lists child follow-ups one row each, showing the visit date taken from the creation time and the
 * next visit date, both turned from yyyy/MM/dd into dd MMM yyyy. Rows reuse the mother follow-up
 * row layout. Tapping a row's details view opens DialogChildFollowupDetails for that follow-up,
 * which needs the context given to the constructor to be an Activity. The two date strings are
 * adapter fields shared by every binding, so each bind resets them before building its own text.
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
import com.drarovo.mansi.dialog.DialogChildFollowupDetails;
import com.drarovo.mansi.objects.ChildFollowupObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChildFollowupListAdapter extends RecyclerView.Adapter<ChildFollowupListAdapter.MyViewHolder> {
    private Context mContext;
    private List<ChildFollowupObject> arrChildFollowupObjects;
    /**
     * Scratch text for the row currently being bound; nothing in these fields belongs to a row
     * once its bind is over.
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

    public ChildFollowupListAdapter(Context mContext, List<ChildFollowupObject> arrChildFollowupObjects) {
        this.mContext = mContext;
        this.arrChildFollowupObjects = arrChildFollowupObjects;
    }

    @Override
    public ChildFollowupListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new ChildFollowupListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChildFollowupListAdapter.MyViewHolder holder, final int position) {
        // Clear dates left over from a previously bound row
        visit_date = "";
        next_visit_date = "";
        // parse reads only the leading yyyy/MM/dd part, so a creation time with a trailing clock
        // time still parses; when parsing fails the raw string is shown after the label.
        if (!arrChildFollowupObjects.get(position).getCreatedAt().equals("")){
            String str_visit_date= arrChildFollowupObjects.get(position).getCreatedAt();
            DateFormat originalFormat1 = new SimpleDateFormat("yyyy/MM/dd");
            Date date1= null;
            try {
                date1 = originalFormat1.parse(str_visit_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat targetFormat1 = new SimpleDateFormat("dd MMM yyyy");
            visit_date = "Visit Date: " + (date1 == null ? str_visit_date : targetFormat1.format(date1));
        }
        // An empty next visit date leaves that line blank, so the row shows only the visit date
        // followed by the blank lines.
        if (!arrChildFollowupObjects.get(position).getNextVisitDate().equals("")){
            String str_next_visit_date= arrChildFollowupObjects.get(position).getNextVisitDate();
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
        // The two blank lines separate the dates even when either of them is empty.
        holder.tv_date.setText(visit_date + "\n\n" + next_visit_date);
        holder.tv_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the position captured when this row was bound.
                DialogChildFollowupDetails mDialogChildFollowupDetails = new DialogChildFollowupDetails();
                mDialogChildFollowupDetails.
                        dialogChildFollowupDetails((Activity) mContext,
                                arrChildFollowupObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrChildFollowupObjects.size();
    }
}
