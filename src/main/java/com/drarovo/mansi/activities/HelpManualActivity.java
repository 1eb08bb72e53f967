/*
 * Sets up a help screen whose manual TextView fields are declared, while onCreate only calls
 * BaseActivity's setup.
 */
package com.drarovo.mansi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class HelpManualActivity extends BaseActivity {
    private TextView tv_login_manual,tv_home_manual,tv_mpr_manual,tv_high_risk_manual
            ,tv_death_manual,tv_case_management_manual,tv_activity_report_manual,
            tv_attendance_manual,tv_leave_manual,tv_documentation_manual,tv_sync_manual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls BaseActivity's click handling, then switches on the view id with no cases, so taps get
     * only the base behaviour.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

        }
    }
}
