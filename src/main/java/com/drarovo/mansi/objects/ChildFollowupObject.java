/*
 * Carries one follow-up visit for a child, bound field by field to snake_case JSON keys and read
 * and written by Jackson through getters and setters. All values are Strings except id, an
 * Integer, so next_visit_date, created_at and first_visit travel as unparsed text. Fourteen fields
 * are annotated together with their accessors. By contrast, other_symptoms,
 * other_corrective_measures, other and updated_at rely partly or wholly on Jackson's default
 * accessor naming, which still resolves to the same snake_case keys.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Null fields are left out when writing, and the remaining keys follow this list. The list names
 * JSON keys, so its last entry, "updated_at", must match the name Jackson derives for the
 * unannotated updated_at field.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "corrective_measures",
        "child",
        "id",
        "symptoms",
        "visit_status",
        "next_visit_date",
        "mother_id",
        "first_visit",
        "child_id",
        "created_at",
        "recommendations",
        "volunteer_id",
        "illness_categories",
        "status",
        "other_symptoms",
        "other_corrective_measures",
        "other",
        "updated_at"
})
public class ChildFollowupObject implements Serializable {

    private static final long serialVersionUID = 8278762678166119989L;

    @JsonProperty("corrective_measures")
    private String correctiveMeasures;
    @JsonProperty("child")
    private String child;
    // Boxed so that a missing id stays null and is omitted, rather than becoming 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("symptoms")
    private String symptoms;
    @JsonProperty("visit_status")
    private String visitStatus;
    @JsonProperty("next_visit_date")
    private String nextVisitDate;
    @JsonProperty("mother_id")
    private String motherId;
    @JsonProperty("first_visit")
    private String firstVisit;
    @JsonProperty("child_id")
    private String childId;
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("recommendations")
    private String recommendations;
    @JsonProperty("volunteer_id")
    private String volunteerId;
    @JsonProperty("illness_categories")
    private String illnessCategories;
    @JsonProperty("status")
    private String status;


    // These accessors have no annotation, so Jackson pairs them with the annotated field below by
    // their names: getOther_symptoms yields "other_symptoms". The method names must keep this
    // exact spelling for that pairing to hold.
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

    // The field annotation is what brings these private fields into the JSON mapping, since their
    // accessors above carry none.
    @JsonProperty("other_symptoms")
    private String other_symptoms;

    @JsonProperty("other_corrective_measures")
    private String other_corrective_measures;

    // getOther, together with setOther declared much further down, carries no annotation and pairs
    // with the annotated field by name, giving the key "other".
    public String getOther() {
        return other;
    }

    @JsonProperty("other")
    private String other;

    @JsonProperty("corrective_measures")
    public String getCorrectiveMeasures() {
        return correctiveMeasures;
    }

    @JsonProperty("corrective_measures")
    public void setCorrectiveMeasures(String correctiveMeasures) {
        this.correctiveMeasures = correctiveMeasures;
    }

    @JsonProperty("child")
    public String getChild() {
        return child;
    }

    @JsonProperty("child")
    public void setChild(String child) {
        this.child = child;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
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

    @JsonProperty("mother_id")
    public String getMotherId() {
        return motherId;
    }

    @JsonProperty("mother_id")
    public void setMotherId(String motherId) {
        this.motherId = motherId;
    }

    @JsonProperty("first_visit")
    public String getFirstVisit() {
        return firstVisit;
    }

    @JsonProperty("first_visit")
    public void setFirstVisit(String firstVisit) {
        this.firstVisit = firstVisit;
    }

    @JsonProperty("child_id")
    public String getChildId() {
        return childId;
    }

    @JsonProperty("child_id")
    public void setChildId(String childId) {
        this.childId = childId;
    }

    @JsonProperty("created_at")
    public String getCreatedAt() {
        return createdAt;
    }

    @JsonProperty("created_at")
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @JsonProperty("recommendations")
    public String getRecommendations() {
        return recommendations;
    }

    @JsonProperty("recommendations")
    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    @JsonProperty("volunteer_id")
    public String getVolunteerId() {
        return volunteerId;
    }

    @JsonProperty("volunteer_id")
    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    @JsonProperty("illness_categories")
    public String getIllnessCategories() {
        return illnessCategories;
    }

    @JsonProperty("illness_categories")
    public void setIllnessCategories(String illnessCategories) {
        this.illnessCategories = illnessCategories;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    // Unannotated like getOther; Jackson matches it to the "other" field through the setOther
    // name.
    public void setOther(String other) {
        this.other = other;
    }

    // This field has no annotation at all, so Jackson finds it only through getUpdated_at and
    // setUpdated_at. Those method names yield the key "updated_at", so they define the wire key.
    private String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
