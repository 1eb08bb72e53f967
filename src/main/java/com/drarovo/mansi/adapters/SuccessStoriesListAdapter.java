/*
 * Success-story variant of DocumentListAdapter: rows show the mother or child and the husband or
 * father names, and a tap opens DialogSuccessStories.
 */
package com.drarovo.mansi.adapters;

import android.app.Activity;
import android.content.Context;

import com.drarovo.mansi.dialog.DialogSuccessStories;
import com.drarovo.mansi.interfaces.EditClickListener;
import com.drarovo.mansi.interfaces.OnClick;
import com.drarovo.mansi.objects.SuccessStoryListSingleObject;

import java.util.List;

public class SuccessStoriesListAdapter extends DocumentListAdapter<SuccessStoryListSingleObject> {

    public SuccessStoriesListAdapter(Context mContext, List<SuccessStoryListSingleObject> arrSuccessStoryListSingleObjects, OnClick mOnClick) {
        super(mContext, arrSuccessStoryListSingleObjects, mOnClick);
    }

    @Override
    protected String getRowText(SuccessStoryListSingleObject item) {
        // Two labelled lines separated by a blank line.
        return "Mother/ Child Name: " + item.getMotherName()
                + "\n\n" + "Husband/ Father Name: " + item.getFatherName();
    }

    @Override
    protected void showDetails(final SuccessStoryListSingleObject item) {
        // Needs an Activity context; Edit in the dialog sends the story to mOnClick in the third
        // argument, leaving the visit and training slots null.
        new DialogSuccessStories((Activity) mContext, item, new EditClickListener() {
            @Override
            public void onEditClick() {
                mOnClick.onClick(null, null, item);
            }
        }).show();
    }
}
