/*
 * Holds one monthly narrative entry parsed from JSON: the activity, how many it covered, what went
 * well and badly, what was done and what support is needed, with its reporting month and year. All
 * values except the Integer id are text; Jackson fills the private fields through their
 * annotations, and only getters are offered.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "reporting_month",
        "reporting_year",
        "name_of_activity",
        "number_covered",
        "what_going",
        "what_not_going",
        "action_taken",
        "support_required"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MonthlyNarrativeObject implements Serializable {

    private static final long serialVersionUID = -2572024171614735723L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("reporting_month")
    private String reportingMonth;
    @JsonProperty("reporting_year")
    private String reportingYear;
    @JsonProperty("name_of_activity")
    private String nameOfActivity;
    // A String rather than a number, so it is shown as received and any arithmetic on it first
    // needs parsing.
    @JsonProperty("number_covered")
    private String numberCovered;
    // The four narrative fields are free text; NON_NULL drops a null one on output, but an empty
    // string is still written.
    @JsonProperty("what_going")
    private String whatGoing;
    @JsonProperty("what_not_going")
    private String whatNotGoing;
    @JsonProperty("action_taken")
    private String actionTaken;
    @JsonProperty("support_required")
    private String supportRequired;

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

    @JsonProperty("name_of_activity")
    public String getNameOfActivity() {
        return nameOfActivity;
    }

    @JsonProperty("number_covered")
    public String getNumberCovered() {
        return numberCovered;
    }

    @JsonProperty("what_going")
    public String getWhatGoing() {
        return whatGoing;
    }

    @JsonProperty("what_not_going")
    public String getWhatNotGoing() {
        return whatNotGoing;
    }

    @JsonProperty("action_taken")
    public String getActionTaken() {
        return actionTaken;
    }

    @JsonProperty("support_required")
    public String getSupportRequired() {
        return supportRequired;
    }

}
