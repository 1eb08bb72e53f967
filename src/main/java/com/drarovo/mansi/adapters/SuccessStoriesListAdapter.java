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
import com.drarovo.mansi.dialog.DialogSuccessStories;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;

import java.util.List;

public class SuccessStoriesListAdapter extends RecyclerView.Adapter<SuccessStoriesListAdapter.MyViewHolder> {

    private Context mContext;
    private List<SuccessStoryListSingleObject> arrSuccessStoryListSingleObjects;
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

    public SuccessStoriesListAdapter(Context mContext, List<SuccessStoryListSingleObject> arrSuccessStoryListSingleObjects, OnClick mOnClick) {
        this.mContext = mContext;
        this.arrSuccessStoryListSingleObjects = arrSuccessStoryListSingleObjects;
        this.mOnClick = mOnClick;
    }

    @NonNull
    @Override
    public SuccessStoriesListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new SuccessStoriesListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuccessStoriesListAdapter.MyViewHolder holder, final int position) {
        holder.tv_date.setText("Mother/ Child Name: " + arrSuccessStoryListSingleObjects.get(position).getMotherName()
                + "\n\n" + "Husband/ Father Name: " + arrSuccessStoryListSingleObjects.get(position).getFatherName());
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SuccessStoryListSingleObject mSuccessStoryListSingleObject = arrSuccessStoryListSingleObjects.get(position);
                DialogSuccessStories mDialogSuccessStories = new DialogSuccessStories((Activity) mContext,
                        mSuccessStoryListSingleObject, new EditClickListener() {
                    @Override
                    public void onEditClick() {
                        mOnClick.onClick(null, null, mSuccessStoryListSingleObject);
                    }
                });
                mDialogSuccessStories.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrSuccessStoryListSingleObjects.size();
    }
}
