/*
 * Training variant of DocumentListAdapter: rows show the training's name and venue, and a tap
 * opens DialogTrainingDetail.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;

import com.drarovo.mansi.dialog.DialogTrainingDetail;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.TrainingListSingleObject;

import java.util.List;

public class TrainingListAdapter extends DocumentListAdapter<TrainingListSingleObject> {

    public TrainingListAdapter(Context mContext, List<TrainingListSingleObject> arrTrainingListSingleObjects, OnClick mOnClick) {
        super(mContext, arrTrainingListSingleObjects, mOnClick);
    }

    @Override
    protected String getRowText(TrainingListSingleObject item) {
        // Two labelled lines separated by a blank line.
        return "Name of training: " + item.getName()
                + "\n\n" + "Venue: " + item.getVenue();
    }

    @Override
    protected void showDetails(final TrainingListSingleObject item) {
        // Needs an Activity context; Edit in the dialog sends the training to mOnClick in the
        // second argument, with the other two null.
        new DialogTrainingDetail((Activity) mContext, item, new EditClickListener() {
            @Override
            public void onEditClick() {
                mOnClick.onClick(null, item, null);
            }
        }).show();
    }
}
