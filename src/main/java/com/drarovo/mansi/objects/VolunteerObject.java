/*
 * Maps a volunteer record to and from JSON: id, name, code, block id, type and linked user id,
 * each with a getter and setter so instances can be parsed or built in code.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "volunteer_code",
        "block_id",
        "volunteer_type",
        "user_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class VolunteerObject implements Serializable {

    private static final long serialVersionUID = 6556446689746009462L;
    // Integer, so it is null until set and left out when written; since VillageObject's
    // volunteer_id is a String, matching the two needs a conversion.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // The volunteer code and the id are separate values; nothing here derives one from the other.
    @JsonProperty("volunteer_code")
    private String volunteerCode;
    @JsonProperty("block_id")
    private String blockId;
    @JsonProperty("volunteer_type")
    private String volunteerType;
    // Text, the same form Prefs uses for the stored user id, while LoginObject's id is an int.
    @JsonProperty("user_id")
    private String userId;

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

    @JsonProperty("volunteer_code")
    public String getVolunteerCode() {
        return volunteerCode;
    }

    @JsonProperty("volunteer_code")
    public void setVolunteerCode(String volunteerCode) {
        this.volunteerCode = volunteerCode;
    }

    @JsonProperty("block_id")
    public String getBlockId() {
        return blockId;
    }

    @JsonProperty("block_id")
    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    @JsonProperty("volunteer_type")
    public String getVolunteerType() {
        return volunteerType;
    }

    @JsonProperty("volunteer_type")
    public void setVolunteerType(String volunteerType) {
        this.volunteerType = volunteerType;
    }

    @JsonProperty("user_id")
    public String getUserId() {
        return userId;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
