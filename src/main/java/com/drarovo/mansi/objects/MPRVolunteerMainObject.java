/*
 * Wraps a list of VolunteerObject entries with an Integer status for JSON, writing volunteers
 * before status and omitting either one while it is null.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder({ "volunteers", "status" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MPRVolunteerMainObject implements Serializable {

	private static final long serialVersionUID = -4270342020916070303L;

	// Starts null, so an unset list is left out of the JSON, while an empty list is written as [].
	// The setter keeps the caller's list reference.
	@JsonProperty("volunteers")
	private List<VolunteerObject> volunteers = null;

	@JsonProperty("status")
	private Integer status;

	@JsonProperty("volunteers")
	public List<VolunteerObject> getVolunteers() {
		return volunteers;
	}

	@JsonProperty("volunteers")
	public void setVolunteers(List<VolunteerObject> volunteers) {
		this.volunteers = volunteers;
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
