/*
 * Shows one attendance row per day, with the date, the check-in text and the check-out text. Each
 * time slot falls back in order: the recorded time, then "Leave" when the leave field is
 * non-empty, then "Absent". Check-out adds one more case: when check-in exists but check-out is
 * empty, it shows "Not checked out for the day". For example, empty check-in and check-out with a
 * non-empty leave field shows "Leave" twice. clear empties the shared list and tells the
 * RecyclerView.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.objects.AttendanceGetObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {

    private Context mContext;
    private List<AttendanceGetObject> attendanceGetObjects;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date, tv_check_in_time, tv_check_out_time;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_check_in_time = (TextView) view.findViewById(R.id.tv_check_in_time);
            tv_check_out_time = (TextView) view.findViewById(R.id.tv_check_out_time);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public AttendanceAdapter(Context mContext, List<AttendanceGetObject> attendanceGetObjects) {
        this.mContext = mContext;
        this.attendanceGetObjects = attendanceGetObjects;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_attendance, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Dates arrive as "yyyy-MM-dd" and are shown as "dd MMM yyyy".
        if (!attendanceGetObjects.get(position).getDate().equals("")) {
            String dateForm = attendanceGetObjects.get(position).getDate();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = formatter.parse(dateForm);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
            String finalString = newFormat.format(date);
            holder.tv_date.setText("Attendance Date: " + finalString);
        }

        if (!attendanceGetObjects.get(position).getCheckIn().equals("")) {
            // The leading newline puts a blank line above each time label.
            holder.tv_check_in_time.setText("\nCheck In time: " + attendanceGetObjects.get(position).getCheckIn());
        } else {
            if (!attendanceGetObjects.get(position).getLeave().equals("")) {
                holder.tv_check_in_time.setText("\nCheck In time: Leave");
            } else {
                holder.tv_check_in_time.setText("\nCheck In time: Absent");
            }
        }

        if (!attendanceGetObjects.get(position).getCheckOut().equals("")) {
            holder.tv_check_out_time.setText("\nCheck Out time: " + attendanceGetObjects.get(position).getCheckOut());
        } else {
            if (!attendanceGetObjects.get(position).getLeave().equals("")) {
                holder.tv_check_out_time.setText("\nCheck Out time: Leave");
            } else if(!attendanceGetObjects.get(position).getCheckIn().equals("")){
                holder.tv_check_out_time.setText("\nCheck Out time: Not checked out for the day");
            }else{
                holder.tv_check_out_time.setText("\nCheck Out time: Absent");
            }
        }
    }

    @Override
    public int getItemCount() {
        return attendanceGetObjects.size();
    }

    /**
     * The list the adapter was built with is emptied in place, so the caller's list is emptied
     * too.
     */
    public void clear() {
        // The size is taken first because each remove shrinks the list. For example, with 3 items
        // the loop calls remove(0) three times, then notifyItemRangeRemoved(0, 3) runs once.
        int size = attendanceGetObjects.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                attendanceGetObjects.remove(0);
            }
            this.notifyItemRangeRemoved(0, size);
        }
    }

}
