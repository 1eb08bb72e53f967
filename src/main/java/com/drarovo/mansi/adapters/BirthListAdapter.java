/*
 * Lists birth records by mother name, using the mother follow-up row layout with its date field
 * holding the name. Tapping a row logs the record and opens a dialog with its full details. The
 * list is held by reference and read again at click time.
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
import com.drarovo.mansi.dialog.DialogBirthDetails;
import com.drarovo.mansi.objects.BirthListObject;

import java.util.List;

public class BirthListAdapter extends RecyclerView.Adapter<BirthListAdapter.MyViewHolder> {

    private Context mContext;
    private List<BirthListObject> birthListObjects;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public BirthListAdapter(Context mContext, List<BirthListObject> birthListObjects) {
        this.mContext = mContext;
        this.birthListObjects = birthListObjects;
    }

    @NonNull
    @Override
    public BirthListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new BirthListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BirthListAdapter.MyViewHolder holder, final int position) {
        // tv_date comes from the shared layout; here it carries the mother's name, not a date.
        holder.tv_date.setText("Name: " + birthListObjects.get(position).getMotherName());
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("@@@ ", "Clicked position value==> " + birthListObjects.get(position));
                DialogBirthDetails dialogBirthDetails = new DialogBirthDetails();
                // The cast requires the adapter to be built with an Activity context. The position
                // is the one captured when the row was bound.
                dialogBirthDetails.dialogBirthDetails((Activity) mContext, birthListObjects.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return birthListObjects.size();
    }
}
