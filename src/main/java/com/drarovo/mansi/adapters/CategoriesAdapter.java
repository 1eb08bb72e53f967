/*
 * Supplies NamedItemsAdapter with each IlnessCategoryObject's name through getName; the
 * constructor passes its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.IlnessCategoryObject;

import java.util.List;

public class CategoriesAdapter extends NamedItemsAdapter<IlnessCategoryObject> {

    public CategoriesAdapter(Context context, int textViewResourceId, List<IlnessCategoryObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(IlnessCategoryObject item) {
        return item.getName();
    }
}
