/*
 * Wraps a list of mother records under the single JSON key "mother_list", leaving the key out of
 * written JSON when the list is null.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * The <code>MotherListMainObject.java</code> Pojo class - This class is used to handle the Mother Follow up actors list
 * 
 */
@JsonPropertyOrder({ "mother_list" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MotherListMainObject implements Serializable {
	private static final long serialVersionUID = -1339352622216100560L;

	// Null until set; the setter stores the given list itself, so later changes to that list show
	// in this object.
	@JsonProperty("mother_list")
	private List<MotherListObject> motherList = null;

	@JsonProperty("mother_list")
	public List<MotherListObject> getMotherList() {
		return motherList;
	}

	@JsonProperty("mother_list")
	public void setMotherList(List<MotherListObject> motherList) {
		this.motherList = motherList;
	}

}
