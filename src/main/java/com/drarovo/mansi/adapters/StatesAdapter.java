/*
 * Supplies NamedItemsAdapter with each StatesObject's name through getName; the constructor passes
 * its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.StatesObject;

import java.util.List;

public class StatesAdapter extends NamedItemsAdapter<StatesObject> {

    public StatesAdapter(Context context, int textViewResourceId, List<StatesObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(StatesObject item) {
        return item.getName();
    }
}
