/*
 * Wraps a status value and a list of BirthListObject records as one JSON object, and provides a
 * toString that prints both members.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Puts birth_details before status in output even though the fields are declared the other way
 * round; this annotation, not the field order, decides.
 */
@JsonPropertyOrder ( { "birth_details", "status" } )
@JsonSerialize ( include = JsonSerialize.Inclusion.NON_NULL )
public class BirthListMainObject implements Serializable {

    private static final long serialVersionUID = 7127085238514548904L;
    @JsonProperty ( "status" )
    private Integer status;
    // Null until set, so callers must check before iterating.
    @JsonProperty ( "birth_details" )
    private List<BirthListObject> birthDetails = null;

    @JsonProperty ( "birth_details" )
    public List<BirthListObject> getBirthDetails() {
        return birthDetails;
    }

    @JsonProperty ( "birth_details" )
    public void setBirthDetails( List<BirthListObject> birthDetails ) {
        this.birthDetails = birthDetails;
    }

    @JsonProperty ( "status" )
    public Integer getStatus() {
        return status;
    }

    @JsonProperty ( "status" )
    public void setStatus( Integer status ) {
        this.status = status;
    }

    // Concatenation calls the list's toString, which in turn calls each element's toString; a null
    // list or status prints as the text null, for example BirthListMainObject{birthDetails=null,
    // status=1}.
    @Override
    public String toString() {
        return "BirthListMainObject{" +
                "birthDetails=" + birthDetails +
                ", status=" + status +
                '}';
    }
}
