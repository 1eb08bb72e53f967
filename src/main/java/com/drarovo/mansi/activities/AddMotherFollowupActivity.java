/*
 * Feeds the inherited mother follow-up form a new, empty follow-up for the mother passed in the
 * intent, by overriding getFollowup. The woman type is copied from the mother, and the first visit
 * comes from TableMotherFollowupList when non-empty, otherwise from the mother record.
 */
package com.drarovo.mansi.activities;

import android.os.Bundle;

import com.drarovo.mansi.database.TableMotherFollowupList;
import com.drarovo.mansi.helper.Utils;
import com.drarovo.mansi.objects.MotherFollowupObject;
import com.drarovo.mansi.objects.MotherListObject;

/**
 * Records a new follow-up of a mother: the edit screen, started with the mother
 * (extra "mother_list_object") and a follow-up that has no id yet.
 */
public class AddMotherFollowupActivity extends EditMotherFollowupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopBarName("Mother Followup", "Add Followup Details");
    }

    @Override
    protected MotherFollowupObject getFollowup() {
        // Precondition: the extra must hold a MotherListObject, or the cast or the getId call
        // fails.
        MotherListObject mother = (MotherListObject) getIntent().getSerializableExtra("mother_list_object");
        String firstVisit = new TableMotherFollowupList(this).getFirstVisit(String.valueOf(mother.getId()));

        MotherFollowupObject followup = new MotherFollowupObject();
        followup.setMotherId(mother.getId());
        followup.setWoman_type(mother.getWomanType());
        // An empty string from the table falls back to the mother's own first visit.
        followup.setFirstVisit(firstVisit.equals("") ? mother.getFirstVisit() : firstVisit);
        // Outcome, place, visit and symptom fields start as empty strings, not null, for the user
        // to fill in.
        followup.setPregnancyOutcome("");
        followup.setDeliveryPlace("");
        followup.setNextVisitDate("");
        followup.setVisitStatus("");
        followup.setSymptoms("");
        followup.setCorrectiveMeasures("");
        followup.setCreated_at(Utils.getCurrentDateNTime("yyyy/MM/dd HH:mm:ss"));
        return followup;
    }
}
