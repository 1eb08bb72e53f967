/*
 * Shared base for the visit, training and success-story lists: rows inflate the mother follow-up
 * layout and show subclass text in tv_date, and a row tap hands the record to the subclass's
 * showDetails. Subclasses build the details dialog from mContext and route Edit through mOnClick.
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
import com.drarovo.mansi.interfaces.OnClick;

import java.util.List;

/** A documentation list (visits, trainings, success stories): a row of text each, a tap opens the record's details. */
public abstract class DocumentListAdapter<T> extends RecyclerView.Adapter<DocumentListAdapter.MyViewHolder> {

    /**
     * Protected so subclasses can cast it to Activity for their dialogs; a non-Activity context
     * makes that cast fail.
     */
    protected Context mContext;
    private List<T> arrItems;
    /**
     * Receives the record to edit; each subclass fills a different one of its three arguments and
     * passes null for the others.
     */
    protected OnClick mOnClick;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_date;
        public RelativeLayout rel_item;

        public MyViewHolder(View view) {
            super(view);

            tv_date = (TextView) view.findViewById(R.id.tv_date);
            rel_item = (RelativeLayout) view.findViewById(R.id.rel_item);
        }
    }

    public DocumentListAdapter(Context mContext, List<T> arrItems, OnClick mOnClick) {
        this.mContext = mContext;
        this.arrItems = arrItems;
        this.mOnClick = mOnClick;
    }

    /** The row's text for the record. */
    protected abstract String getRowText(T item);

    /** Opens the record's details dialog, whose Edit hands the record to mOnClick. */
    protected abstract void showDetails(T item);

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_date.setText(getRowText(arrItems.get(position)));
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read again at click time from the bound position, so it reflects
                // the list at that moment.
                showDetails(arrItems.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrItems.size();
    }
}
