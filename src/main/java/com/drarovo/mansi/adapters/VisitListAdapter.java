/*
 * Visit variant of DocumentListAdapter: rows show the visit's date and place, and a tap opens
 * DialogVisitDetail.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;

import com.drarovo.mansi.dialog.DialogVisitDetail;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.VisitListSingleObject;

import java.util.List;

public class VisitListAdapter extends DocumentListAdapter<VisitListSingleObject> {

    public VisitListAdapter(Context mContext, List<VisitListSingleObject> arrVisitListSingleObjects, OnClick mOnClick) {
        super(mContext, arrVisitListSingleObjects, mOnClick);
    }

    @Override
    protected String getRowText(VisitListSingleObject item) {
        // Two labelled lines separated by a blank line.
        return "Date of visit: " + item.getDateOfVisit()
                + "\n\n" + "Place of visit: " + item.getPlaceOfVisit();
    }

    @Override
    protected void showDetails(final VisitListSingleObject item) {
        // Needs an Activity context; Edit in the dialog sends the visit to mOnClick in the first
        // argument, with the other two null.
        new DialogVisitDetail((Activity) mContext, item, new EditClickListener() {
            @Override
            public void onEditClick() {
                mOnClick.onClick(item, null, null);
            }
        }).show();
    }
}
