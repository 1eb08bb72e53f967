/*
 * Holds a download reply from JSON: a status, a path and a document name, filled by Jackson
 * through the annotated fields and read back through getters.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "status",
        "path",
        "document_name"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MPRDownloadObject implements Serializable {

    private static final long serialVersionUID = -6624625754411290495L;
    @JsonProperty("status")
    private Integer status;
    // Kept exactly as received; nothing here joins it to a base location or checks that it points
    // anywhere.
    @JsonProperty("path")
    private String path;
    @JsonProperty("document_name")
    private String documentName;

    @JsonProperty("status")
    public Integer getStatus() {
        return status;
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("document_name")
    public String getDocumentName() {
        return documentName;
    }

}
