/*
 * Holds the header of one MPR as read from JSON: its id, reporting month and year, district and
 * block, a designation name and village and sahiya counts. Only getters exist; Jackson sets the
 * private fields through their annotations. Numbers are Integer, so any count the JSON omits stays
 * null and NON_NULL drops it on output instead of writing 0.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "status",
        "mpr_id",
        "reporting_month",
        "reporting_year",
        "district_id",
        "block_id",
        "designation_name",
        "total_village",
        "reported_village",
        "total_sahiya",
        "total_reported_sahiya"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MPRGetCommonObject implements Serializable {

    private static final long serialVersionUID = 5481407794407684823L;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("mpr_id")
    private Integer mprId;
    @JsonProperty("reporting_month")
    private String reportingMonth;
    // Month and year stay text, as in DeathListObject and MonthlyNarrativeObject, so nothing here
    // parses or range-checks them.
    @JsonProperty("reporting_year")
    private String reportingYear;
    // District and block ids are Integer here, whereas LoginObject, VillageObject and Prefs hold
    // them as String, so matching them needs a conversion.
    @JsonProperty("district_id")
    private Integer districtId;
    @JsonProperty("block_id")
    private Integer blockId;
    @JsonProperty("designation_name")
    private String designationName;
    // Nothing here ties reported_village to total_village or total_reported_sahiya to
    // total_sahiya; code that works out a share from them has to deal with null values and a zero
    // total itself.
    @JsonProperty("total_village")
    private Integer totalVillage;
    @JsonProperty("reported_village")
    private Integer reportedVillage;
    @JsonProperty("total_sahiya")
    private Integer totalSahiya;
    @JsonProperty("total_reported_sahiya")
    private Integer totalReportedSahiya;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("mpr_id")
    public Integer getMprId() {
        return mprId;
    }

    @JsonProperty("reporting_month")
    public String getReportingMonth() {
        return reportingMonth;
    }

    @JsonProperty("reporting_year")
    public String getReportingYear() {
        return reportingYear;
    }

    @JsonProperty("district_id")
    public Integer getDistrictId() {
        return districtId;
    }

    @JsonProperty("block_id")
    public Integer getBlockId() {
        return blockId;
    }

    @JsonProperty("designation_name")
    public String getDesignationName() {
        return designationName;
    }

    @JsonProperty("total_village")
    public Integer getTotalVillage() {
        return totalVillage;
    }

    @JsonProperty("reported_village")
    public Integer getReportedVillage() {
        return reportedVillage;
    }

    @JsonProperty("total_sahiya")
    public Integer getTotalSahiya() {
        return totalSahiya;
    }

    @JsonProperty("total_reported_sahiya")
    public Integer getTotalReportedSahiya() {
        return totalReportedSahiya;
    }

}
