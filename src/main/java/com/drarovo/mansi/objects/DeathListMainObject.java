/*
 * Wraps a response of death records: the "death_details" list alongside an Integer "status", both
 * bound by Jackson through annotated accessors.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Either value may be absent, and NON_NULL drops whichever is null on output, so an object with
 * only a status writes just the "status" key.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "death_details",
        "status"
})
public class DeathListMainObject implements Serializable {

    private static final long serialVersionUID = -8249679959997529772L;
    @JsonProperty("death_details")
    private List<DeathListObject> deathDetails = null;
    // Boxed so that an absent status stays null instead of reading as 0; nothing in this class
    // checks it against the list.
    @JsonProperty("status")
    private Integer status;

    @JsonProperty("death_details")
    public List<DeathListObject> getDeathDetails() {
        return deathDetails;
    }

    @JsonProperty("death_details")
    public void setDeathDetails(List<DeathListObject> deathDetails) {
        this.deathDetails = deathDetails;
    }

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

}
