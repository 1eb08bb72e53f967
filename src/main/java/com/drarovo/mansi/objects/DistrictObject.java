/*
 * Maps a district's id, name and state id to and from JSON, with a getter and setter for each so
 * instances can be parsed or built in code.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "state_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DistrictObject implements Serializable {

    private static final long serialVersionUID = -6907145164057095462L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // Held as a String, while StatesObject keeps its id as an Integer, so matching a district to a
    // state needs a conversion on one side.
    @JsonProperty("state_id")
    private String stateId;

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

    @JsonProperty("state_id")
    public String getStateId() {
        return stateId;
    }

    @JsonProperty("state_id")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

}
