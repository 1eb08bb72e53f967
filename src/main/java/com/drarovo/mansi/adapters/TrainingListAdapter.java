package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.dialog.DialogTrainingDetail;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.TrainingListSingleObject;

import java.util.List;

public class TrainingListAdapter extends RecyclerView.Adapter<TrainingListAdapter.MyViewHolder> {

    private Context mContext;
    private List<TrainingListSingleObject> arrTrainingListSingleObjects;
    private OnClick mOnClick;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public TrainingListAdapter(Context mContext, List<TrainingListSingleObject> arrTrainingListSingleObjects, OnClick mOnClick) {
        this.mContext = mContext;
        this.arrTrainingListSingleObjects = arrTrainingListSingleObjects;
        this.mOnClick = mOnClick;
    }

    @NonNull
    @Override
    public TrainingListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new TrainingListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingListAdapter.MyViewHolder holder, final int position) {
        holder.tv_date.setText("Name of training: " + arrTrainingListSingleObjects.get(position).getName()
                + "\n\n" + "Venue: " + arrTrainingListSingleObjects.get(position).getVenue());
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TrainingListSingleObject mTrainingListSingleObject = arrTrainingListSingleObjects.get(position);
                DialogTrainingDetail mDialogTrainingDetail = new DialogTrainingDetail((Activity) mContext,
                        mTrainingListSingleObject, new EditClickListener() {
                    @Override
                    public void onEditClick() {
                        mOnClick.onClick(null, mTrainingListSingleObject, null);
                    }
                });
                mDialogTrainingDetail.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrTrainingListSingleObjects.size();
    }
}
