/*
 * Click callback that passes a visit, a training and a success-story object together in one call,
 * so one listener signature covers all three kinds.
 */
package com.drarovo.mansi.interfaces;

import com.drarovo.mansi.objects.SuccessStoryListSingleObject;
import com.drarovo.mansi.objects.TrainingListSingleObject;
import com.drarovo.mansi.objects.VisitListSingleObject;

public interface OnClick {

    public void onClick(VisitListSingleObject objVisit, TrainingListSingleObject objTraining, SuccessStoryListSingleObject objSuccessStory);
}
