/*
 * Shows each leave request from the supplied list as a RecyclerView row with its from and to dates
 * and a colour-coded status. onCreateViewHolder inflates the row layout, and MyViewHolder looks up
 * its views once. onBindViewHolder then reformats the stored dates, picks the status colour and
 * wires a click that opens a details dialog for that entry. The adapter reads the list it was
 * given directly, so the item count and the bound rows follow whatever that list holds at bind
 * time.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.dialog.DialogLeaveDetails;
import com.drarovo.mansi.objects.LeaveListObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.MyViewHolder> {
    private Context mContext;
    private List<LeaveListObject> arrLeaveListObjects;
    private int width, height;
    private LeaveListObject mLeaveListObject;

    /**
     * Caches the date text, the status label and the clickable container of one inflated row, so
     * binding does not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date, tv_status;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public LeaveListAdapter(Context mContext, List<LeaveListObject> arrLeaveListObjects) {
        this.mContext = mContext;
        this.arrLeaveListObjects = arrLeaveListObjects;
        mLeaveListObject = new LeaveListObject();
    }

    @Override
    public LeaveListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_leave_list_object, parent, false);

        return new LeaveListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LeaveListAdapter.MyViewHolder holder, final int position) {
        String strFromDate = arrLeaveListObjects.get(position).getFromDate();
        String strToDate = arrLeaveListObjects.get(position).getToDate();


        Date fromDate = null, toDate = null;

        // Stored dates must match yyyy-MM-dd with dashes; a string that fails to parse leaves its
        // Date null, and the raw text is shown in its place.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            fromDate = sdf1.parse(strFromDate);
            toDate = sdf1.parse(strToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Locale.US keeps the three-letter month abbreviation in English whatever the device
        // language, while the input parser uses the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        String fromDate1 = fromDate == null ? strFromDate : formatter.format(fromDate);
        String toDate1 = toDate == null ? strToDate : formatter.format(toDate);


        holder.tv_date.setText("From Date: " + fromDate1 + "\n\n" +
                "To Date: " + toDate1);
        holder.tv_status.setText(arrLeaveListObjects.get(position).getStatus());

        // Matching is exact and case-sensitive: only "approved" gives green and only "pending"
        // gives yellow, so any other text, including a differently cased one, falls through to
        // red.
        if (arrLeaveListObjects.get(position).getStatus().equals("approved")){
            holder.tv_status.setBackgroundColor(Color.GREEN);
        }else if (arrLeaveListObjects.get(position).getStatus().equals("pending")){
            holder.tv_status.setBackgroundColor(Color.YELLOW);
        }else{
            holder.tv_status.setBackgroundColor(Color.RED);
        }

        // The listener keeps the bound position and the adapter's context; the cast needs an
        // Activity context, otherwise the click throws ClassCastException.
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogLeaveDetails mDialogLeaveDetails = new DialogLeaveDetails();
                mDialogLeaveDetails.dialogLeaveDetails((Activity) mContext, arrLeaveListObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrLeaveListObjects.size();
    }

}
