/*
 * Carries one corrective measure as an id, a name and an illness id mapped to JSON keys, plus a
 * selected flag kept beside them; every field has a getter and setter, so instances can be parsed
 * from JSON or built and changed in code.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "illness_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CorrectiveMeasureObject implements Serializable {

    private static final long serialVersionUID = 8628559007031691034L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // The illness id is held as a String, so it is passed through as received and never parsed as
    // a number here.
    @JsonProperty("illness_id")
    private String illnessId;
    // Has no @JsonProperty; under Jackson's default detection the public isSelected/setSelected
    // pair still maps it as selected, written after the three ordered keys. As a primitive it
    // starts false and NON_NULL never drops it.
    private boolean selected;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("illness_id")
    public String getIllnessId() {
        return illnessId;
    }

    @JsonProperty("illness_id")
    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
