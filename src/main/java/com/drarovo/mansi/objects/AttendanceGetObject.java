/*
 * Attendance record for one date, mapped to and from JSON by Jackson through the annotated fields
 * and accessors, with records ordered by date through compareTo. The status, checkInTime and
 * checkOutTime fields have getters only, so Jackson sets them through the annotated fields.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

/**
 * The property order fixes field order in written JSON, and NON_NULL leaves out null fields;
 * status is a primitive int and so is always written.
 */
@JsonPropertyOrder({
        "date",
        "check_in",
        "check_out",
        "leave",
        "status",
        "checkInTime",
        "checkOutTime"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class AttendanceGetObject implements Serializable, Comparable<AttendanceGetObject> {

    // Checked when Java deserialization reads an instance; a changed value rejects objects
    // serialized earlier.
    private static final long serialVersionUID = -506061546871245222L;
    @JsonProperty("date")
    private String date;
    @JsonProperty("check_in")
    private String checkIn;
    @JsonProperty("check_out")
    private String checkOut;
    @JsonProperty("leave")
    private String leave;
    @JsonProperty("status")
    private int status;
    @JsonProperty("checkInTime")
    private String checkInTime;
    @JsonProperty("checkOutTime")
    private String checkOutTime;

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    @JsonProperty("date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("check_in")
    public String getCheckIn() {
        return checkIn;
    }

    @JsonProperty("check_in")
    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    @JsonProperty("check_out")
    public String getCheckOut() {
        return checkOut;
    }

    @JsonProperty("check_out")
    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    @JsonProperty("leave")
    public String getLeave() {
        return leave;
    }

    @JsonProperty("leave")
    public void setLeave(String leave) {
        this.leave = leave;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("checkInTime")
    public String getCheckInTime() {
        return checkInTime;
    }

    @JsonProperty("checkOutTime")
    public String getCheckOutTime() {
        return checkOutTime;
    }

    // Compares date strings character by character, so "9" sorts after "10"; chronological order
    // holds only for fixed-width, largest-unit-first dates, and a null date throws.
    @Override
    public int compareTo(AttendanceGetObject o) {
        return getDate().compareTo(o.getDate());
    }

}
