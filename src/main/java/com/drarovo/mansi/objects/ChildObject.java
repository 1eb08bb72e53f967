/*
 * Holds one child's record as plain strings plus an integer id, mapped field by field to
 * snake_case JSON names by Jackson, which writes the properties in the listed order and leaves out
 * null ones. The JSON name is set on each field, getter and setter alike, so reading and writing
 * both use it even where the Java name differs, as with mother and mother_name. Implementing
 * Serializable lets a whole record travel through Java serialization.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "state",
        "district",
        "block",
        "panchayat",
        "cluster",
        "village",
        "volunteer",
        "fullname",
        "mother_name",
        "father_name",
        "dob",
        "gender",
        "weight",
        "birth_place",
        "place_name",
        "pre_term",
        "categories",
        "symptoms",
        "corrective_measures",
        "created_by",
        "thumb_image",
        "thumb_image_second",
        "twin_status",
        "other",
        "status",
        "first_visit",
        "next_visit_date",
        "mother_id",
        "other_symptoms",
        "other_corrective_measures",
        "visit_status",
        "created_at",
        "updated_at"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ChildObject implements Serializable {

    // Fixed so that Java-serialized records stay readable across builds; changing a field's type
    // breaks reading forms written before the change.
    private static final long serialVersionUID = -6890707648131396650L;
    // Integer rather than int, so an unset id stays null and, under the non-null rule, is left out
    // of the JSON entirely.
    @JsonProperty("id")
    private Integer id;
    // Every place field is a plain string, so no lookup or check happens when it is set or
    // written.
    @JsonProperty("state")
    private String state;
    @JsonProperty("district")
    private String district;
    @JsonProperty("block")
    private String block;
    @JsonProperty("panchayat")
    private String panchayat;
    @JsonProperty("cluster")
    private String cluster;
    @JsonProperty("village")
    private String village;
    @JsonProperty("volunteer")
    private String volunteer;
    @JsonProperty("fullname")
    private String fullname;
    // The Java name is mother but the JSON key is mother_name; anything reading the JSON must use
    // the key, anything in Java uses getMother.
    @JsonProperty("mother_name")
    private String mother;
    // fatherName is written and read under the key father_name.
    @JsonProperty("father_name")
    private String fatherName;
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("weight")
    private String weight;
    // birth_place and place_name are two separate keys, each held in its own string.
    @JsonProperty("birth_place")
    private String birthPlace;
    @JsonProperty("place_name")
    private String placeName;
    @JsonProperty("pre_term")
    private String preTerm;
    // Categories, symptoms and corrective measures are each a single string, not a list, in both
    // the Java object and the JSON.
    @JsonProperty("categories")
    private String categories;
    @JsonProperty("symptoms")
    private String symptoms;
    @JsonProperty("corrective_measures")
    private String correctiveMeasures;
    @JsonProperty("created_by")
    private String createdBy;
    @JsonProperty("thumb_image")
    private String thumbImage;
    // Keeps its snake_case Java name, so its accessors are getThumb_image_second and
    // setThumb_image_second rather than camel case.
    @JsonProperty("thumb_image_second")
    private String thumb_image_second;
    @JsonProperty("twin_status")
    private String twinStatus;
    @JsonProperty("other")
    private String other;
    // status and visit_status are separate keys held in separate fields; setting one leaves the
    // other unchanged.
    @JsonProperty("status")
    private String status;
    // Dates are plain strings here; no format is checked or converted in this class.
    @JsonProperty("first_visit")
    private String firstVisit;
    // Its accessors are getNext_visit_date and setNext_visit_date, unlike getNextVisitDate on the
    // mother follow-up object.
    @JsonProperty("next_visit_date")
    private String next_visit_date;
    // A String, unlike the Integer id, so it is written as a JSON string.
    @JsonProperty("mother_id")
    private String mother_id;
    @JsonProperty("other_symptoms")
    private String other_symptoms;
    @JsonProperty("other_corrective_measures")
    private String other_corrective_measures;
    @JsonProperty("visit_status")
    private String visitStatus;
    // Both timestamps are stored as given, with no parsing, so their format is whatever the caller
    // set.
    @JsonProperty("created_at")
    private String created_at;
    @JsonProperty("updated_at")
    private String updated_at;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("state")
    public String getState() {
        return state;
    }

    @JsonProperty("state")
    public void setState(String state) {
        this.state = state;
    }

    @JsonProperty("district")
    public String getDistrict() {
        return district;
    }

    @JsonProperty("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    @JsonProperty("block")
    public String getBlock() {
        return block;
    }

    @JsonProperty("block")
    public void setBlock(String block) {
        this.block = block;
    }

    @JsonProperty("panchayat")
    public String getPanchayat() {
        return panchayat;
    }

    @JsonProperty("panchayat")
    public void setPanchayat(String panchayat) {
        this.panchayat = panchayat;
    }

    @JsonProperty("cluster")
    public String getCluster() {
        return cluster;
    }

    @JsonProperty("cluster")
    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    @JsonProperty("village")
    public String getVillage() {
        return village;
    }

    @JsonProperty("village")
    public void setVillage(String village) {
        this.village = village;
    }

    @JsonProperty("volunteer")
    public String getVolunteer() {
        return volunteer;
    }

    @JsonProperty("volunteer")
    public void setVolunteer(String volunteer) {
        this.volunteer = volunteer;
    }

    @JsonProperty("fullname")
    public String getFullname() {
        return fullname;
    }

    @JsonProperty("fullname")
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    // Returns the value written under mother_name.
    @JsonProperty("mother_name")
    public String getMother() {
        return mother;
    }

    // Read from the JSON key mother_name as well, so deserializing and serializing agree on the
    // name.
    @JsonProperty("mother_name")
    public void setMother(String mother) {
        this.mother = mother;
    }

    @JsonProperty("father_name")
    public String getFatherName() {
        return fatherName;
    }

    @JsonProperty("father_name")
    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    @JsonProperty("dob")
    public String getDob() {
        return dob;
    }

    @JsonProperty("dob")
    public void setDob(String dob) {
        this.dob = dob;
    }

    @JsonProperty("gender")
    public String getGender() {
        return gender;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    @JsonProperty("weight")
    public String getWeight() {
        return weight;
    }

    @JsonProperty("weight")
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @JsonProperty("birth_place")
    public String getBirthPlace() {
        return birthPlace;
    }

    @JsonProperty("birth_place")
    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    @JsonProperty("place_name")
    public String getPlaceName() {
        return placeName;
    }

    @JsonProperty("place_name")
    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    @JsonProperty("pre_term")
    public String getPreTerm() {
        return preTerm;
    }

    @JsonProperty("pre_term")
    public void setPreTerm(String preTerm) {
        this.preTerm = preTerm;
    }

    @JsonProperty("categories")
    public String getCategories() {
        return categories;
    }

    @JsonProperty("categories")
    public void setCategories(String categories) {
        this.categories = categories;
    }

    @JsonProperty("symptoms")
    public String getSymptoms() {
        return symptoms;
    }

    @JsonProperty("symptoms")
    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    @JsonProperty("corrective_measures")
    public String getCorrectiveMeasures() {
        return correctiveMeasures;
    }

    @JsonProperty("corrective_measures")
    public void setCorrectiveMeasures(String correctiveMeasures) {
        this.correctiveMeasures = correctiveMeasures;
    }

    @JsonProperty("created_by")
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonProperty("created_by")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @JsonProperty("thumb_image")
    public String getThumbImage() {
        return thumbImage;
    }

    @JsonProperty("thumb_image")
    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    // The snake_case accessor name does not change the JSON key, which the annotation fixes as
    // thumb_image_second.
    @JsonProperty("thumb_image_second")
    public String getThumb_image_second() {
        return thumb_image_second;
    }

    @JsonProperty("thumb_image_second")
    public void setThumb_image_second(String thumb_image_second) {
        this.thumb_image_second = thumb_image_second;
    }

    @JsonProperty("twin_status")
    public String getTwinStatus() {
        return twinStatus;
    }

    @JsonProperty("twin_status")
    public void setTwinStatus(String twinStatus) {
        this.twinStatus = twinStatus;
    }

    @JsonProperty("other")
    public String getOther() {
        return other;
    }

    @JsonProperty("other")
    public void setOther(String other) {
        this.other = other;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("first_visit")
    public String getFirstVisit() {
        return firstVisit;
    }

    @JsonProperty("first_visit")
    public void setFirstVisit(String firstVisit) {
        this.firstVisit = firstVisit;
    }

    // The annotation fixes the key as next_visit_date whatever the accessor is called.
    @JsonProperty("next_visit_date")
    public String getNext_visit_date() {
        return next_visit_date;
    }

    @JsonProperty("next_visit_date")
    public void setNext_visit_date(String next_visit_date) {
        this.next_visit_date = next_visit_date;
    }

    // Returns the mother id as the string it was set with, with no conversion to a number.
    @JsonProperty("mother_id")
    public String getMother_id() {
        return mother_id;
    }

    @JsonProperty("mother_id")
    public void setMother_id(String mother_id) {
        this.mother_id = mother_id;
    }

    @JsonProperty("other_symptoms")
    public String getOther_symptoms() {
        return other_symptoms;
    }

    @JsonProperty("other_symptoms")
    public void setOther_symptoms(String other_symptoms) {
        this.other_symptoms = other_symptoms;
    }

    @JsonProperty("other_corrective_measures")
    public String getOther_corrective_measures() {
        return other_corrective_measures;
    }

    @JsonProperty("other_corrective_measures")
    public void setOther_corrective_measures(String other_corrective_measures) {
        this.other_corrective_measures = other_corrective_measures;
    }

    @JsonProperty("visit_status")
    public String getVisitStatus() {
        return visitStatus;
    }

    @JsonProperty("visit_status")
    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    @JsonProperty("created_at")
    public String getCreated_at() {
        return created_at;
    }

    @JsonProperty("created_at")
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    @JsonProperty("updated_at")
    public String getUpdated_at() {
        return updated_at;
    }

    @JsonProperty("updated_at")
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
