package com.drarovo.mansi.activities;

import android.os.Bundle;

/**
 * Registers a new high-risk child offline: the edit screen started without "child_detail".
 */
public class AddHighRiskChildActivity extends EditHighRiskChildActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarName("Case Management", "Add Child");
    }
}
