/*
 * Groups six lists of location records (states, districts, blocks, panchayats, clusters and
 * villages) into one Jackson-bound object. Each list is set and read on its own through its
 * annotated accessors. The class does not link entries across levels, so any match between, say, a
 * district and its blocks must come from the element objects themselves. Every list starts null
 * and stays null unless its key is present in the input.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Keys are written in this order, and NON_NULL leaves out any list that is still null. For
 * example, an object holding only villages writes a single "villages" key, while an empty list is
 * still written as [].
 */
@JsonPropertyOrder({
        "states",
        "districts",
        "blocks",
        "panchayats",
        "clusters",
        "villages"
})

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LocationObject implements Serializable {

    private static final long serialVersionUID = -5127187463117957828L;
    // A null start value separates a key that was absent from a key present with an empty list, so
    // code reading these getters must handle null before iterating.
    @JsonProperty("states")
    private List<StatesObject> states = null;
    @JsonProperty("districts")
    private List<DistrictObject> districts = null;
    @JsonProperty("blocks")
    private List<BlockObject> blocks = null;
    @JsonProperty("panchayats")
    private List<PanchayatObject> panchayats = null;
    @JsonProperty("clusters")
    private List<ClusterObject> clusters = null;
    @JsonProperty("villages")
    private List<VillageObject> villages = null;

    @JsonProperty("states")
    public List<StatesObject> getStates() {
        return states;
    }

    @JsonProperty("states")
    public void setStates(List<StatesObject> states) {
        this.states = states;
    }

    @JsonProperty("districts")
    public List<DistrictObject> getDistricts() {
        return districts;
    }

    @JsonProperty("districts")
    public void setDistricts(List<DistrictObject> districts) {
        this.districts = districts;
    }

    @JsonProperty("blocks")
    public List<BlockObject> getBlocks() {
        return blocks;
    }

    @JsonProperty("blocks")
    public void setBlocks(List<BlockObject> blocks) {
        this.blocks = blocks;
    }

    @JsonProperty("panchayats")
    public List<PanchayatObject> getPanchayats() {
        return panchayats;
    }

    @JsonProperty("panchayats")
    public void setPanchayats(List<PanchayatObject> panchayats) {
        this.panchayats = panchayats;
    }

    @JsonProperty("clusters")
    public List<ClusterObject> getClusters() {
        return clusters;
    }

    @JsonProperty("clusters")
    public void setClusters(List<ClusterObject> clusters) {
        this.clusters = clusters;
    }

    @JsonProperty("villages")
    public List<VillageObject> getVillages() {
        return villages;
    }

    @JsonProperty("villages")
    public void setVillages(List<VillageObject> villages) {
        this.villages = villages;
    }

}
