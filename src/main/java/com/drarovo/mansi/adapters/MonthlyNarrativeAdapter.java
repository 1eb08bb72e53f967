/*
 * Lists monthly narrative entries, one row each, showing the activity name, number covered, what
 * went well and not well, action taken and support required. onCreateViewHolder inflates the row,
 * MyViewHolder keeps references to its text fields, and onBindViewHolder copies the matching
 * entry's getters into them. The edit link on each row starts EditMonthlyNarrativeDetails with the
 * entry cast to Serializable as an extra, so an entry type that is not serializable makes the tap
 * throw ClassCastException.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.activities.EditMonthlyNarrativeDetails;
import com.drarovo.mansi.objects.MonthlyNarrativeObject;

import java.io.Serializable;
import java.util.List;

public class MonthlyNarrativeAdapter extends RecyclerView.Adapter<MonthlyNarrativeAdapter.MyViewHolder> {
    private Context mContext;
    private List<MonthlyNarrativeObject> monthlyNarrativeObjectArrayList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * One field per text view in the row layout; tv_edit is the only one given a click
         * listener rather than text.
         */
        public TextView tv_name_of_activity, tv_number_covered, tv_going_well, tv_not_well, tv_action_taken, tv_support_required, tv_edit;

        public MyViewHolder(View view) {
            super(view);
            tv_name_of_activity = (TextView) view.findViewById(R.id.tv_name_of_activity);
            tv_number_covered = (TextView) view.findViewById(R.id.tv_number_covered);
            tv_going_well = (TextView) view.findViewById(R.id.tv_going_well);
            tv_not_well = (TextView) view.findViewById(R.id.tv_not_well);
            tv_action_taken = (TextView) view.findViewById(R.id.tv_action_taken);
            tv_support_required = (TextView) view.findViewById(R.id.tv_support_required);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        }
    }

    public MonthlyNarrativeAdapter(Context mContext, List<MonthlyNarrativeObject> monthlyNarrativeObjectArrayList) {
        this.mContext = mContext;
        this.monthlyNarrativeObjectArrayList = monthlyNarrativeObjectArrayList;

    }

    @Override
    public MonthlyNarrativeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_monthly_narrative, parent, false);

        return new MonthlyNarrativeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MonthlyNarrativeAdapter.MyViewHolder holder, final int position) {
        holder.tv_name_of_activity.setText(monthlyNarrativeObjectArrayList.get(position).getNameOfActivity());
        holder.tv_number_covered.setText(monthlyNarrativeObjectArrayList.get(position).getNumberCovered());
        holder.tv_going_well.setText(monthlyNarrativeObjectArrayList.get(position).getWhatGoing());
        holder.tv_not_well.setText(monthlyNarrativeObjectArrayList.get(position).getWhatNotGoing());
        holder.tv_action_taken.setText(monthlyNarrativeObjectArrayList.get(position).getActionTaken());
        holder.tv_support_required.setText(monthlyNarrativeObjectArrayList.get(position).getSupportRequired());

        // The position captured at bind time is read from the list again when the link is tapped,
        // so the entry sent is whatever sits at that index at click time.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, EditMonthlyNarrativeDetails.class);
                // The entry travels under the key "narrative", so any reader of this intent has to
                // use the same key to get it back.
                intent.putExtra("narrative",(Serializable) monthlyNarrativeObjectArrayList.get(position));
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return monthlyNarrativeObjectArrayList.size();
    }
}
