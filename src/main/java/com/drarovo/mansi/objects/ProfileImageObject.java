/*
 * Reads a status, message and thumbnail reply from JSON, with the private fields set by Jackson
 * through their annotations and read through getters.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "status",
        "msg",
        "thumb_image"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ProfileImageObject implements Serializable {

    private static final long serialVersionUID = 7459671235719589202L;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("msg")
    private String msg;
    // Uses the same thumb_image key as LoginObject, and the same String form Prefs keeps for the
    // user image.
    @JsonProperty("thumb_image")
    private String thumbImage;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("msg")
    public String getMsg() {
        return msg;
    }

    @JsonProperty("thumb_image")
    public String getThumbImage() {
        return thumbImage;
    }

}
