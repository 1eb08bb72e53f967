/*
 * Carries one record of location fields (state, district, block, panchayat, village, cluster) and
 * person-related text fields, such as fullname and husband_name, as a JSON object for Jackson.
 * Every value, including id, is a String, so nothing is parsed or checked. The setters take
 * whatever the caller or Jackson supplies; on output null fields are skipped and keys follow the
 * listed order.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * cluster has a field and accessors but is not in this list, so Jackson writes it after all the
 * listed keys. A new property must be added here to control where it appears.
 */
@JsonPropertyOrder ( { "state", "block", "panchayat", "village", "volunteer", "fullname", "husband_name", "caste", "lmp", "edd", "dod", "symptoms", "risk_category",
        "woman_type", "corrective_measures", "created_by", "district", "image", "id" } )
@JsonSerialize ( include = JsonSerialize.Inclusion.NON_NULL )
public class AddMotherObject implements Serializable {

    // Keeps Java serialization compatible across changes to the class. Jackson builds instances
    // through the implicit no-argument constructor, so adding a constructor with parameters
    // removes that constructor and breaks deserialization unless a no-argument one is added back
    // or a creator is annotated.
    private static final long serialVersionUID = -6911398864196441194L;
    @JsonProperty ( "state" )
    private String state;
    @JsonProperty ( "block" )
    private String block;
    @JsonProperty ( "panchayat" )
    private String panchayat;
    @JsonProperty ( "village" )
    private String village;
    @JsonProperty ( "volunteer" )
    private String volunteer;
    @JsonProperty ( "fullname" )
    private String fullname;
    @JsonProperty ( "husband_name" )
    private String husbandName;
    @JsonProperty ( "caste" )
    private String caste;
    // lmp, edd and dod are stored exactly as received, with no format check, so any calculation on
    // them must parse the text first and handle empty or malformed values.
    @JsonProperty ( "lmp" )
    private String lmp;
    @JsonProperty ( "edd" )
    private String edd;
    @JsonProperty ( "symptoms" )
    private String symptoms;
    @JsonProperty ( "woman_type" )
    private String womanType;
    @JsonProperty ( "dod" )
    private String dod;
    // These Java names use underscores, but the JSON key comes from the annotation, so renaming
    // the field or its getCorrective_measures and setCorrective_measures accessors keeps the key
    // unchanged only if the annotations stay.
    @JsonProperty ( "corrective_measures" )
    private String corrective_measures;
    @JsonProperty ( "created_by" )
    private String created_by;
    @JsonProperty ( "district" )
    private String district;
    @JsonProperty ( "cluster" )
    private String cluster;

    // Held as a String, so whatever form the image takes must already be text. The class does no
    // encoding, decoding or size check, and it holds a large value whole in memory.
    @JsonProperty ( "image" )
    private String image;
    // Unlike the Integer ids of the activity-report classes, this id is text, so compare it with
    // equals and expect no numeric ordering: "10" sorts before "9".
    @JsonProperty ( "id" )
    private String id;

    @JsonProperty ( "image" )
    public String getImage() {
        return image;
    }

    @JsonProperty ( "image" )
    public void setImage( String image ) {
        this.image = image;
    }

    @JsonProperty ( "id" )
    public String getId() {
        return id;
    }

    @JsonProperty ( "id" )
    public void setId( String id ) {
        this.id = id;
    }

    // Getters return the stored reference with no default, so any field that was never set reads
    // as null.
    @JsonProperty ( "state" )
    public String getState() {
        return state;
    }

    @JsonProperty ( "state" )
    public void setState( String state ) {
        this.state = state;
    }

    @JsonProperty ( "block" )
    public String getBlock() {
        return block;
    }

    @JsonProperty ( "block" )
    public void setBlock( String block ) {
        this.block = block;
    }

    @JsonProperty ( "panchayat" )
    public String getPanchayat() {
        return panchayat;
    }

    @JsonProperty ( "panchayat" )
    public void setPanchayat( String panchayat ) {
        this.panchayat = panchayat;
    }

    @JsonProperty ( "village" )
    public String getVillage() {
        return village;
    }

    @JsonProperty ( "village" )
    public void setVillage( String village ) {
        this.village = village;
    }

    @JsonProperty ( "volunteer" )
    public String getVolunteer() {
        return volunteer;
    }

    @JsonProperty ( "volunteer" )
    public void setVolunteer( String volunteer ) {
        this.volunteer = volunteer;
    }

    @JsonProperty ( "fullname" )
    public String getFullname() {
        return fullname;
    }

    @JsonProperty ( "fullname" )
    public void setFullname( String fullname ) {
        this.fullname = fullname;
    }

    @JsonProperty ( "husband_name" )
    public String getHusbandName() {
        return husbandName;
    }

    @JsonProperty ( "husband_name" )
    public void setHusbandName( String husbandName ) {
        this.husbandName = husbandName;
    }

    @JsonProperty ( "caste" )
    public String getCaste() {
        return caste;
    }

    @JsonProperty ( "caste" )
    public void setCaste( String caste ) {
        this.caste = caste;
    }

    @JsonProperty ( "lmp" )
    public String getLmp() {
        return lmp;
    }

    @JsonProperty ( "lmp" )
    public void setLmp( String lmp ) {
        this.lmp = lmp;
    }

    @JsonProperty ( "edd" )
    public String getEdd() {
        return edd;
    }

    @JsonProperty ( "edd" )
    public void setEdd( String edd ) {
        this.edd = edd;
    }

    @JsonProperty ( "symptoms" )
    public String getSymptoms() {
        return symptoms;
    }

    @JsonProperty ( "symptoms" )
    public void setSymptoms( String symptoms ) {
        this.symptoms = symptoms;
    }

    @JsonProperty ( "woman_type" )
    public String getWomanType() {
        return womanType;
    }

    @JsonProperty ( "woman_type" )
    public void setWomanType( String womanType ) {
        this.womanType = womanType;
    }

    @JsonProperty ( "dod" )
    public String getDod() {
        return dod;
    }

    @JsonProperty ( "dod" )
    public void setDod( String dod ) {
        this.dod = dod;
    }

    @JsonProperty ( "corrective_measures" )
    public String getCorrective_measures() {
        return corrective_measures;
    }

    @JsonProperty ( "corrective_measures" )
    public void setCorrective_measures( String corrective_measures ) {
        this.corrective_measures = corrective_measures;
    }

    @JsonProperty ( "created_by" )
    public String getCreated_by() {
        return created_by;
    }

    @JsonProperty ( "created_by" )
    public void setCreated_by( String created_by ) {
        this.created_by = created_by;
    }

    @JsonProperty ( "district" )
    public String getDistrict() {
        return district;
    }

    @JsonProperty ( "district" )
    public void setDistrict( String district ) {
        this.district = district;
    }

    // Although cluster comes last in output, Jackson reads it from input like any other key, in
    // any position.
    @JsonProperty ( "cluster" )
    public String getCluster() {
        return cluster;
    }

    @JsonProperty ( "cluster" )
    public void setCluster( String cluster ) {
        this.cluster = cluster;
    }
}
