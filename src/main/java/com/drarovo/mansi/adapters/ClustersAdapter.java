/*
 * Supplies NamedItemsAdapter with each ClusterObject's name through getName; the constructor
 * passes its arguments unchanged and all other behaviour is inherited.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import com.drarovo.mansi.objects.ClusterObject;

import java.util.List;

public class ClustersAdapter extends NamedItemsAdapter<ClusterObject> {

    public ClustersAdapter(Context context, int textViewResourceId, List<ClusterObject> values) {
        super(context, textViewResourceId, values);
    }

    @Override
    protected String getName(ClusterObject item) {
        return item.getName();
    }
}
