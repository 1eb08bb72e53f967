/*
 * Lists outcome indicator entries as rows showing only their creation date, reusing the mother
 * follow-up row layout. onBindViewHolder parses the timestamp with both date and time parts and
 * reformats it to day, abbreviated month and year, or shows it raw if it does not parse. Tapping a
 * row logs the entry and opens a dialog with its details.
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

import androidx.recyclerview.widget.RecyclerView;

import com.drarovo.mansi.R;
import com.drarovo.mansi.dialog.DialogOutcomeIndicator;
import com.drarovo.mansi.objects.OutcomeIndicatorObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OutcomeIndicatorAdapter extends RecyclerView.Adapter<OutcomeIndicatorAdapter.MyViewHolder> {
    private Context mContext;
    private List<OutcomeIndicatorObject> outcomeIndicatorObjectList;


    /**
     * Only the date text and the row container of the shared layout are looked up here.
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

    public OutcomeIndicatorAdapter(Context mContext, List<OutcomeIndicatorObject> outcomeIndicatorObjectList) {
        this.mContext = mContext;
        this.outcomeIndicatorObjectList = outcomeIndicatorObjectList;

    }

    @Override
    public OutcomeIndicatorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflator_mother_followup, parent, false);

        return new OutcomeIndicatorAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OutcomeIndicatorAdapter.MyViewHolder holder, final int position) {
        // When the creation date is empty the text is not set at all, so the view keeps whatever
        // text it already held.
        if (!outcomeIndicatorObjectList.get(position).getCreatedAt().equals("")){
            String str_flw_date= outcomeIndicatorObjectList.get(position).getCreatedAt();
            // Input must carry a time after the date, as in yyyy-MM-dd hh:mm:ss; a date without
            // the time part fails to parse and is shown raw.
            DateFormat originalFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date1= null;
            try {
                date1 = originalFormat1.parse(str_flw_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            DateFormat targetFormat1 = new SimpleDateFormat("dd MMM yyyy");
            String flw_date = date1 == null ? str_flw_date : targetFormat1.format(date1);
            holder.tv_date.setText(flw_date);
        }

        // The log line prints the entry through String.valueOf, so its content depends on that
        // type's toString; the dialog call needs mContext to be an Activity for its cast.
        holder.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("@@@ ", "Adapter Outcome Indicator ==> "+String.valueOf(outcomeIndicatorObjectList.get(position)));
                DialogOutcomeIndicator mDialogOutcomeIndicator = new DialogOutcomeIndicator();
                mDialogOutcomeIndicator.
                        dialogOutcomeIndicator((Activity) mContext,
                                outcomeIndicatorObjectList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return outcomeIndicatorObjectList.size();
    }
}
