/*
 * Describes one reported death as read from JSON: who, where, when, the cause, the place and the
 * reporting month and year. Every value except the Integer id is a String, so dates and ids arrive
 * and leave as text with no parsing or checking here. There are only getters; Jackson fills the
 * private fields through their @JsonProperty annotations, and because of NON_NULL any field left
 * null is dropped when the object is written back out.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Fixes the order of keys on output; a key added to the class but not listed here is written after
 * these.
 */
@JsonPropertyOrder({
        "id",
        "reporting_month",
        "reporting_year",
        "name",
        "village",
        "category",
        "date_of_death",
        "day_of_death",
        "cause_of_death",
        "dob",
        "death_place_name",
        "place_of_death",
        "type",
        "volunteer_id",
        "place_of_delivery"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class DeathListObject implements Serializable {

    private static final long serialVersionUID = 7691837543905295158L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("reporting_month")
    private String reportingMonth;
    @JsonProperty("reporting_year")
    private String reportingYear;
    @JsonProperty("name")
    private String name;
    @JsonProperty("village")
    private String village;
    @JsonProperty("category")
    private String category;
    // Date of death, day of death and date of birth are separate plain strings; nothing here
    // checks that they agree or follow one format.
    @JsonProperty("date_of_death")
    private String dateOfDeath;
    @JsonProperty("day_of_death")
    private String dayOfDeath;
    @JsonProperty("cause_of_death")
    private String causeOfDeath;
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("death_place_name")
    private String deathPlaceName;
    @JsonProperty("place_of_death")
    private String placeOfDeath;
    @JsonProperty("type")
    private String type;
    @JsonProperty("volunteer_id")
    private String volunteerId;
    // The field and getter keep the key's underscore spelling, but the annotation alone sets the
    // JSON key, so renaming either in Java leaves the JSON unchanged as long as the annotation
    // stays.
    @JsonProperty("place_of_delivery")
    private String place_of_delivery;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("reporting_month")
    public String getReportingMonth() {
        return reportingMonth;
    }

    @JsonProperty("reporting_year")
    public String getReportingYear() {
        return reportingYear;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("village")
    public String getVillage() {
        return village;
    }

    @JsonProperty("category")
    public String getCategory() {
        return category;
    }

    @JsonProperty("date_of_death")
    public String getDateOfDeath() {
        return dateOfDeath;
    }

    @JsonProperty("day_of_death")
    public String getDayOfDeath() {
        return dayOfDeath;
    }

    @JsonProperty("cause_of_death")
    public String getCauseOfDeath() {
        return causeOfDeath;
    }

    @JsonProperty("dob")
    public String getDob() {
        return dob;
    }

    @JsonProperty("death_place_name")
    public String getDeathPlaceName() {
        return deathPlaceName;
    }

    @JsonProperty("place_of_death")
    public String getPlaceOfDeath() {
        return placeOfDeath;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("volunteer_id")
    public String getVolunteerId() {
        return volunteerId;
    }

    @JsonProperty("place_of_delivery")
    public String getPlace_of_delivery() {
        return place_of_delivery;
    }

}
