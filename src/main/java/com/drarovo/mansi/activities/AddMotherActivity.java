package com.drarovo.mansi.activities;

import android.os.Bundle;

/**
 * Registers a new mother offline: the edit screen started without "mother_detail".
 */
public class AddMotherActivity extends EditMotherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarName("Case Management", "Add Mother");
    }
}
