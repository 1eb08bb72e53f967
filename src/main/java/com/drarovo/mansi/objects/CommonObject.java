/*
 * Holds a status code and message read from JSON; with no setters, Jackson fills the two private
 * fields through their @JsonProperty annotations, and the getters hand them out.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "status",
        "msg"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CommonObject implements Serializable {

    private static final long serialVersionUID = 158092847045414605L;
    // Integer rather than int, so a missing status stays null and NON_NULL leaves it out when
    // written.
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("msg")
    private String msg;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("msg")
    public String getMsg() {
        return msg;
    }

}
