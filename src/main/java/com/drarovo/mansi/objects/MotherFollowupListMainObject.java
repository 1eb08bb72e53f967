/*
 * Wraps a list of mother follow-up records under the single JSON key "mother_visit_list"; under
 * the NON_NULL rule, a null or unset list is left out of written JSON, giving an empty object.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * The <code>MotherFollowupListMainObject.java</code> Pojo class - This class is used to handle the Mother visit list actors
 * 
 */
@JsonPropertyOrder({ "mother_visit_list" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MotherFollowupListMainObject implements Serializable {
	private static final long serialVersionUID = -3264412063381103541L;
	// Starts as null rather than an empty list, so callers must check for null before iterating.
	@JsonProperty("mother_visit_list")
	private List<MotherFollowupObject> motherVisitList = null;

	@JsonProperty("mother_visit_list")
	public List<MotherFollowupObject> getMotherVisitList() {
		return motherVisitList;
	}

	@JsonProperty("mother_visit_list")
	public void setMotherVisitList(List<MotherFollowupObject> motherVisitList) {
		this.motherVisitList = motherVisitList;
	}

}
