/*
 * Feeds the inherited child follow-up form a new, empty follow-up for the child passed in the
 * intent, by overriding getFollowup. The first-visit value comes from TableChildFollowupList for
 * that child id when it is non-empty, otherwise from the child record.
 */
package com.drarovo.mansi.activities;

import android.os.Bundle;

import com.drarovo.mansi.database.TableChildFollowupList;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.ChildFollowupObject;
import com.drarovo.mansi.objects.ChildObject;

/**
 * Records a new follow-up of a high-risk child: the edit screen, started with the child
 * (extra "child_list_object") and a follow-up that has no id yet.
 */
public class AddHighRiskChildFollowupActivity extends EditHighRiskChildFollowupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarName("Child Followup", "Add Followup Details");
    }

    @Override
    protected ChildFollowupObject getFollowup() {
        // Precondition: the extra must hold a ChildObject, or the cast or the getId call fails.
        ChildObject child = (ChildObject) getIntent().getSerializableExtra("child_list_object");
        String childId = String.valueOf(child.getId());
        String firstVisit = new TableChildFollowupList(this).getFirstVisit(childId);

        ChildFollowupObject followup = new ChildFollowupObject();
        followup.setChildId(childId);
        followup.setMotherId(child.getMother_id());
        // An empty string from the table falls back to the child's own first visit.
        followup.setFirstVisit(firstVisit.equals("") ? child.getFirstVisit() : firstVisit);
        // Fields the user fills in start as empty strings, not null.
        followup.setNextVisitDate("");
        followup.setVisitStatus("");
        followup.setSymptoms("");
        followup.setCorrectiveMeasures("");
        followup.setCreatedAt(Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss"));
        return followup;
    }
}
