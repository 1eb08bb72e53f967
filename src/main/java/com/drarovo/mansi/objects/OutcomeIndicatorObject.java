/*
 * Holds one record of monthly outcome figures, keyed by user, block and district plus a reporting
 * month and year, and maps it to and from JSON through Jackson. Each private field carries a
 * snake_case JSON name, and its getter and setter repeat that name, so reading and writing use the
 * same keys whichever accessor Jackson binds. Apart from the four identifier fields, every value
 * is kept as a String, including the reporting period and the audit timestamps, so nothing here
 * parses, checks or totals the figures. The class has no behaviour beyond plain get and set, a
 * text dump and Java serialization support, and it holds no shared state.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * The property order fixes the sequence of keys in serialized output and lists the mapped
 * properties in the order the fields are declared; a new property left out of this list would
 * still be written, but after the listed ones. Under the NON_NULL inclusion rule any field still
 * null is dropped from the output, so a record with only id and district_id set serializes to just
 * those two keys, id first.
 */
@JsonPropertyOrder({
"id",
"user_id",
"block_id",
"district_id",
"reporting_month",
"reporting_year",
"counselled_vhnd_m",
"woman_risk_m",
"woman_risk_visited_m",
"woman_risk_delivered_m",
"woman_risk_delivered_institution_m",
"woman_risk_delivered_home_m",
"woman_risk_live_birth_m",
"woman_risk_still_birth_m",
"woman_risk_abortion_m",
"maternal_death_m",
"woman_risk_maternal_death_m",
"newborn_risk_m",
"newborn_risk_delivery_hospital_m",
"newborn_risk_preterm_hospital_m",
"newborn_risk_2kg_hospital_m",
"newborn_risk_feeding_hospital_m",
"newborn_risk_reffer_hospital_m",
"newborn_risk_delivery_home_m",
"newborn_risk_preterm_home_m",
"newborn_risk_2kg_home_m",
"newborn_risk_feeding_home_m",
"newborn_risk_reffer_home_m",
"neonatal_death_hospital_m",
"early_neonatal_death_hospital_m",
"neonatal_death_home_m",
"early_neonatal_death_home_m",
"hypothermia_sahiyya_m",
"breast_feeding_sahiyya_m",
"asphyxia_sahiyya_m",
"pus_cord_sahiyya_m",
"survived_m",
"created_by",
"created_at",
"updated_by",
"updated_at",
"fl_archive"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class OutcomeIndicatorObject implements Serializable
{

// Integer rather than int, so an absent id stays null and is left out of the JSON instead of being
// written as 0; a record with no id set serializes without any id key.
@JsonProperty("id")
private Integer id;
// The user, block and district keys are boxed Integers too, so each can be missing on its own; a
// non-numeric value such as "abc", or a number too large for an int, makes Jackson fail the
// binding rather than store a truncated value.
@JsonProperty("user_id")
private Integer userId;
@JsonProperty("block_id")
private Integer blockId;
@JsonProperty("district_id")
private Integer districtId;
// Month and year are plain Strings with no format enforced, so "3", "03" and "March" are all
// accepted and kept exactly as sent; any comparison or sorting by period has to cope with that
// text form.
@JsonProperty("reporting_month")
private String reportingMonth;
@JsonProperty("reporting_year")
private String reportingYear;
// From here through survived_m each figure is a String whose JSON key ends in _m; Jackson binds a
// JSON number such as 5 as the text "5", and a JSON null leaves the field null, so it is omitted
// again on output.
@JsonProperty("counselled_vhnd_m")
private String counselledVhndM;
// The woman_risk group runs from the overall figure through visits, deliveries by place and birth
// results; no rule links them, so a delivered value that differs from institution plus home is
// stored unchanged.
@JsonProperty("woman_risk_m")
private String womanRiskM;
@JsonProperty("woman_risk_visited_m")
private String womanRiskVisitedM;
@JsonProperty("woman_risk_delivered_m")
private String womanRiskDeliveredM;
@JsonProperty("woman_risk_delivered_institution_m")
private String womanRiskDeliveredInstitutionM;
@JsonProperty("woman_risk_delivered_home_m")
private String womanRiskDeliveredHomeM;
@JsonProperty("woman_risk_live_birth_m")
private String womanRiskLiveBirthM;
@JsonProperty("woman_risk_still_birth_m")
private String womanRiskStillBirthM;
@JsonProperty("woman_risk_abortion_m")
private String womanRiskAbortionM;
// maternal_death_m is a separate key from woman_risk_maternal_death_m, and the two are stored
// independently with no check between them.
@JsonProperty("maternal_death_m")
private String maternalDeathM;
@JsonProperty("woman_risk_maternal_death_m")
private String womanRiskMaternalDeathM;
// The newborn_risk fields form two parallel sets, one ending in hospital and one in home, each
// with the same five suffixes in the same order; a new category has to be added to both sets, to
// the order list and to toString to keep all four aligned.
@JsonProperty("newborn_risk_m")
private String newbornRiskM;
@JsonProperty("newborn_risk_delivery_hospital_m")
private String newbornRiskDeliveryHospitalM;
@JsonProperty("newborn_risk_preterm_hospital_m")
private String newbornRiskPretermHospitalM;
@JsonProperty("newborn_risk_2kg_hospital_m")
private String newbornRisk2kgHospitalM;
@JsonProperty("newborn_risk_feeding_hospital_m")
private String newbornRiskFeedingHospitalM;
// The JSON key comes from the annotation, not the field name, so the Java field can be renamed
// freely, while changing the annotated text changes the wire name and breaks any client that sends
// or reads newborn_risk_reffer_hospital_m.
@JsonProperty("newborn_risk_reffer_hospital_m")
private String newbornRiskRefferHospitalM;
@JsonProperty("newborn_risk_delivery_home_m")
private String newbornRiskDeliveryHomeM;
@JsonProperty("newborn_risk_preterm_home_m")
private String newbornRiskPretermHomeM;
@JsonProperty("newborn_risk_2kg_home_m")
private String newbornRisk2kgHomeM;
@JsonProperty("newborn_risk_feeding_home_m")
private String newbornRiskFeedingHomeM;
@JsonProperty("newborn_risk_reffer_home_m")
private String newbornRiskRefferHomeM;
// The neonatal death fields pair an overall and an early figure for hospital and for home; as
// elsewhere, they are independent strings, and no sum or ordering rule between them is enforced.
@JsonProperty("neonatal_death_hospital_m")
private String neonatalDeathHospitalM;
@JsonProperty("early_neonatal_death_hospital_m")
private String earlyNeonatalDeathHospitalM;
@JsonProperty("neonatal_death_home_m")
private String neonatalDeathHomeM;
@JsonProperty("early_neonatal_death_home_m")
private String earlyNeonatalDeathHomeM;
// The four fields whose keys end in sahiyya_m are bound only under those exact keys, so a sender
// using any other spelling leaves them null, and like the others they accept any text.
@JsonProperty("hypothermia_sahiyya_m")
private String hypothermiaSahiyyaM;
@JsonProperty("breast_feeding_sahiyya_m")
private String breastFeedingSahiyyaM;
@JsonProperty("asphyxia_sahiyya_m")
private String asphyxiaSahiyyaM;
@JsonProperty("pus_cord_sahiyya_m")
private String pusCordSahiyyaM;
@JsonProperty("survived_m")
private String survivedM;
// The audit fields are Strings as well: created_at and updated_at are not parsed as dates, so
// whatever timestamp text the sender uses is stored and echoed back as is, and nothing here sets
// any of them automatically.
@JsonProperty("created_by")
private String createdBy;
@JsonProperty("created_at")
private String createdAt;
@JsonProperty("updated_by")
private String updatedBy;
@JsonProperty("updated_at")
private String updatedAt;
// fl_archive is free text too; this class interprets none of its values, so its meaning lies
// wholly with the callers.
@JsonProperty("fl_archive")
private String flArchive;

// Each getter returns the field as stored, null included, and carries the same JSON name as its
// field, so Jackson resolves field, getter and setter to one logical property instead of two.
@JsonProperty("id")
public Integer getId() {
return id;
}

// Setters assign without validation or null checks; passing null clears the value and removes the
// key from the next serialized output.
@JsonProperty("id")
public void setId(Integer id) {
this.id = id;
}

@JsonProperty("user_id")
public Integer getUserId() {
return userId;
}

@JsonProperty("user_id")
public void setUserId(Integer userId) {
this.userId = userId;
}

@JsonProperty("block_id")
public Integer getBlockId() {
return blockId;
}

@JsonProperty("block_id")
public void setBlockId(Integer blockId) {
this.blockId = blockId;
}

@JsonProperty("district_id")
public Integer getDistrictId() {
return districtId;
}

@JsonProperty("district_id")
public void setDistrictId(Integer districtId) {
this.districtId = districtId;
}

@JsonProperty("reporting_month")
public String getReportingMonth() {
return reportingMonth;
}

// No trimming or normalising happens on set, so " 03" with a leading space is kept and compares
// unequal to "03".
@JsonProperty("reporting_month")
public void setReportingMonth(String reportingMonth) {
this.reportingMonth = reportingMonth;
}

@JsonProperty("reporting_year")
public String getReportingYear() {
return reportingYear;
}

@JsonProperty("reporting_year")
public void setReportingYear(String reportingYear) {
this.reportingYear = reportingYear;
}

@JsonProperty("counselled_vhnd_m")
public String getCounselledVhndM() {
return counselledVhndM;
}

@JsonProperty("counselled_vhnd_m")
public void setCounselledVhndM(String counselledVhndM) {
this.counselledVhndM = counselledVhndM;
}

@JsonProperty("woman_risk_m")
public String getWomanRiskM() {
return womanRiskM;
}

@JsonProperty("woman_risk_m")
public void setWomanRiskM(String womanRiskM) {
this.womanRiskM = womanRiskM;
}

@JsonProperty("woman_risk_visited_m")
public String getWomanRiskVisitedM() {
return womanRiskVisitedM;
}

@JsonProperty("woman_risk_visited_m")
public void setWomanRiskVisitedM(String womanRiskVisitedM) {
this.womanRiskVisitedM = womanRiskVisitedM;
}

@JsonProperty("woman_risk_delivered_m")
public String getWomanRiskDeliveredM() {
return womanRiskDeliveredM;
}

@JsonProperty("woman_risk_delivered_m")
public void setWomanRiskDeliveredM(String womanRiskDeliveredM) {
this.womanRiskDeliveredM = womanRiskDeliveredM;
}

@JsonProperty("woman_risk_delivered_institution_m")
public String getWomanRiskDeliveredInstitutionM() {
return womanRiskDeliveredInstitutionM;
}

@JsonProperty("woman_risk_delivered_institution_m")
public void setWomanRiskDeliveredInstitutionM(String womanRiskDeliveredInstitutionM) {
this.womanRiskDeliveredInstitutionM = womanRiskDeliveredInstitutionM;
}

@JsonProperty("woman_risk_delivered_home_m")
public String getWomanRiskDeliveredHomeM() {
return womanRiskDeliveredHomeM;
}

@JsonProperty("woman_risk_delivered_home_m")
public void setWomanRiskDeliveredHomeM(String womanRiskDeliveredHomeM) {
this.womanRiskDeliveredHomeM = womanRiskDeliveredHomeM;
}

@JsonProperty("woman_risk_live_birth_m")
public String getWomanRiskLiveBirthM() {
return womanRiskLiveBirthM;
}

@JsonProperty("woman_risk_live_birth_m")
public void setWomanRiskLiveBirthM(String womanRiskLiveBirthM) {
this.womanRiskLiveBirthM = womanRiskLiveBirthM;
}

@JsonProperty("woman_risk_still_birth_m")
public String getWomanRiskStillBirthM() {
return womanRiskStillBirthM;
}

@JsonProperty("woman_risk_still_birth_m")
public void setWomanRiskStillBirthM(String womanRiskStillBirthM) {
this.womanRiskStillBirthM = womanRiskStillBirthM;
}

@JsonProperty("woman_risk_abortion_m")
public String getWomanRiskAbortionM() {
return womanRiskAbortionM;
}

@JsonProperty("woman_risk_abortion_m")
public void setWomanRiskAbortionM(String womanRiskAbortionM) {
this.womanRiskAbortionM = womanRiskAbortionM;
}

@JsonProperty("maternal_death_m")
public String getMaternalDeathM() {
return maternalDeathM;
}

@JsonProperty("maternal_death_m")
public void setMaternalDeathM(String maternalDeathM) {
this.maternalDeathM = maternalDeathM;
}

@JsonProperty("woman_risk_maternal_death_m")
public String getWomanRiskMaternalDeathM() {
return womanRiskMaternalDeathM;
}

@JsonProperty("woman_risk_maternal_death_m")
public void setWomanRiskMaternalDeathM(String womanRiskMaternalDeathM) {
this.womanRiskMaternalDeathM = womanRiskMaternalDeathM;
}

@JsonProperty("newborn_risk_m")
public String getNewbornRiskM() {
return newbornRiskM;
}

@JsonProperty("newborn_risk_m")
public void setNewbornRiskM(String newbornRiskM) {
this.newbornRiskM = newbornRiskM;
}

@JsonProperty("newborn_risk_delivery_hospital_m")
public String getNewbornRiskDeliveryHospitalM() {
return newbornRiskDeliveryHospitalM;
}

@JsonProperty("newborn_risk_delivery_hospital_m")
public void setNewbornRiskDeliveryHospitalM(String newbornRiskDeliveryHospitalM) {
this.newbornRiskDeliveryHospitalM = newbornRiskDeliveryHospitalM;
}

@JsonProperty("newborn_risk_preterm_hospital_m")
public String getNewbornRiskPretermHospitalM() {
return newbornRiskPretermHospitalM;
}

@JsonProperty("newborn_risk_preterm_hospital_m")
public void setNewbornRiskPretermHospitalM(String newbornRiskPretermHospitalM) {
this.newbornRiskPretermHospitalM = newbornRiskPretermHospitalM;
}

@JsonProperty("newborn_risk_2kg_hospital_m")
public String getNewbornRisk2kgHospitalM() {
return newbornRisk2kgHospitalM;
}

@JsonProperty("newborn_risk_2kg_hospital_m")
public void setNewbornRisk2kgHospitalM(String newbornRisk2kgHospitalM) {
this.newbornRisk2kgHospitalM = newbornRisk2kgHospitalM;
}

@JsonProperty("newborn_risk_feeding_hospital_m")
public String getNewbornRiskFeedingHospitalM() {
return newbornRiskFeedingHospitalM;
}

@JsonProperty("newborn_risk_feeding_hospital_m")
public void setNewbornRiskFeedingHospitalM(String newbornRiskFeedingHospitalM) {
this.newbornRiskFeedingHospitalM = newbornRiskFeedingHospitalM;
}

@JsonProperty("newborn_risk_reffer_hospital_m")
public String getNewbornRiskRefferHospitalM() {
return newbornRiskRefferHospitalM;
}

@JsonProperty("newborn_risk_reffer_hospital_m")
public void setNewbornRiskRefferHospitalM(String newbornRiskRefferHospitalM) {
this.newbornRiskRefferHospitalM = newbornRiskRefferHospitalM;
}

@JsonProperty("newborn_risk_delivery_home_m")
public String getNewbornRiskDeliveryHomeM() {
return newbornRiskDeliveryHomeM;
}

@JsonProperty("newborn_risk_delivery_home_m")
public void setNewbornRiskDeliveryHomeM(String newbornRiskDeliveryHomeM) {
this.newbornRiskDeliveryHomeM = newbornRiskDeliveryHomeM;
}

@JsonProperty("newborn_risk_preterm_home_m")
public String getNewbornRiskPretermHomeM() {
return newbornRiskPretermHomeM;
}

@JsonProperty("newborn_risk_preterm_home_m")
public void setNewbornRiskPretermHomeM(String newbornRiskPretermHomeM) {
this.newbornRiskPretermHomeM = newbornRiskPretermHomeM;
}

@JsonProperty("newborn_risk_2kg_home_m")
public String getNewbornRisk2kgHomeM() {
return newbornRisk2kgHomeM;
}

@JsonProperty("newborn_risk_2kg_home_m")
public void setNewbornRisk2kgHomeM(String newbornRisk2kgHomeM) {
this.newbornRisk2kgHomeM = newbornRisk2kgHomeM;
}

@JsonProperty("newborn_risk_feeding_home_m")
public String getNewbornRiskFeedingHomeM() {
return newbornRiskFeedingHomeM;
}

@JsonProperty("newborn_risk_feeding_home_m")
public void setNewbornRiskFeedingHomeM(String newbornRiskFeedingHomeM) {
this.newbornRiskFeedingHomeM = newbornRiskFeedingHomeM;
}

@JsonProperty("newborn_risk_reffer_home_m")
public String getNewbornRiskRefferHomeM() {
return newbornRiskRefferHomeM;
}

@JsonProperty("newborn_risk_reffer_home_m")
public void setNewbornRiskRefferHomeM(String newbornRiskRefferHomeM) {
this.newbornRiskRefferHomeM = newbornRiskRefferHomeM;
}

@JsonProperty("neonatal_death_hospital_m")
public String getNeonatalDeathHospitalM() {
return neonatalDeathHospitalM;
}

@JsonProperty("neonatal_death_hospital_m")
public void setNeonatalDeathHospitalM(String neonatalDeathHospitalM) {
this.neonatalDeathHospitalM = neonatalDeathHospitalM;
}

@JsonProperty("early_neonatal_death_hospital_m")
public String getEarlyNeonatalDeathHospitalM() {
return earlyNeonatalDeathHospitalM;
}

@JsonProperty("early_neonatal_death_hospital_m")
public void setEarlyNeonatalDeathHospitalM(String earlyNeonatalDeathHospitalM) {
this.earlyNeonatalDeathHospitalM = earlyNeonatalDeathHospitalM;
}

@JsonProperty("neonatal_death_home_m")
public String getNeonatalDeathHomeM() {
return neonatalDeathHomeM;
}

@JsonProperty("neonatal_death_home_m")
public void setNeonatalDeathHomeM(String neonatalDeathHomeM) {
this.neonatalDeathHomeM = neonatalDeathHomeM;
}

@JsonProperty("early_neonatal_death_home_m")
public String getEarlyNeonatalDeathHomeM() {
return earlyNeonatalDeathHomeM;
}

@JsonProperty("early_neonatal_death_home_m")
public void setEarlyNeonatalDeathHomeM(String earlyNeonatalDeathHomeM) {
this.earlyNeonatalDeathHomeM = earlyNeonatalDeathHomeM;
}

@JsonProperty("hypothermia_sahiyya_m")
public String getHypothermiaSahiyyaM() {
return hypothermiaSahiyyaM;
}

@JsonProperty("hypothermia_sahiyya_m")
public void setHypothermiaSahiyyaM(String hypothermiaSahiyyaM) {
this.hypothermiaSahiyyaM = hypothermiaSahiyyaM;
}

@JsonProperty("breast_feeding_sahiyya_m")
public String getBreastFeedingSahiyyaM() {
return breastFeedingSahiyyaM;
}

@JsonProperty("breast_feeding_sahiyya_m")
public void setBreastFeedingSahiyyaM(String breastFeedingSahiyyaM) {
this.breastFeedingSahiyyaM = breastFeedingSahiyyaM;
}

@JsonProperty("asphyxia_sahiyya_m")
public String getAsphyxiaSahiyyaM() {
return asphyxiaSahiyyaM;
}

@JsonProperty("asphyxia_sahiyya_m")
public void setAsphyxiaSahiyyaM(String asphyxiaSahiyyaM) {
this.asphyxiaSahiyyaM = asphyxiaSahiyyaM;
}

@JsonProperty("pus_cord_sahiyya_m")
public String getPusCordSahiyyaM() {
return pusCordSahiyyaM;
}

@JsonProperty("pus_cord_sahiyya_m")
public void setPusCordSahiyyaM(String pusCordSahiyyaM) {
this.pusCordSahiyyaM = pusCordSahiyyaM;
}

// Returns null, not an empty string, when survived_m was absent from the bound JSON.
@JsonProperty("survived_m")
public String getSurvivedM() {
return survivedM;
}

@JsonProperty("survived_m")
public void setSurvivedM(String survivedM) {
this.survivedM = survivedM;
}

// created_by is free text with no link enforced to user_id, so the two may disagree.
@JsonProperty("created_by")
public String getCreatedBy() {
return createdBy;
}

@JsonProperty("created_by")
public void setCreatedBy(String createdBy) {
this.createdBy = createdBy;
}

@JsonProperty("created_at")
public String getCreatedAt() {
return createdAt;
}

@JsonProperty("created_at")
public void setCreatedAt(String createdAt) {
this.createdAt = createdAt;
}

@JsonProperty("updated_by")
public String getUpdatedBy() {
return updatedBy;
}

@JsonProperty("updated_by")
public void setUpdatedBy(String updatedBy) {
this.updatedBy = updatedBy;
}

@JsonProperty("updated_at")
public String getUpdatedAt() {
return updatedAt;
}

@JsonProperty("updated_at")
public void setUpdatedAt(String updatedAt) {
this.updatedAt = updatedAt;
}

@JsonProperty("fl_archive")
public String getFlArchive() {
return flArchive;
}

@JsonProperty("fl_archive")
public void setFlArchive(String flArchive) {
this.flArchive = flArchive;
}

	// A fixed serialVersionUID keeps Java serialization of stored or sent instances compatible
	// across recompiles; changing it, or changing a field's type, makes earlier serialized forms
	// fail to deserialize.
	private static final long serialVersionUID = 7776855298565916076L;

	// Builds a single-line dump of every field in declaration order, using the Java names rather
	// than the JSON keys.
	@Override
	public String toString() {
		// Integer fields print bare and String fields inside single quotes, but a null String
		// still gets the quotes: a null reportingMonth prints as reportingMonth='null', the same
		// as the text "null", while a null id prints as id=null; the concatenation never throws on
		// null fields.
		return "OutcomeIndicatorObject{" +
				"id=" + id +
				", userId=" + userId +
				", blockId=" + blockId +
				", districtId=" + districtId +
				", reportingMonth='" + reportingMonth + '\'' +
				", reportingYear='" + reportingYear + '\'' +
				", counselledVhndM='" + counselledVhndM + '\'' +
				", womanRiskM='" + womanRiskM + '\'' +
				", womanRiskVisitedM='" + womanRiskVisitedM + '\'' +
				", womanRiskDeliveredM='" + womanRiskDeliveredM + '\'' +
				", womanRiskDeliveredInstitutionM='" + womanRiskDeliveredInstitutionM + '\'' +
				", womanRiskDeliveredHomeM='" + womanRiskDeliveredHomeM + '\'' +
				", womanRiskLiveBirthM='" + womanRiskLiveBirthM + '\'' +
				", womanRiskStillBirthM='" + womanRiskStillBirthM + '\'' +
				", womanRiskAbortionM='" + womanRiskAbortionM + '\'' +
				", maternalDeathM='" + maternalDeathM + '\'' +
				", womanRiskMaternalDeathM='" + womanRiskMaternalDeathM + '\'' +
				", newbornRiskM='" + newbornRiskM + '\'' +
				", newbornRiskDeliveryHospitalM='" + newbornRiskDeliveryHospitalM + '\'' +
				", newbornRiskPretermHospitalM='" + newbornRiskPretermHospitalM + '\'' +
				", newbornRisk2kgHospitalM='" + newbornRisk2kgHospitalM + '\'' +
				", newbornRiskFeedingHospitalM='" + newbornRiskFeedingHospitalM + '\'' +
				", newbornRiskRefferHospitalM='" + newbornRiskRefferHospitalM + '\'' +
				", newbornRiskDeliveryHomeM='" + newbornRiskDeliveryHomeM + '\'' +
				", newbornRiskPretermHomeM='" + newbornRiskPretermHomeM + '\'' +
				", newbornRisk2kgHomeM='" + newbornRisk2kgHomeM + '\'' +
				", newbornRiskFeedingHomeM='" + newbornRiskFeedingHomeM + '\'' +
				", newbornRiskRefferHomeM='" + newbornRiskRefferHomeM + '\'' +
				", neonatalDeathHospitalM='" + neonatalDeathHospitalM + '\'' +
				", earlyNeonatalDeathHospitalM='" + earlyNeonatalDeathHospitalM + '\'' +
				", neonatalDeathHomeM='" + neonatalDeathHomeM + '\'' +
				", earlyNeonatalDeathHomeM='" + earlyNeonatalDeathHomeM + '\'' +
				", hypothermiaSahiyyaM='" + hypothermiaSahiyyaM + '\'' +
				", breastFeedingSahiyyaM='" + breastFeedingSahiyyaM + '\'' +
				", asphyxiaSahiyyaM='" + asphyxiaSahiyyaM + '\'' +
				", pusCordSahiyyaM='" + pusCordSahiyyaM + '\'' +
				", survivedM='" + survivedM + '\'' +
				", createdBy='" + createdBy + '\'' +
				", createdAt='" + createdAt + '\'' +
				", updatedBy='" + updatedBy + '\'' +
				", updatedAt='" + updatedAt + '\'' +
				", flArchive='" + flArchive + '\'' +
				'}';
	}
}
