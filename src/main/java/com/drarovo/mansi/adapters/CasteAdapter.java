/*
 * Supplies NamedItemsAdapter with each CasteObject's name through getName; the constructor passes
 * its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.CasteObject;

import java.util.List;

public class CasteAdapter extends NamedItemsAdapter<CasteObject> {

    public CasteAdapter(Context context, int textViewResourceId, List<CasteObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(CasteObject item) {
        return item.getName();
    }
}
