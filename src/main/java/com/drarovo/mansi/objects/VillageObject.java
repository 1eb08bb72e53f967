/*
 * Maps a village to JSON with its id, name and the ids of its cluster, panchayat, block, district,
 * state and volunteer. Only id and name have setters; the other ids are set by Jackson through the
 * annotated fields and read through getters.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "cluster_id",
        "panchayat_id",
        "block_id",
        "district_id",
        "state_id",
        "volunteer_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class VillageObject implements Serializable {

    private static final long serialVersionUID = -2765670983550582840L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // Every parent id is a String, so comparing with Integer ids such as StatesObject's id or
    // MPRGetCommonObject's district and block needs a conversion.
    @JsonProperty("cluster_id")
    private String clusterId;
    @JsonProperty("panchayat_id")
    private String panchayatId;
    @JsonProperty("block_id")
    private String blockId;
    @JsonProperty("district_id")
    private String districtId;
    @JsonProperty("state_id")
    private String stateId;
    // One volunteer id per village, as text; LoginObject and Prefs instead keep a single
    // volunteers string.
    @JsonProperty("volunteer_id")
    private String volunteerId;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("cluster_id")
    public String getClusterId() {
        return clusterId;
    }

    @JsonProperty("panchayat_id")
    public String getPanchayatId() {
        return panchayatId;
    }

    @JsonProperty("block_id")
    public String getBlockId() {
        return blockId;
    }

    @JsonProperty("district_id")
    public String getDistrictId() {
        return districtId;
    }

    @JsonProperty("state_id")
    public String getStateId() {
        return stateId;
    }

    @JsonProperty("volunteer_id")
    public String getVolunteerId() {
        return volunteerId;
    }

}
