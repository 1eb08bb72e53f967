/*
 * Lists DeathListObject records in RecyclerView rows that reuse the mother follow-up layout, each
 * showing "Name: " and the record's name. A row tap logs the record and opens DialogDeathDetails
 * for it, which needs the adapter's context to be an Activity.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.dialog.DialogDeathDetails;
import com.drarovo.mansi.objects.DeathListObject;

import java.util.List;

public class DeathListAdapter extends RecyclerView.Adapter<DeathListAdapter.MyViewHolder> {

    private Context mContext;
    private List<DeathListObject> deathListObjects;

    /**
     * The follow-up layout's tv_date view carries the name text here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public DeathListAdapter(Context mContext, List<DeathListObject> deathListObjects) {
        this.mContext = mContext;
        // The caller's list is kept, not copied, so the item count follows it as given.
        this.deathListObjects = deathListObjects;
    }

    @NonNull
    @Override
    public DeathListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new DeathListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DeathListAdapter.MyViewHolder holder, final int position) {
        // The position is captured at bind time and used again when the click fires.
        holder.tv_date.setText("Name: " + deathListObjects.get(position).getName());
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the record through its toString under the tag "@@@ ".
                Log.d("@@@ ", "Clicked position value==> " + deathListObjects.get(position));
                DialogDeathDetails dialogDeathDetails = new DialogDeathDetails();
                // The cast to Activity throws ClassCastException if the adapter was built with any
                // other Context.
                dialogDeathDetails.dialogDeathDetails((Activity) mContext, deathListObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return deathListObjects.size();
    }
}
