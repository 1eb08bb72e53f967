/*
 * Pairs a list of leave entries with a leave count, both bound to snake_case JSON keys through
 * annotated accessors.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder({
        "leave_list",
        "leave_count"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class LeaveObject implements Serializable {

    private static final long serialVersionUID = -157730205116845666L;
    @JsonProperty("leave_list")
    private List<LeaveListObject> leaveList = null;

    // Kept as text and set independently of the list, so it carries whatever the payload sends and
    // is neither derived from nor checked against leaveList.size(). Under NON_NULL, a null count
    // is simply omitted.
    @JsonProperty("leave_count")
    private String leaveCount;

    @JsonProperty("leave_list")
    public List<LeaveListObject> getLeaveList() {
        return leaveList;
    }

    @JsonProperty("leave_list")
    public void setLeaveList(List<LeaveListObject> leaveList) {
        this.leaveList = leaveList;
    }

    @JsonProperty("leave_count")
    public String getLeaveCount() {
        return leaveCount;
    }

    @JsonProperty("leave_count")
    public void setLeaveCount(String leaveCount) {
        this.leaveCount = leaveCount;
    }

}
