/*
 * Supplies NamedItemsAdapter with each DistrictObject's name through getName; the constructor
 * passes its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.DistrictObject;

import java.util.List;

public class DistrictsAdapter extends NamedItemsAdapter<DistrictObject> {

    public DistrictsAdapter(Context context, int textViewResourceId, List<DistrictObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(DistrictObject item) {
        return item.getName();
    }
}
