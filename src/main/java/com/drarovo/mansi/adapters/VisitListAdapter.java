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
import com.drarovo.mansi.dialog.DialogVisitDetail;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.VisitListSingleObject;

import java.util.List;

public class VisitListAdapter extends RecyclerView.Adapter<VisitListAdapter.MyViewHolder> {

    private Context mContext;
    private List<VisitListSingleObject> arrVisitListSingleObjects;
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

    public VisitListAdapter(Context mContext, List<VisitListSingleObject> arrVisitListSingleObjects, OnClick mOnClick) {
        this.mContext = mContext;
        this.arrVisitListSingleObjects = arrVisitListSingleObjects;
        this.mOnClick = mOnClick;
    }

    @NonNull
    @Override
    public VisitListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new VisitListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitListAdapter.MyViewHolder holder, final int position) {
        holder.tv_date.setText("Date of visit: " + arrVisitListSingleObjects.get(position).getDateOfVisit()
                + "\n\n" + "Place of visit: " + arrVisitListSingleObjects.get(position).getPlaceOfVisit());
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final VisitListSingleObject mVisitListSingleObject = arrVisitListSingleObjects.get(position);
                DialogVisitDetail mDialogVisitDetail = new DialogVisitDetail((Activity) mContext,
                        mVisitListSingleObject, new EditClickListener() {
                    @Override
                    public void onEditClick() {
                        mOnClick.onClick(mVisitListSingleObject, null, null);
                    }
                });
                mDialogVisitDetail.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrVisitListSingleObjects.size();
    }
}
