/*
 * Holds one mother record as Jackson reads and writes it, with twenty-eight fields mapped to
 * snake_case JSON keys and written in the order the class annotation lists, which names all
 * twenty-eight. Apart from the Integer id, every value is a String passed through unparsed and
 * unchecked. Null fields are left out of written JSON by the NON_NULL rule. Many keys, such as
 * "woman_type", "corrective_measures" and "visit_status", are the same as in the follow-up record
 * type, so matching JSON names carry across both.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * The <code>MotherListObject.java</code> Pojo class - This class is used to handle the Mother Follow up actors list
 * 
 */
@JsonPropertyOrder({ "created_by", "corrective_measures", "thumb_image", "original_image", "lmp", "woman_type", "volunteer", "first_visit", "state", "edd", "caste", "block", "id",
		"symptoms", "delivery_status", "husband_name", "village", "dod", "cluster", "panchayat", "district", "fullname", "status", "next_visit_date", "other_symptoms",
		"other_corrective_measures", "visit_status", "created_at" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MotherListObject implements Serializable {
	// Fixes the Java serialization version; changing it makes instances serialized earlier fail to
	// load with an InvalidClassException.
	private static final long serialVersionUID = -3952436399280523379L;

	@JsonProperty("created_by")
	private String createdBy;
	@JsonProperty("corrective_measures")
	private String correctiveMeasures;
	// Both image keys are plain strings; nothing here checks their content or relates one to the
	// other.
	@JsonProperty("thumb_image")
	private String thumbImage;
	@JsonProperty("original_image")
	private String originalImage;
	// "lmp", "edd" and "dod" are kept exactly as the strings received, with no format check, so
	// any ordering or arithmetic on them needs parsing first.
	@JsonProperty("lmp")
	private String lmp;
	// Camel-case field for the JSON key "woman_type"; the follow-up record type stores the same
	// key in a field named woman_type, so only the Java names differ.
	@JsonProperty("woman_type")
	private String womanType;
	@JsonProperty("volunteer")
	private String volunteer;
	@JsonProperty("first_visit")
	private String firstVisit;
	@JsonProperty("state")
	private String state;
	@JsonProperty("edd")
	private String edd;
	@JsonProperty("caste")
	private String caste;
	@JsonProperty("block")
	private String block;
	// Boxed so an absent id stays null and is omitted on output rather than written as 0.
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("symptoms")
	private String symptoms;
	@JsonProperty("delivery_status")
	private String deliveryStatus;
	@JsonProperty("husband_name")
	private String husbandName;
	@JsonProperty("village")
	private String village;
	@JsonProperty("dod")
	private String dod;
	@JsonProperty("cluster")
	private String cluster;
	@JsonProperty("panchayat")
	private String panchayat;
	@JsonProperty("district")
	private String district;
	@JsonProperty("fullname")
	private String fullname;
	// "status" and "visit_status" are separate keys with separate fields; a record can carry one
	// without the other.
	@JsonProperty("status")
	private String status;
	// The field is annotated but its getter and setter are not; the name Jackson derives from
	// getNext_visit_date is "next_visit_date", which equals the annotation, so field and accessors
	// form one property, whereas camel-case accessors would add a second key "nextVisitDate" on
	// output.
	@JsonProperty("next_visit_date")
	private String next_visit_date;
	// Same pattern as next_visit_date: the unannotated accessors' derived name matches the
	// annotation.
	@JsonProperty("other_symptoms")
	private String other_symptoms;
	@JsonProperty("other_corrective_measures")
	private String other_corrective_measures;
	@JsonProperty("visit_status")
	private String visitStatus;
	// Listed last in the order annotation, so it is written after "visit_status".
	@JsonProperty("created_at")
	private String created_at;

	// Each annotated getter and setter repeats the field's key, so field, getter and setter
	// resolve to the same property.
	@JsonProperty("created_by")
	public String getCreatedBy() {
		return createdBy;
	}

	@JsonProperty("created_by")
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	@JsonProperty("corrective_measures")
	public String getCorrectiveMeasures() {
		return correctiveMeasures;
	}

	@JsonProperty("corrective_measures")
	public void setCorrectiveMeasures(String correctiveMeasures) {
		this.correctiveMeasures = correctiveMeasures;
	}

	@JsonProperty("thumb_image")
	public String getThumbImage() {
		return thumbImage;
	}

	@JsonProperty("thumb_image")
	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	@JsonProperty("original_image")
	public String getOriginalImage() {
		return originalImage;
	}

	@JsonProperty("original_image")
	public void setOriginalImage(String originalImage) {
		this.originalImage = originalImage;
	}

	@JsonProperty("lmp")
	public String getLmp() {
		// Returns the stored reference as is; null means the key was absent, null in the input, or
		// never set.
		return lmp;
	}

	@JsonProperty("lmp")
	public void setLmp(String lmp) {
		this.lmp = lmp;
	}

	@JsonProperty("woman_type")
	public String getWomanType() {
		return womanType;
	}

	@JsonProperty("woman_type")
	public void setWomanType(String womanType) {
		this.womanType = womanType;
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

	@JsonProperty("state")
	public String getState() {
		return state;
	}

	@JsonProperty("state")
	public void setState(String state) {
		this.state = state;
	}

	@JsonProperty("edd")
	public String getEdd() {
		return edd;
	}

	@JsonProperty("edd")
	public void setEdd(String edd) {
		this.edd = edd;
	}

	@JsonProperty("caste")
	public String getCaste() {
		return caste;
	}

	@JsonProperty("caste")
	public void setCaste(String caste) {
		this.caste = caste;
	}

	@JsonProperty("block")
	public String getBlock() {
		return block;
	}

	@JsonProperty("block")
	public void setBlock(String block) {
		this.block = block;
	}

	@JsonProperty("id")
	public Integer getId() {
		// May return null, so unboxing into an int without a check throws NullPointerException.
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

	@JsonProperty("delivery_status")
	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	@JsonProperty("delivery_status")
	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	@JsonProperty("husband_name")
	public String getHusbandName() {
		return husbandName;
	}

	@JsonProperty("husband_name")
	public void setHusbandName(String husbandName) {
		this.husbandName = husbandName;
	}

	@JsonProperty("village")
	public String getVillage() {
		return village;
	}

	@JsonProperty("village")
	public void setVillage(String village) {
		this.village = village;
	}

	@JsonProperty("dod")
	public String getDod() {
		return dod;
	}

	@JsonProperty("dod")
	public void setDod(String dod) {
		this.dod = dod;
	}

	@JsonProperty("cluster")
	public String getCluster() {
		return cluster;
	}

	@JsonProperty("cluster")
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}

	@JsonProperty("panchayat")
	public String getPanchayat() {
		return panchayat;
	}

	@JsonProperty("panchayat")
	public void setPanchayat(String panchayat) {
		this.panchayat = panchayat;
	}

	@JsonProperty("district")
	public String getDistrict() {
		return district;
	}

	@JsonProperty("district")
	public void setDistrict(String district) {
		this.district = district;
	}

	@JsonProperty("fullname")
	public String getFullname() {
		return fullname;
	}

	@JsonProperty("fullname")
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	@JsonProperty("status")
	public String getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(String status) {
		this.status = status;
	}

	public String getNext_visit_date() {
		return next_visit_date;
	}

	// Used by Jackson on input as well as by callers; stores the value without trimming or
	// validation.
	public void setNext_visit_date(String next_visit_date) {
		this.next_visit_date = next_visit_date;
	}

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

	@JsonProperty("visit_status")
	public String getVisitStatus() {
		return visitStatus;
	}

	@JsonProperty("visit_status")
	public void setVisitStatus(String visitStatus) {
		this.visitStatus = visitStatus;
	}

	// Unannotated getter whose derived name "created_at" equals the field annotation, so output
	// uses that key once.
	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

}
