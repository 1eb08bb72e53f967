/*
 * Block record with an id, a name and the ids of its district and state, mapped to and from JSON
 * by Jackson; NON_NULL leaves unset fields out of written JSON.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "district_id",
        "state_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class BlockObject implements Serializable {

    private static final long serialVersionUID = 5550002303837182850L;
    // An Integer, so it can be null and then omitted; ClusterObject.blockId refers to blocks as a
    // String, so matching needs a conversion, e.g. Integer 7 against "7".
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // Stored as Strings, while id is an Integer.
    @JsonProperty("district_id")
    private String districtId;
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

    @JsonProperty("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @JsonProperty("district_id")
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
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
