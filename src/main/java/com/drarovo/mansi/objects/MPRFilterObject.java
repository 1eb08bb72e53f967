/*
 * A plain data holder that Jackson reads from and writes to JSON, and that can also go through
 * Java serialization. It carries one report row: Integer ids and filter keys (district, block,
 * month, year, designation, user, volunteer), audit text, and a long run of String counts. Each
 * private field and its getter and setter name the same snake_case key, so binding in and writing
 * out use one set of keys. No method checks, converts or relates any value; each accessor only
 * stores or returns its field.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Fixes the order of keys in written JSON; Jackson writes any property left out of this list after
 * the listed ones. Because of the NON_NULL rule below, every field here is a boxed Integer, a
 * String or an Object, so any field never set is left out of the output entirely, while 0 and ""
 * are still written. Renaming a key means changing it here, on the field and on both accessors
 * together.
 */
@JsonPropertyOrder({
    "id",
    "user_id",
    "district_id",
    "block_id",
    "designation",
    "reporting_month",
    "reporting_year",
    "total_sahiya",
    "total_reported_sahiya",
    "created_by",
    "created_at",
    "updated_by",
    "updated_at",
    "fl_archive",
    "total_village",
    "reported_village",
    "type",
    "mpr_id",
    "volunteer_id",
    "total_pregnant_women",
    "pregnant_women_hsc",
    "pregnant_women_trimester",
    "total_delivery",
    "home_delivery",
    "home_delivery_sahiya",
    "neonates_exam_sahiya",
    "neonates_breast_1st_hr",
    "neonates_breast_24th_hr",
    "govt_institute_delivery",
    "pvt_nursing_home_delivery",
    "total_delivery_mmjsy",
    "received_mmjsy_d1",
    "live_birth",
    "still_birth",
    "abortion",
    "new_born_weighed",
    "new_born_2_to_2_5",
    "new_born_less_2",
    "neonatal_deaths",
    "maternal_deaths",
    "given_tt1",
    "given_tt2",
    "received_100_ifa",
    "received_3_anc_checkup",
    "hypertension",
    "tested_for_hb",
    "neonates_refferder_sahiya",
    "visit_sahiya",
    "neonates",
    "status"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MPRFilterObject implements Serializable
{

    // Boxed Integer rather than int, so an absent id stays null and is omitted on output instead
    // of being written as 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("user_id")
    private Integer userId;
    @JsonProperty("district_id")
    private Integer districtId;
    @JsonProperty("block_id")
    private Integer blockId;
    @JsonProperty("designation")
    private Integer designation;
    // Held as text while the year is an Integer, so month filters compare strings exactly: "3" and
    // "03" are different values and nothing here normalises them.
    @JsonProperty("reporting_month")
    private String reportingMonth;
    @JsonProperty("reporting_year")
    private Integer reportingYear;
    // Nothing ties this to totalReportedSahiya; a reported count larger than the total is stored
    // and written as given.
    @JsonProperty("total_sahiya")
    private Integer totalSahiya;
    @JsonProperty("total_reported_sahiya")
    private Integer totalReportedSahiya;
    @JsonProperty("created_by")
    private String createdBy;
    // Timestamps are kept as plain strings with no date parsing, so their format is whatever the
    // sender supplied and ordering them as text only works if that format sorts lexically.
    @JsonProperty("created_at")
    private String createdAt;
    @JsonProperty("updated_by")
    private String updatedBy;
    @JsonProperty("updated_at")
    private String updatedAt;
    // Stored as text, not Boolean, so any string value is accepted and passed back out unchanged.
    @JsonProperty("fl_archive")
    private String flArchive;
    // Paired with reportedVillage below; like the sahiya totals, no rule keeps reported at or
    // below total.
    @JsonProperty("total_village")
    private Integer totalVillage;
    @JsonProperty("reported_village")
    private Integer reportedVillage;
    // Declared as Object so any JSON value binds here: with Jackson's default Object handling a
    // JSON object arrives as a Map, an array as a List, and a scalar as a String, Integer, Boolean
    // and so on. Code reading it must check the runtime type before casting.
    @JsonProperty("type")
    private Object type;
    @JsonProperty("mpr_id")
    private Integer mprId;
    @JsonProperty("volunteer_id")
    private Integer volunteerId;
    // From here on the counts are Strings, so binding does no numeric check and a value such as
    // "abc" or "" is kept as is. Any arithmetic on them is left to the caller.
    @JsonProperty("total_pregnant_women")
    private String totalPregnantWomen;
    @JsonProperty("pregnant_women_hsc")
    private String pregnantWomenHsc;
    @JsonProperty("pregnant_women_trimester")
    private String pregnantWomenTrimester;
    // Nothing checks that home, government and private deliveries add up to this total. With "5",
    // "2", "2", "1" each is stored separately; summing them needs Integer.parseInt on each, which
    // throws NumberFormatException on "" or null.
    @JsonProperty("total_delivery")
    private String totalDelivery;
    @JsonProperty("home_delivery")
    private String homeDelivery;
    @JsonProperty("home_delivery_sahiya")
    private String homeDeliverySahiya;
    @JsonProperty("neonates_exam_sahiya")
    private String neonatesExamSahiya;
    @JsonProperty("neonates_breast_1st_hr")
    private String neonatesBreast1stHr;
    @JsonProperty("neonates_breast_24th_hr")
    private String neonatesBreast24thHr;
    @JsonProperty("govt_institute_delivery")
    private String govtInstituteDelivery;
    @JsonProperty("pvt_nursing_home_delivery")
    private String pvtNursingHomeDelivery;
    @JsonProperty("total_delivery_mmjsy")
    private String totalDeliveryMmjsy;
    @JsonProperty("received_mmjsy_d1")
    private String receivedMmjsyD1;
    @JsonProperty("live_birth")
    private String liveBirth;
    @JsonProperty("still_birth")
    private String stillBirth;
    @JsonProperty("abortion")
    private String abortion;
    @JsonProperty("new_born_weighed")
    private String newBornWeighed;
    // The key "new_born_2_to_2_5" decides the wire name; the Java name only affects the accessors.
    @JsonProperty("new_born_2_to_2_5")
    private String newBorn2To25;
    @JsonProperty("new_born_less_2")
    private String newBornLess2;
    @JsonProperty("neonatal_deaths")
    private String neonatalDeaths;
    @JsonProperty("maternal_deaths")
    private String maternalDeaths;
    @JsonProperty("given_tt1")
    private String givenTt1;
    @JsonProperty("given_tt2")
    private String givenTt2;
    @JsonProperty("received_100_ifa")
    private String received100Ifa;
    @JsonProperty("received_3_anc_checkup")
    private String received3AncCheckup;
    @JsonProperty("hypertension")
    private String hypertension;
    @JsonProperty("tested_for_hb")
    private String testedForHb;
    // The key text is matched exactly when reading and writing, so changing its spelling changes
    // the JSON contract in both directions and must also change the entry in the order list.
    @JsonProperty("neonates_refferder_sahiya")
    private String neonatesRefferderSahiya;
    @JsonProperty("visit_sahiya")
    private String visitSahiya;
    @JsonProperty("neonates")
    private String neonates;
    // An Integer, unlike the count fields, so a JSON value that Jackson cannot read as an integer
    // fails binding of the whole object rather than being kept as text.
    @JsonProperty("status")
    private Integer status;
    // Pins the Java serialization identity; changing it makes streams written with the current
    // value fail to read with InvalidClassException. The JSON annotations have no effect on this
    // form. A value put in the Object-typed type field that is not Serializable makes writing this
    // object throw NotSerializableException.
    private static final long serialVersionUID = 7569544509795041106L;

    // Each getter and setter repeats the field's JSON name; together with the field they make up
    // one property, so all three must keep the same key or the property's name stops being single
    // and clear.
    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    // Setters store the reference as given with no check or copy; passing null clears the value so
    // the key disappears from the next write.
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

    @JsonProperty("district_id")
    public Integer getDistrictId() {
        return districtId;
    }

    @JsonProperty("district_id")
    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    @JsonProperty("block_id")
    public Integer getBlockId() {
        return blockId;
    }

    @JsonProperty("block_id")
    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    @JsonProperty("designation")
    public Integer getDesignation() {
        return designation;
    }

    @JsonProperty("designation")
    public void setDesignation(Integer designation) {
        this.designation = designation;
    }

    // Returns the raw month text, so callers filtering by month must match the exact string form
    // that was stored.
    @JsonProperty("reporting_month")
    public String getReportingMonth() {
        return reportingMonth;
    }

    @JsonProperty("reporting_month")
    public void setReportingMonth(String reportingMonth) {
        this.reportingMonth = reportingMonth;
    }

    // Null when the sender gave no year; callers unboxing to int get a NullPointerException in
    // that case.
    @JsonProperty("reporting_year")
    public Integer getReportingYear() {
        return reportingYear;
    }

    @JsonProperty("reporting_year")
    public void setReportingYear(Integer reportingYear) {
        this.reportingYear = reportingYear;
    }

    // Returns null rather than 0 when unset, so totals built from this must handle the null case.
    @JsonProperty("total_sahiya")
    public Integer getTotalSahiya() {
        return totalSahiya;
    }

    @JsonProperty("total_sahiya")
    public void setTotalSahiya(Integer totalSahiya) {
        this.totalSahiya = totalSahiya;
    }

    @JsonProperty("total_reported_sahiya")
    public Integer getTotalReportedSahiya() {
        return totalReportedSahiya;
    }

    @JsonProperty("total_reported_sahiya")
    public void setTotalReportedSahiya(Integer totalReportedSahiya) {
        this.totalReportedSahiya = totalReportedSahiya;
    }

    @JsonProperty("created_by")
    public String getCreatedBy() {
        return createdBy;
    }

    @JsonProperty("created_by")
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    // No conversion happens here; the string is returned exactly as set or bound.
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

    // Returns the stored text; interpreting it is left to the caller.
    @JsonProperty("fl_archive")
    public String getFlArchive() {
        return flArchive;
    }

    @JsonProperty("fl_archive")
    public void setFlArchive(String flArchive) {
        this.flArchive = flArchive;
    }

    @JsonProperty("total_village")
    public Integer getTotalVillage() {
        return totalVillage;
    }

    @JsonProperty("total_village")
    public void setTotalVillage(Integer totalVillage) {
        this.totalVillage = totalVillage;
    }

    @JsonProperty("reported_village")
    public Integer getReportedVillage() {
        return reportedVillage;
    }

    @JsonProperty("reported_village")
    public void setReportedVillage(Integer reportedVillage) {
        this.reportedVillage = reportedVillage;
    }

    // Returns whatever type was bound or set, which may be a Map, a List or a scalar wrapper.
    @JsonProperty("type")
    public Object getType() {
        return type;
    }

    // Accepts any object; a value Jackson cannot serialize makes the later JSON write fail rather
    // than this call.
    @JsonProperty("type")
    public void setType(Object type) {
        this.type = type;
    }

    @JsonProperty("mpr_id")
    public Integer getMprId() {
        return mprId;
    }

    @JsonProperty("mpr_id")
    public void setMprId(Integer mprId) {
        this.mprId = mprId;
    }

    @JsonProperty("volunteer_id")
    public Integer getVolunteerId() {
        return volunteerId;
    }

    @JsonProperty("volunteer_id")
    public void setVolunteerId(Integer volunteerId) {
        this.volunteerId = volunteerId;
    }

    // Every count getter from here returns the stored text unchanged, possibly null, so a caller
    // must parse before comparing numerically: "10" sorts before "9" as a string.
    @JsonProperty("total_pregnant_women")
    public String getTotalPregnantWomen() {
        return totalPregnantWomen;
    }

    @JsonProperty("total_pregnant_women")
    public void setTotalPregnantWomen(String totalPregnantWomen) {
        this.totalPregnantWomen = totalPregnantWomen;
    }

    @JsonProperty("pregnant_women_hsc")
    public String getPregnantWomenHsc() {
        return pregnantWomenHsc;
    }

    @JsonProperty("pregnant_women_hsc")
    public void setPregnantWomenHsc(String pregnantWomenHsc) {
        this.pregnantWomenHsc = pregnantWomenHsc;
    }

    @JsonProperty("pregnant_women_trimester")
    public String getPregnantWomenTrimester() {
        return pregnantWomenTrimester;
    }

    @JsonProperty("pregnant_women_trimester")
    public void setPregnantWomenTrimester(String pregnantWomenTrimester) {
        this.pregnantWomenTrimester = pregnantWomenTrimester;
    }

    // Returns the total as text; it is not derived from the per-place delivery fields.
    @JsonProperty("total_delivery")
    public String getTotalDelivery() {
        return totalDelivery;
    }

    @JsonProperty("total_delivery")
    public void setTotalDelivery(String totalDelivery) {
        this.totalDelivery = totalDelivery;
    }

    @JsonProperty("home_delivery")
    public String getHomeDelivery() {
        return homeDelivery;
    }

    @JsonProperty("home_delivery")
    public void setHomeDelivery(String homeDelivery) {
        this.homeDelivery = homeDelivery;
    }

    @JsonProperty("home_delivery_sahiya")
    public String getHomeDeliverySahiya() {
        return homeDeliverySahiya;
    }

    @JsonProperty("home_delivery_sahiya")
    public void setHomeDeliverySahiya(String homeDeliverySahiya) {
        this.homeDeliverySahiya = homeDeliverySahiya;
    }

    @JsonProperty("neonates_exam_sahiya")
    public String getNeonatesExamSahiya() {
        return neonatesExamSahiya;
    }

    @JsonProperty("neonates_exam_sahiya")
    public void setNeonatesExamSahiya(String neonatesExamSahiya) {
        this.neonatesExamSahiya = neonatesExamSahiya;
    }

    @JsonProperty("neonates_breast_1st_hr")
    public String getNeonatesBreast1stHr() {
        return neonatesBreast1stHr;
    }

    @JsonProperty("neonates_breast_1st_hr")
    public void setNeonatesBreast1stHr(String neonatesBreast1stHr) {
        this.neonatesBreast1stHr = neonatesBreast1stHr;
    }

    @JsonProperty("neonates_breast_24th_hr")
    public String getNeonatesBreast24thHr() {
        return neonatesBreast24thHr;
    }

    @JsonProperty("neonates_breast_24th_hr")
    public void setNeonatesBreast24thHr(String neonatesBreast24thHr) {
        this.neonatesBreast24thHr = neonatesBreast24thHr;
    }

    @JsonProperty("govt_institute_delivery")
    public String getGovtInstituteDelivery() {
        return govtInstituteDelivery;
    }

    @JsonProperty("govt_institute_delivery")
    public void setGovtInstituteDelivery(String govtInstituteDelivery) {
        this.govtInstituteDelivery = govtInstituteDelivery;
    }

    @JsonProperty("pvt_nursing_home_delivery")
    public String getPvtNursingHomeDelivery() {
        return pvtNursingHomeDelivery;
    }

    @JsonProperty("pvt_nursing_home_delivery")
    public void setPvtNursingHomeDelivery(String pvtNursingHomeDelivery) {
        this.pvtNursingHomeDelivery = pvtNursingHomeDelivery;
    }

    @JsonProperty("total_delivery_mmjsy")
    public String getTotalDeliveryMmjsy() {
        return totalDeliveryMmjsy;
    }

    @JsonProperty("total_delivery_mmjsy")
    public void setTotalDeliveryMmjsy(String totalDeliveryMmjsy) {
        this.totalDeliveryMmjsy = totalDeliveryMmjsy;
    }

    @JsonProperty("received_mmjsy_d1")
    public String getReceivedMmjsyD1() {
        return receivedMmjsyD1;
    }

    @JsonProperty("received_mmjsy_d1")
    public void setReceivedMmjsyD1(String receivedMmjsyD1) {
        this.receivedMmjsyD1 = receivedMmjsyD1;
    }

    // Live birth, still birth and abortion counts are independent strings; nothing sums them or
    // compares them to total_delivery.
    @JsonProperty("live_birth")
    public String getLiveBirth() {
        return liveBirth;
    }

    @JsonProperty("live_birth")
    public void setLiveBirth(String liveBirth) {
        this.liveBirth = liveBirth;
    }

    @JsonProperty("still_birth")
    public String getStillBirth() {
        return stillBirth;
    }

    @JsonProperty("still_birth")
    public void setStillBirth(String stillBirth) {
        this.stillBirth = stillBirth;
    }

    @JsonProperty("abortion")
    public String getAbortion() {
        return abortion;
    }

    @JsonProperty("abortion")
    public void setAbortion(String abortion) {
        this.abortion = abortion;
    }

    @JsonProperty("new_born_weighed")
    public String getNewBornWeighed() {
        return newBornWeighed;
    }

    @JsonProperty("new_born_weighed")
    public void setNewBornWeighed(String newBornWeighed) {
        this.newBornWeighed = newBornWeighed;
    }

    // Getter for the key "new_born_2_to_2_5"; the value is text, like the other newborn counts.
    @JsonProperty("new_born_2_to_2_5")
    public String getNewBorn2To25() {
        return newBorn2To25;
    }

    @JsonProperty("new_born_2_to_2_5")
    public void setNewBorn2To25(String newBorn2To25) {
        this.newBorn2To25 = newBorn2To25;
    }

    @JsonProperty("new_born_less_2")
    public String getNewBornLess2() {
        return newBornLess2;
    }

    @JsonProperty("new_born_less_2")
    public void setNewBornLess2(String newBornLess2) {
        this.newBornLess2 = newBornLess2;
    }

    // Returns the stored text; a missing count is null and an explicit zero is "0", and only the
    // null case is omitted on output.
    @JsonProperty("neonatal_deaths")
    public String getNeonatalDeaths() {
        return neonatalDeaths;
    }

    @JsonProperty("neonatal_deaths")
    public void setNeonatalDeaths(String neonatalDeaths) {
        this.neonatalDeaths = neonatalDeaths;
    }

    @JsonProperty("maternal_deaths")
    public String getMaternalDeaths() {
        return maternalDeaths;
    }

    @JsonProperty("maternal_deaths")
    public void setMaternalDeaths(String maternalDeaths) {
        this.maternalDeaths = maternalDeaths;
    }

    @JsonProperty("given_tt1")
    public String getGivenTt1() {
        return givenTt1;
    }

    @JsonProperty("given_tt1")
    public void setGivenTt1(String givenTt1) {
        this.givenTt1 = givenTt1;
    }

    @JsonProperty("given_tt2")
    public String getGivenTt2() {
        return givenTt2;
    }

    @JsonProperty("given_tt2")
    public void setGivenTt2(String givenTt2) {
        this.givenTt2 = givenTt2;
    }

    // The digits in this key are part of its fixed name, not a value the code uses.
    @JsonProperty("received_100_ifa")
    public String getReceived100Ifa() {
        return received100Ifa;
    }

    @JsonProperty("received_100_ifa")
    public void setReceived100Ifa(String received100Ifa) {
        this.received100Ifa = received100Ifa;
    }

    @JsonProperty("received_3_anc_checkup")
    public String getReceived3AncCheckup() {
        return received3AncCheckup;
    }

    @JsonProperty("received_3_anc_checkup")
    public void setReceived3AncCheckup(String received3AncCheckup) {
        this.received3AncCheckup = received3AncCheckup;
    }

    @JsonProperty("hypertension")
    public String getHypertension() {
        return hypertension;
    }

    @JsonProperty("hypertension")
    public void setHypertension(String hypertension) {
        this.hypertension = hypertension;
    }

    @JsonProperty("tested_for_hb")
    public String getTestedForHb() {
        return testedForHb;
    }

    @JsonProperty("tested_for_hb")
    public void setTestedForHb(String testedForHb) {
        this.testedForHb = testedForHb;
    }

    // Bound to the exact key "neonates_refferder_sahiya"; keep its spelling in step with the field
    // and the order list.
    @JsonProperty("neonates_refferder_sahiya")
    public String getNeonatesRefferderSahiya() {
        return neonatesRefferderSahiya;
    }

    @JsonProperty("neonates_refferder_sahiya")
    public void setNeonatesRefferderSahiya(String neonatesRefferderSahiya) {
        this.neonatesRefferderSahiya = neonatesRefferderSahiya;
    }

    @JsonProperty("visit_sahiya")
    public String getVisitSahiya() {
        return visitSahiya;
    }

    @JsonProperty("visit_sahiya")
    public void setVisitSahiya(String visitSahiya) {
        this.visitSahiya = visitSahiya;
    }

    @JsonProperty("neonates")
    public String getNeonates() {
        return neonates;
    }

    @JsonProperty("neonates")
    public void setNeonates(String neonates) {
        this.neonates = neonates;
    }

    // Returns null when unset; unboxing to int without a check throws NullPointerException.
    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    // Unlike the count setters, this takes an Integer, so callers holding text must parse it
    // before calling.
    @JsonProperty("status")
    public void setStatus(Integer status) {
        this.status = status;
    }

}
