/*
 * Wraps a status value and a list of ActivityReportGetPrevious records as one JSON object, with
 * status written before activity_report and null members left out.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder ( { "status", "activity_report" } )
@JsonSerialize ( include = JsonSerialize.Inclusion.NON_NULL )
public class ActivityReportGetPreviousMainObject implements Serializable {

    private static final long serialVersionUID = -6417877761248100271L;
    @JsonProperty ( "status" )
    private Integer status;
    @JsonProperty ( "activity_report" )
    private List<ActivityReportGetPrevious> activityReport = null;

    @JsonProperty ( "status" )
    public Integer getStatus() {
        return status;
    }

    @JsonProperty ( "status" )
    public void setStatus( Integer status ) {
        this.status = status;
    }

    @JsonProperty ( "activity_report" )
    public List<ActivityReportGetPrevious> getActivityReport() {
        return activityReport;
    }

    @JsonProperty ( "activity_report" )
    public void setActivityReport( List<ActivityReportGetPrevious> activityReport ) {
        this.activityReport = activityReport;
    }

}
