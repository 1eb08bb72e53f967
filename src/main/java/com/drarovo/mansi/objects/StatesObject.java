/*
 * Maps a state's id and name to and from JSON, with a getter and setter for each.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class StatesObject implements Serializable {

    private static final long serialVersionUID = -460589307238722493L;
    // Integer, while DistrictObject, VillageObject and Prefs hold state ids as String, so
    // comparing them takes a conversion.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;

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

}
