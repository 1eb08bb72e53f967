/*
 * Holds one mother follow-up visit as Jackson reads and writes it, with each field mapped to a
 * snake_case JSON key and written in the fixed order the class annotation lists. Every value is a
 * plain String or Integer with no parsing or checks, so statuses and dates pass through as raw
 * text. Fields left null are dropped from written JSON by the NON_NULL rule. The class is also
 * Java-serializable, and the nineteen names in the order list match the nineteen fields one for
 * one.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * The <code>MotherFollowupObject.java</code> Pojo class - This class is used to handle the Mother Follow up actors
 * 
 */
@JsonPropertyOrder({ "corrective_measures", "id", "delivery_place", "symptoms", "visit_status", "next_visit_date", "pregnancy_outcome", "mother", "mother_id", "volunteer", "first_visit",
		"recommendations", "woman_type", "status", "created_at", "other_symptoms", "other_corrective_measures", "other", "updated_at" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MotherFollowupObject implements Serializable {
	// Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	// load with an InvalidClassException.
	private static final long serialVersionUID = 4228741291511009807L;
	@JsonProperty("corrective_measures")
	private String correctiveMeasures;
	// Boxed Integer rather than int, so a missing id stays null and is omitted on output instead
	// of being written as 0.
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("delivery_place")
	private String deliveryPlace;
	@JsonProperty("symptoms")
	private String symptoms;
	@JsonProperty("visit_status")
	private String visitStatus;
	// Kept exactly as the text received, with no format check, so comparing or sorting these
	// values needs parsing first.
	@JsonProperty("next_visit_date")
	private String nextVisitDate;
	@JsonProperty("pregnancy_outcome")
	private String pregnancyOutcome;
	// Both the text "mother" and the numeric "mother_id" are kept; nothing here ties one to the
	// other.
	@JsonProperty("mother")
	private String mother;
	@JsonProperty("mother_id")
	private Integer motherId;
	@JsonProperty("volunteer")
	private String volunteer;
	@JsonProperty("first_visit")
	private String firstVisit;
	@JsonProperty("recommendations")
	private String recommendations;
	@JsonProperty("woman_type")
	private String woman_type;
	@JsonProperty("status")
	private String status;
	// Has no @JsonProperty; Jackson takes the key "created_at" from getCreated_at by dropping
	// "get" and lowercasing the first letter, which is how the "created_at" entry in the order
	// list finds it, so renaming the getter renames the JSON key.
	private String created_at;
	@JsonProperty("other_symptoms")
	private String other_symptoms;
	@JsonProperty("other_corrective_measures")
	private String other_corrective_measures;
	@JsonProperty("other")
	private String other;
	// Like created_at, this key comes only from the getter name getUpdated_at, giving
	// "updated_at".
	private String updated_at;

	@JsonProperty("corrective_measures")
	public String getCorrectiveMeasures() {
		return correctiveMeasures;
	}

	@JsonProperty("corrective_measures")
	public void setCorrectiveMeasures(String correctiveMeasures) {
		this.correctiveMeasures = correctiveMeasures;
	}

	@JsonProperty("id")
	public Integer getId() {
		return id;
	}

	@JsonProperty("id")
	public void setId(Integer id) {
		this.id = id;
	}

	@JsonProperty("delivery_place")
	public String getDeliveryPlace() {
		return deliveryPlace;
	}

	@JsonProperty("delivery_place")
	public void setDeliveryPlace(String deliveryPlace) {
		this.deliveryPlace = deliveryPlace;
	}

	@JsonProperty("symptoms")
	public String getSymptoms() {
		return symptoms;
	}

	@JsonProperty("symptoms")
	public void setSymptoms(String symptoms) {
		this.symptoms = symptoms;
	}

	@JsonProperty("visit_status")
	public String getVisitStatus() {
		return visitStatus;
	}

	@JsonProperty("visit_status")
	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}

	@JsonProperty("next_visit_date")
	public String getNextVisitDate() {
		return nextVisitDate;
	}

	@JsonProperty("next_visit_date")
	public void setNextVisitDate(String nextVisitDate) {
		this.nextVisitDate = nextVisitDate;
	}

	@JsonProperty("pregnancy_outcome")
	public String getPregnancyOutcome() {
		return pregnancyOutcome;
	}

	@JsonProperty("pregnancy_outcome")
	public void setPregnancyOutcome(String pregnancyOutcome) {
		this.pregnancyOutcome = pregnancyOutcome;
	}

	@JsonProperty("mother")
	public String getMother() {
		return mother;
	}

	@JsonProperty("mother")
	public void setMother(String mother) {
		this.mother = mother;
	}

	@JsonProperty("mother_id")
	public Integer getMotherId() {
		return motherId;
	}

	@JsonProperty("mother_id")
	public void setMotherId(Integer motherId) {
		this.motherId = motherId;
	}

	@JsonProperty("volunteer")
	public String getVolunteer() {
		return volunteer;
	}

	@JsonProperty("volunteer")
	public void setVolunteer(String volunteer) {
		this.volunteer = volunteer;
	}

	@JsonProperty("first_visit")
	public String getFirstVisit() {
		return firstVisit;
	}

	@JsonProperty("first_visit")
	public void setFirstVisit(String firstVisit) {
		this.firstVisit = firstVisit;
	}

	@JsonProperty("recommendations")
	public String getRecommendations() {
		return recommendations;
	}

	@JsonProperty("recommendations")
	public void setRecommendations(String recommendations) {
		this.recommendations = recommendations;
	}

	// The getter keeps the field's underscore; the annotation, not this method name, sets the JSON
	// key.
	@JsonProperty("woman_type")
	public String getWoman_type() {
		return woman_type;
	}

	@JsonProperty("woman_type")
	public void setWoman_type(String woman_type) {
		this.woman_type = woman_type;
	}

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	// Unannotated accessor, but its derived name "other_symptoms" equals the field's @JsonProperty
	// name, so Jackson merges them into one property.
	public String getOther_symptoms() {
		return other_symptoms;
	}

	public void setOther_symptoms(String other_symptoms) {
		this.other_symptoms = other_symptoms;
	}

	public String getOther_corrective_measures() {
		return other_corrective_measures;
	}

	public void setOther_corrective_measures(String other_corrective_measures) {
		this.other_corrective_measures = other_corrective_measures;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

}
