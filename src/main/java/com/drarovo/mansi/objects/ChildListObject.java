/*
 * Wraps the list of child records under the single key "child_list", which Jackson reads and
 * writes through the annotated accessors.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Because of NON_NULL, a list left at its null start value is omitted from output entirely; an
 * empty list is still written as [].
 */
@JsonPropertyOrder({
        "child_list"
})

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChildListObject implements Serializable {

    private static final long serialVersionUID = 4749975641955065097L;
    @JsonProperty("child_list")
    private List<ChildObject> childList = null;

    @JsonProperty("child_list")
    public List<ChildObject> getChildList() {
        return childList;
    }

    @JsonProperty("child_list")
    public void setChildList(List<ChildObject> childList) {
        this.childList = childList;
    }

}
