/*
 * Holds one birth record as a flat Jackson-bound bean. Jackson fills each private field through
 * its setter when reading JSON and reads it back through its getter when writing. Each field is
 * tied by @JsonProperty to a snake_case key. Every value is kept as a String except id and
 * blockId, which are Integer, so dates, weights and reporting months pass through as received text
 * with no parsing or checking. Nothing is validated or defaulted: a missing key simply leaves its
 * field null, and toString gives a one-line dump for logs.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
        "hsc",
        "weight",
        "fl_archive",
        "reporting_month",
        "district_id",
        "place_of_delivery",
        "volunteer_id",
        "birth_place_name",
        "reporting_year",
        "id",
        "state_id",
        "type_of_delivery",
        "village",
        "dob",
        "mother_name",
        "gender",
        "block_id"
})
public class BirthListObject implements Serializable {

    // Kept fixed so that Java-serialized instances stay readable after edits to the class;
    // changing this number makes previously serialized objects fail to deserialize with
    // InvalidClassException.
    private static final long serialVersionUID = 7206651083701889975L;
    // The field annotation and the accessor annotations must carry the same key. The JSON name
    // comes from these strings, not from the Java field name, so a field can be renamed without
    // changing the wire format.
    @JsonProperty("hsc")
    private String hsc;
    @JsonProperty("weight")
    private String weight;
    @JsonProperty("fl_archive")
    private String flArchive;
    @JsonProperty("reporting_month")
    private String reportingMonth;
    @JsonProperty("district_id")
    private String districtId;
    @JsonProperty("place_of_delivery")
    private String placeOfDelivery;
    @JsonProperty("volunteer_id")
    private String volunteerId;
    @JsonProperty("birth_place_name")
    private String birthPlaceName;
    @JsonProperty("reporting_year")
    private String reportingYear;
    // Boxed Integer rather than int, so an absent id stays null and is then omitted on output
    // instead of being written as 0.
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("state_id")
    private String stateId;
    @JsonProperty("type_of_delivery")
    private String typeOfDelivery;
    @JsonProperty("village")
    private String village;
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("mother_name")
    private String motherName;
    @JsonProperty("gender")
    private String gender;
    // Boxed for the same reason: a missing block_id stays null and is left out. By contrast,
    // district_id and state_id are kept as text.
    @JsonProperty("block_id")
    private Integer blockId;

    // The getters and setters below are plain pass-throughs that Jackson calls for every read and
    // write, so any logic added here changes what each serialized or parsed record contains.
    @JsonProperty("hsc")
    public String getHsc() {
        return hsc;
    }

    @JsonProperty("hsc")
    public void setHsc(String hsc) {
        this.hsc = hsc;
    }

    @JsonProperty("weight")
    public String getWeight() {
        return weight;
    }

    @JsonProperty("weight")
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @JsonProperty("fl_archive")
    public String getFlArchive() {
        return flArchive;
    }

    @JsonProperty("fl_archive")
    public void setFlArchive(String flArchive) {
        this.flArchive = flArchive;
    }

    @JsonProperty("reporting_month")
    public String getReportingMonth() {
        return reportingMonth;
    }

    @JsonProperty("reporting_month")
    public void setReportingMonth(String reportingMonth) {
        this.reportingMonth = reportingMonth;
    }

    @JsonProperty("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @JsonProperty("district_id")
    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    @JsonProperty("place_of_delivery")
    public String getPlaceOfDelivery() {
        return placeOfDelivery;
    }

    @JsonProperty("place_of_delivery")
    public void setPlaceOfDelivery(String placeOfDelivery) {
        this.placeOfDelivery = placeOfDelivery;
    }

    @JsonProperty("volunteer_id")
    public String getVolunteerId() {
        return volunteerId;
    }

    @JsonProperty("volunteer_id")
    public void setVolunteerId(String volunteerId) {
        this.volunteerId = volunteerId;
    }

    @JsonProperty("birth_place_name")
    public String getBirthPlaceName() {
        return birthPlaceName;
    }

    @JsonProperty("birth_place_name")
    public void setBirthPlaceName(String birthPlaceName) {
        this.birthPlaceName = birthPlaceName;
    }

    @JsonProperty("reporting_year")
    public String getReportingYear() {
        return reportingYear;
    }

    @JsonProperty("reporting_year")
    public void setReportingYear(String reportingYear) {
        this.reportingYear = reportingYear;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("state_id")
    public String getStateId() {
        return stateId;
    }

    @JsonProperty("state_id")
    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    @JsonProperty("type_of_delivery")
    public String getTypeOfDelivery() {
        return typeOfDelivery;
    }

    @JsonProperty("type_of_delivery")
    public void setTypeOfDelivery(String typeOfDelivery) {
        this.typeOfDelivery = typeOfDelivery;
    }

    @JsonProperty("village")
    public String getVillage() {
        return village;
    }

    @JsonProperty("village")
    public void setVillage(String village) {
        this.village = village;
    }

    @JsonProperty("dob")
    public String getDob() {
        return dob;
    }

    @JsonProperty("dob")
    public void setDob(String dob) {
        this.dob = dob;
    }

    @JsonProperty("mother_name")
    public String getMotherName() {
        return motherName;
    }

    @JsonProperty("mother_name")
    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    @JsonProperty("gender")
    public String getGender() {
        return gender;
    }

    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = gender;
    }

    @JsonProperty("block_id")
    public Integer getBlockId() {
        return blockId;
    }

    @JsonProperty("block_id")
    public void setBlockId(Integer blockId) {
        this.blockId = blockId;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and the two Integer values are not, so a null
        // String prints as hsc='null' while a null id prints as id=null. For example, hsc "A1"
        // with id 7 gives BirthListObject{hsc='A1', ... id=7, ...}. This output is for display
        // only and is not the JSON form.
        return "BirthListObject{" +
                "hsc='" + hsc + '\'' +
                ", weight='" + weight + '\'' +
                ", flArchive='" + flArchive + '\'' +
                ", reportingMonth='" + reportingMonth + '\'' +
                ", districtId='" + districtId + '\'' +
                ", placeOfDelivery='" + placeOfDelivery + '\'' +
                ", volunteerId='" + volunteerId + '\'' +
                ", birthPlaceName='" + birthPlaceName + '\'' +
                ", reportingYear='" + reportingYear + '\'' +
                ", id=" + id +
                ", stateId='" + stateId + '\'' +
                ", typeOfDelivery='" + typeOfDelivery + '\'' +
                ", village='" + village + '\'' +
                ", dob='" + dob + '\'' +
                ", motherName='" + motherName + '\'' +
                ", gender='" + gender + '\'' +
                ", blockId=" + blockId +
                '}';
    }
}
