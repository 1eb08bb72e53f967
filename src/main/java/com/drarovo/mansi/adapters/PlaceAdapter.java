/*
 * A MotherTypeAdapter under another name: its only member is a constructor that passes its
 * arguments through.
 */
package com.drarovo.mansi.adapters;

import android.content.Context;

import java.util.ArrayList;

public class PlaceAdapter extends MotherTypeAdapter {

    public PlaceAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
    }
}
