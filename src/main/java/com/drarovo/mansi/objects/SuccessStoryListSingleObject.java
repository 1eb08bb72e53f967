/*
 * Holds one success story as read from JSON: the parents' names, a date of birth, case details,
 * the location from state down to village, the volunteer and up to three thumbnails. Apart from
 * the Integer id every value is text, and the location fields are kept exactly as received, not
 * resolved here. Only getters exist; Jackson sets the private fields through their annotations,
 * and NON_NULL leaves null fields out when writing.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "mother_name",
        "father_name",
        "date_of_birth",
        "case_detail",
        "state",
        "district",
        "block",
        "panchayat",
        "cluster",
        "village",
        "volunteer",
        "thumb_image1",
        "thumb_image2",
        "thumb_image3"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SuccessStoryListSingleObject implements Serializable {

    private static final long serialVersionUID = -879256201626450366L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("mother_name")
    private String motherName;
    @JsonProperty("father_name")
    private String fatherName;
    @JsonProperty("date_of_birth")
    private String dateOfBirth;
    @JsonProperty("case_detail")
    private String caseDetail;
    // The location runs state, district, block, panchayat, cluster, village, in the same order as
    // the id fields of VillageObject, but here each level is a lone String with no link between
    // levels.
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
    // Three separate image fields rather than a list; if the JSON omits an image key that field
    // stays null and NON_NULL leaves it out when writing.
    @JsonProperty("thumb_image1")
    private String thumbImage1;
    @JsonProperty("thumb_image2")
    private String thumbImage2;
    @JsonProperty("thumb_image3")
    private String thumbImage3;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("mother_name")
    public String getMotherName() {
        return motherName;
    }

    @JsonProperty("father_name")
    public String getFatherName() {
        return fatherName;
    }

    @JsonProperty("date_of_birth")
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    @JsonProperty("case_detail")
    public String getCaseDetail() {
        return caseDetail;
    }

    @JsonProperty("state")
    public String getState() {
        return state;
    }

    @JsonProperty("district")
    public String getDistrict() {
        return district;
    }

    @JsonProperty("block")
    public String getBlock() {
        return block;
    }

    @JsonProperty("panchayat")
    public String getPanchayat() {
        return panchayat;
    }

    @JsonProperty("cluster")
    public String getCluster() {
        return cluster;
    }

    @JsonProperty("village")
    public String getVillage() {
        return village;
    }

    @JsonProperty("volunteer")
    public String getVolunteer() {
        return volunteer;
    }

    @JsonProperty("thumb_image1")
    public String getThumbImage1() {
        return thumbImage1;
    }

    @JsonProperty("thumb_image2")
    public String getThumbImage2() {
        return thumbImage2;
    }

    @JsonProperty("thumb_image3")
    public String getThumbImage3() {
        return thumbImage3;
    }

}
