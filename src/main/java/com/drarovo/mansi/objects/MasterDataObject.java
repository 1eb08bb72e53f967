/*
 * Bundles one LocationObject with five lists (ilness categories, corrective measures, symptoms,
 * volunteers and castes) into a single Jackson-mapped payload. Each list is set and read whole
 * through its accessor pair. The getters hand back the stored reference, so changes a caller makes
 * to a returned list show up in this object too. Members that are never set stay null and are left
 * out of the written JSON.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Output keys follow this order, and unlike the status-bearing wrappers this payload has no status
 * key.
 */
@JsonPropertyOrder({ "location", "ilness_categories", "corrective_measures",
		"symptoms", "volunteers", "castes" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MasterDataObject implements Serializable{

	private static final long serialVersionUID = 7243147158654657260L;
	
	// location is a single object, not a list, so it serializes as a JSON object rather than an
	// array.
	@JsonProperty("location")
	private LocationObject location;
	
	// The key keeps the spelling ilness_categories, and input must use that exact key to fill this
	// list.
	@JsonProperty("ilness_categories")
	private List<IlnessCategoryObject> ilnessCategories = null;
	
	@JsonProperty("corrective_measures")
	private List<CorrectiveMeasureObject> correctiveMeasures = null;
	
	@JsonProperty("symptoms")
	private List<SymptomObject> symptoms = null;
	
	@JsonProperty("volunteers")
	private List<VolunteerObject> volunteers = null;
	
	@JsonProperty("castes")
	private List<CasteObject> castes = null;
	
	@JsonProperty("location")
	public LocationObject getLocation() {
		return location;
	}

	@JsonProperty("location")
	public void setLocation(LocationObject location) {
		this.location = location;
	}

	@JsonProperty("ilness_categories")
	public List<IlnessCategoryObject> getIlnessCategories() {
		return ilnessCategories;
	}

	@JsonProperty("ilness_categories")
	public void setIlnessCategories(List<IlnessCategoryObject> ilnessCategories) {
		this.ilnessCategories = ilnessCategories;
	}

	@JsonProperty("corrective_measures")
	public List<CorrectiveMeasureObject> getCorrectiveMeasures() {
		return correctiveMeasures;
	}

	@JsonProperty("corrective_measures")
	public void setCorrectiveMeasures(
			List<CorrectiveMeasureObject> correctiveMeasures) {
		this.correctiveMeasures = correctiveMeasures;
	}

	@JsonProperty("symptoms")
	public List<SymptomObject> getSymptoms() {
		return symptoms;
	}

	@JsonProperty("symptoms")
	public void setSymptoms(List<SymptomObject> symptoms) {
		this.symptoms = symptoms;
	}

	@JsonProperty("volunteers")
	public List<VolunteerObject> getVolunteers() {
		return volunteers;
	}

	@JsonProperty("volunteers")
	public void setVolunteers(List<VolunteerObject> volunteers) {
		this.volunteers = volunteers;
	}

	@JsonProperty("castes")
	public List<CasteObject> getCastes() {
		return castes;
	}

	@JsonProperty("castes")
	public void setCastes(List<CasteObject> castes) {
		this.castes = castes;
	}
}
