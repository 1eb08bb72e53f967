/*
 * Carries a user's account details as JSON: ids, name, email, role, location ids, thumbnail, a
 * message and a volunteers string. Most fields have both a getter and a setter, so the object can
 * be parsed from a reply or filled in code. Its values line up with the keys Prefs keeps (user id,
 * email, state, district, block, name, role, role id, image, volunteers), and the location ids are
 * Strings just as Prefs stores them.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "role_display_name",
        "email",
        "msg",
        "name",
        "block_id",
        "state_id",
        "district_id",
        "role",
        "role_id",
        "thumb_image",
        "volunteers"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LoginObject implements Serializable {

    private static final long serialVersionUID = -7553507098585928485L;
    // A primitive int, so it reads 0 when the JSON has no id and, unlike the Integer fields in the
    // other classes, is always written even under NON_NULL.
    @JsonProperty("id")
    private int id;
    @JsonProperty("role_display_name")
    private String roleDisplayName;
    @JsonProperty("email")
    private String email;
    // msg and role have setters but no getters; Jackson still reads and writes them through the
    // annotated fields, while other Java code can only set them.
    @JsonProperty("msg")
    private String msg;
    @JsonProperty("name")
    private String name;
    @JsonProperty("block_id")
    private String blockId;
    @JsonProperty("state_id")
    private String stateId;
    @JsonProperty("district_id")
    private String districtId;
    @JsonProperty("role")
    private String role;
    // Also a primitive defaulting to 0; Prefs keeps the role id as an int and returns 0 when none
    // is stored, so a role id of 0 cannot be told apart from a missing one.
    @JsonProperty("role_id")
    private int roleId;
    @JsonProperty("thumb_image")
    private String thumbImage;
    // Kept as one String; the Prefs comment on its stored counterpart calls it comma separated
    // volunteer ids, and nothing here splits it.
    @JsonProperty("volunteers")
    private String volunteers;

    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("role_display_name")
    public String getRoleDisplayName() {
        return roleDisplayName;
    }

    @JsonProperty("role_display_name")
    public void setRoleDisplayName(String roleDisplayName) {
        this.roleDisplayName = roleDisplayName;
    }

    @JsonProperty("email")
    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("msg")
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("block_id")
    public String getBlockId() {
        return blockId;
    }

    @JsonProperty("block_id")
    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

    @JsonProperty("state_id")
    public String getStateId() {
        return stateId;
    }

    @JsonProperty("state_id")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @JsonProperty("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @JsonProperty("district_id")
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    @JsonProperty("role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("role_id")
    public int getRoleId() {
        return roleId;
    }

    @JsonProperty("role_id")
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @JsonProperty("thumb_image")
    public String getThumbImage() {
        return thumbImage;
    }

    @JsonProperty("thumb_image")
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    @JsonProperty("volunteers")
    public String getVolunteers() {
        return volunteers;
    }

    @JsonProperty("volunteers")
    public void setVolunteers(String volunteers) {
        this.volunteers = volunteers;
    }

}
