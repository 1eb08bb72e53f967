/*
 * Attendance entry with check-in and check-out times, separate _show variants of each, a date and
 * a status, mapped to and from JSON by Jackson; every field is a String with a getter and a
 * setter. The class derives nothing itself: the _show fields are set independently of the plain
 * time fields.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * Fixes the order of properties in written JSON; NON_NULL leaves out any field not set, so a fresh
 * object writes {}.
 */
@JsonPropertyOrder({
        "checkInTime",
        "checkOutTime",
        "checkInTime_show",
        "checkOutTime_show",
        "attendance_date",
        "status"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AttendanceSaveLocalObject implements Serializable {

    // Checked when Java deserialization reads an instance; a changed value rejects objects
    // serialized earlier.
    private static final long serialVersionUID = -3034391345327088156L;
    @JsonProperty("checkInTime")
    private String checkInTime;
    @JsonProperty("checkOutTime")
    private String checkOutTime;
    @JsonProperty("checkInTime_show")
    private String checkInTime_show;
    @JsonProperty("checkOutTime_show")
    private String checkOutTime_show;
    // Named attendance_date in both Java and JSON, unlike date in AttendanceGetObject.
    @JsonProperty("attendance_date")
    private String attendance_date;
    // A String here, unlike the int status of AttendanceGetObject, so values do not carry across
    // without conversion.
    @JsonProperty("status")
    private String status;

    @JsonProperty("checkInTime")
    public String getCheckInTime() {
        return checkInTime;
    }

    @JsonProperty("checkInTime")
    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @JsonProperty("checkOutTime")
    public String getCheckOutTime() {
        return checkOutTime;
    }

    @JsonProperty("checkOutTime")
    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    @JsonProperty("checkInTime_show")
    public String getCheckInTime_show() {
        return checkInTime_show;
    }

    @JsonProperty("checkInTime_show")
    public void setCheckInTime_show(String checkInTime_show) {
        this.checkInTime_show = checkInTime_show;
    }

    @JsonProperty("checkOutTime_show")
    public String getCheckOutTime_show() {
        return checkOutTime_show;
    }

    @JsonProperty("checkOutTime_show")
    public void setCheckOutTime_show(String checkOutTime_show) {
        this.checkOutTime_show = checkOutTime_show;
    }

    @JsonProperty("attendance_date")
    public String getAttendance_date() {
        return attendance_date;
    }

    @JsonProperty("attendance_date")
    public void setAttendance_date(String attendance_date) {
        this.attendance_date = attendance_date;
    }

    @JsonProperty("status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(String status) {
        this.status = status;
    }

}
