/*
 * Wraps the list of child follow-up visits held under the "child_visit_list" key; Jackson creates
 * the object through the no-arg constructor and then fills it via the setter.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ChildFollowupListMainObject implements Serializable {

    private static final long serialVersionUID = -8002823963819879952L;

    public ChildFollowupListMainObject(){}

    /**
     * There is no NON_NULL setting here, so under default mapper settings a list left null is
     * written out as "child_visit_list": null.
     */
    @JsonProperty("child_visit_list")
    private List<ChildFollowupObject> childVisitList = null;

    @JsonProperty("child_visit_list")
    public List<ChildFollowupObject> getChildVisitList() {
        return childVisitList;
    }

    @JsonProperty("child_visit_list")
    public void setChildVisitList(List<ChildFollowupObject> childVisitList) {
        this.childVisitList = childVisitList;
    }

}
