/*
 * Lists earlier activity reports as rows that each show only the activity date. Tapping a row
 * opens a dialog with that report's full details. Dates arrive as "yyyy-MM-dd" text and are shown
 * as "dd MMM yyyy".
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
import com.drarovo.mansi.dialog.DialogActivityReportDetails;
import com.drarovo.mansi.objects.ActivityReportGetPrevious;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityReportAdapter extends RecyclerView.Adapter<ActivityReportAdapter.MyViewHolder> {

    private Context mContext;
    private List<ActivityReportGetPrevious> activityReportGetPrevious;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    /**
     * The list is held by reference, so the caller's later changes show up after a notify call.
     */
    public ActivityReportAdapter(Context mContext, List<ActivityReportGetPrevious> activityReportGetPrevious) {
        this.mContext = mContext;
        this.activityReportGetPrevious = activityReportGetPrevious;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_activity_report, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Views are recycled, so the text is cleared first; an empty date then leaves the row
        // blank instead of showing an older row's date.
        holder.tv_date.setText("");
        if (!activityReportGetPrevious.get(position).getActivityDate().equals("")) {
            String dateForm = activityReportGetPrevious.get(position).getActivityDate();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(dateForm);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
            // When the text does not parse, date stays null and the raw string is shown unchanged.
            String finalString = date == null ? dateForm : newFormat.format(date);
            holder.tv_date.setText("Activity Date: " + finalString);
        }

        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogActivityReportDetails dialogActivityReportDetails = new DialogActivityReportDetails();
                // mContext must be an Activity for this cast. The position is the one captured at
                // bind time, and the list is read when the row is clicked.
                dialogActivityReportDetails.dialogActivityDetails((Activity) mContext, activityReportGetPrevious.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return activityReportGetPrevious.size();
    }
}
