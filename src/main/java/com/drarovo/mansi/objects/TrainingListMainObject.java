/*
 * Wraps a list of training entries under the single JSON key document_training, so Jackson binds
 * the whole list as one object.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder({
"document_training"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class TrainingListMainObject  implements Serializable
{

// The annotation, not the underscore field name, fixes the key; left null, the key is omitted from
// the output, and the setter stores the given list without copying it.
@JsonProperty("document_training")
private List<TrainingListSingleObject> document_training = null;
private final static long serialVersionUID = -449653906840110830L;

@JsonProperty("document_training")
public List<TrainingListSingleObject> getDocument_training() {
return document_training;
}

@JsonProperty("document_training")
public void setDocument_training(List<TrainingListSingleObject> document_training) {
this.document_training = document_training;
}

}
