/*
 * Wraps a list of success story entries under the single JSON key document_success_story, so
 * Jackson reads and writes the whole list as one object.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder({
"document_success_story"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class SuccessStoryListMainObject  implements Serializable
{

// Starts null, and with NON_NULL inclusion an unset list drops the key, so a fresh instance
// serializes as {}; the setter keeps the caller's list reference, so later changes to that list
// show through here.
@JsonProperty("document_success_story")
private List<SuccessStoryListSingleObject> documentSuccessStory = null;
private final static long serialVersionUID = 2880950249533258573L;

@JsonProperty("document_success_story")
public List<SuccessStoryListSingleObject> getDocumentSuccessStory() {
return documentSuccessStory;
}

@JsonProperty("document_success_story")
public void setDocumentSuccessStory(List<SuccessStoryListSingleObject> documentSuccessStory) {
this.documentSuccessStory = documentSuccessStory;
}

}
