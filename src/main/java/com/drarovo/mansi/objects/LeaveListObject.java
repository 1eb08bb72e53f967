/*
 * Holds one leave entry parsed from JSON: start and end date, status and reason, all as text. Only
 * getters exist; Jackson sets the private fields through their annotations.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "from_date",
        "to_date",
        "status",
        "reason_for_leave"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LeaveListObject implements Serializable {

    private static final long serialVersionUID = -1393478119729560025L;
    @JsonProperty("from_date")
    private String fromDate;
    @JsonProperty("to_date")
    private String toDate;
    // A String here, unlike the Integer status in CommonObject, so it is shown or compared as
    // text.
    @JsonProperty("status")
    private String status;
    @JsonProperty("reason_for_leave")
    private String reasonForLeave;

    @JsonProperty("from_date")
    public String getFromDate() {
        return fromDate;
    }

    @JsonProperty("to_date")
    public String getToDate() {
        return toDate;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("reason_for_leave")
    public String getReasonForLeave() {
        return reasonForLeave;
    }

}
