/*
 * Cluster record with an id, a name and the id of its block, mapped to and from JSON by Jackson,
 * with unset fields left out of written JSON.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;

@JsonPropertyOrder({
        "id",
        "name",
        "block_id"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ClusterObject implements Serializable {

    private static final long serialVersionUID = 3013323058308313736L;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("name")
    private String name;
    // A String, while BlockObject.id is an Integer: a cluster with blockId "7" matches the block
    // whose id is 7 only after converting one side.
    @JsonProperty("block_id")
    private String blockId;

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("block_id")
    public String getBlockId() {
        return blockId;
    }

    @JsonProperty("block_id")
    public void setBlockId(String blockId) {
        this.blockId = blockId;
    }

}
