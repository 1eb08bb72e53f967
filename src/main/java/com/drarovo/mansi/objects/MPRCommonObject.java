/*
 * Reads the reply to an MPR request: a status, a message and the MPR id, all set by Jackson
 * through the annotated fields since there are no setters.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "status",
        "msg",
        "mpr_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MPRCommonObject implements Serializable {

    private static final long serialVersionUID = -6253438417090454437L;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("msg")
    private String msg;
    // Integer, so it is null when the reply has no mpr_id; Prefs.setMPRId removes its stored id
    // when handed null.
    @JsonProperty("mpr_id")
    private Integer mprId;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("msg")
    public String getMsg() {
        return msg;
    }

    @JsonProperty("mpr_id")
    public Integer getMprId() {
        return mprId;
    }

}
