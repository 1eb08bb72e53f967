/*
 * Supplies NamedItemsAdapter with each VillageObject's name through getName; the constructor
 * passes its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.VillageObject;

import java.util.List;

public class VillagesAdapter extends NamedItemsAdapter<VillageObject> {

    public VillagesAdapter(Context context, int textViewResourceId, List<VillageObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(VillageObject item) {
        return item.getName();
    }
}
