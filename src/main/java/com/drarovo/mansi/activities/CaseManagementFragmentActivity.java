/*
 * Hosts a screen that switches between a mother list fragment and a child list fragment in one
 * container. Both fragments are created once in initViews and kept in fields, so each tap swaps
 * the same instance back in. The mother list is shown first. The subtitle in the top bar follows
 * whichever list is showing. The server callbacks are empty.
 */
package com.drarovo.mansi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarovo.mansi.R;
import com.drarovo.mansi.fragment.ChildListFragment;
import com.drarovo.mansi.fragment.MotherListFragment;
import com.drarovo.mansi.service.ServerResponseCallback;

import org.json.JSONObject;

public class CaseManagementFragmentActivity extends BaseActivity implements ServerResponseCallback {

    private String screen_name;
    private LinearLayout lin_fragment_container;
    private MotherListFragment motherListFragment;
    private ChildListFragment childListFragment;
    private TextView tv_add_mother, tv_add_child;
    private FragmentTransaction fragmentTransaction;
    private static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_case_management);
        getBundle();
        initViews();
    }

    private void getBundle() {
        // The screen title comes from the launching intent's "header_name" extra.
        screen_name = getIntent().getStringExtra("header_name");
    }

    private void initViews() {
        // Passes 1 to both base-class visibility setters for the back button and the top bar name.
        backButtonVisibility(1);
        topBarNameVisibility(1);
        setTopBarName(screen_name, "Mother");

        lin_fragment_container = (LinearLayout) findViewById(R.id.lin_fragment_container);

        tv_add_mother = (TextView) findViewById(R.id.tv_add_mother);
        tv_add_mother.setOnClickListener(this);

        tv_add_child = (TextView) findViewById(R.id.tv_add_child);
        tv_add_child.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        motherListFragment = MotherListFragment.newInstance();
        childListFragment = ChildListFragment.newInstance();
        // Shows the mother list first, which matches the "Mother" subtitle set above.
        replaceFragment(motherListFragment);
    }

    /**
     * Starts a new transaction for each call and replaces whatever fragment sits in the container;
     * the transaction is committed but not added to the back stack.
     */
    private void replaceFragment(Fragment fragment) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lin_fragment_container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each tab swaps in its kept fragment instance and updates the top bar subtitle to
            // match.
            case R.id.tv_add_mother:
                replaceFragment(motherListFragment);
                setTopBarName(screen_name, "Mother");
                break;
            case R.id.tv_add_child:
                replaceFragment(childListFragment);
                setTopBarName(screen_name, "Child");
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject result) {

    }

    @Override
    public void onError() {

    }

}
