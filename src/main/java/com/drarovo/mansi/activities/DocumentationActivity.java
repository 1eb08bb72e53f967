/*
 * Shows three tabs, Training, Visit and Success Story, that swap a fragment into one container.
 * The three fragments are created once in initViews and reused, with Training shown first. Each
 * tap on a tab header replaces the container with that tab's fragment and sets the header colours
 * and underline views so that only the chosen tab is highlighted.
 */
package com.drarovo.mansi.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarovo.mansi.R;
import com.drarovo.mansi.fragment.SuccessStoryFragment;
import com.drarovo.mansi.fragment.TrainingFragment;
import com.drarovo.mansi.fragment.VisitFragment;

public class DocumentationActivity extends BaseActivity {

    private TextView tv_training,tv_visit,tv_success;
    private RelativeLayout rl_training,rl_visit,rl_story;
    private LinearLayout lin_training_selector,lin_visit_selector,lin_success_selector;
    private TrainingFragment trainingFragment;
    private VisitFragment visitFragment;
    private SuccessStoryFragment successStoryFragment;
    private LinearLayout lin_fragment_container;
    private FragmentTransaction fragmentTransaction;
    /**
     * Static, yet reassigned from getSupportFragmentManager on every replaceFragment call, so it
     * always holds the manager of the latest instance that switched tabs.
     */
    private static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_documentation);
        initViews();
    }

    private void initViews(){
        setTopBarName("Documentation","Training, Visit, Success Story");

        rl_training = findViewById(R.id.rl_training);
        rl_training.setOnClickListener(this);

        rl_visit = findViewById(R.id.rl_visit);
        rl_visit.setOnClickListener(this);

        rl_story = findViewById(R.id.rl_story);
        rl_story.setOnClickListener(this);

        lin_fragment_container = findViewById(R.id.lin_fragment_container);

        lin_training_selector = findViewById(R.id.lin_training_selector);
        lin_visit_selector = findViewById(R.id.lin_visit_selector);
        lin_success_selector = findViewById(R.id.lin_success_selector);

        tv_training = findViewById(R.id.tv_training);
        tv_visit = findViewById(R.id.tv_visit);
        tv_success = findViewById(R.id.tv_success);

        // Each fragment is created once, so returning to a tab puts the same instance back rather
        // than a new one.
        trainingFragment = TrainingFragment.newInstance();
        visitFragment = VisitFragment.newInstance();
        successStoryFragment = SuccessStoryFragment.newInstance();
        // Training is placed in the container at start without a tap; its header styling is not
        // changed here.
        replaceFragment(trainingFragment);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case follows the same pattern: the chosen tab gets colorPrimary and a visible
        // selector, and the other two get login_text_color with their selectors gone.
        switch (v.getId()) {
            case R.id.rl_training:
                replaceFragment(trainingFragment);
                tv_training.setTextColor(getResources().getColor(R.color.colorPrimary));
                lin_training_selector.setVisibility(View.VISIBLE);
                tv_visit.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_visit_selector.setVisibility(View.GONE);
                tv_success.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_success_selector.setVisibility(View.GONE);
                break;
            case R.id.rl_visit:
                replaceFragment(visitFragment);
                tv_training.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_training_selector.setVisibility(View.GONE);
                tv_visit.setTextColor(getResources().getColor(R.color.colorPrimary));
                lin_visit_selector.setVisibility(View.VISIBLE);
                tv_success.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_success_selector.setVisibility(View.GONE);
                break;
            case R.id.rl_story:
                replaceFragment(successStoryFragment);
                tv_training.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_training_selector.setVisibility(View.GONE);
                tv_visit.setTextColor(getResources().getColor(R.color.login_text_color));
                lin_visit_selector.setVisibility(View.GONE);
                tv_success.setTextColor(getResources().getColor(R.color.colorPrimary));
                lin_success_selector.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Commits a replace into lin_fragment_container. commit is asynchronous, so the swap takes
     * effect on a later main-thread pass rather than when this method returns.
     */
    private void replaceFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The tag passed is the fragment's own current tag, which is null until that fragment has
        // first been added.
        fragmentTransaction.replace(R.id.lin_fragment_container, fragment, fragment.getTag());
        fragmentTransaction.commit();
    }
}
