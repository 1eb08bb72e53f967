/*
 * Supplies NamedItemsAdapter with each PanchayatObject's name through getName; the constructor
 * passes its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.PanchayatObject;

import java.util.List;

public class PanchayatsAdapter extends NamedItemsAdapter<PanchayatObject> {

    public PanchayatsAdapter(Context context, int textViewResourceId, List<PanchayatObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(PanchayatObject item) {
        return item.getName();
    }
}
