/*
 * Wraps the visit entries under the one JSON key "document_visit" so Jackson can map a whole visit
 * listing to one object; a null list is left out when written.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

/**
 * Main object holding all visit list detail
 */
@JsonPropertyOrder({ "document_visit" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class VisitListMainObject implements Serializable {

	private static final long serialVersionUID = -449653906840110830L;
	@JsonProperty("document_visit")
	private List<VisitListSingleObject> documentVisit = null;

	@JsonProperty("document_visit")
	public List<VisitListSingleObject> getDocumentVisit() {
		return documentVisit;
	}

	@JsonProperty("document_visit")
	public void setDocumentVisit(List<VisitListSingleObject> documentVisit) {
		// Stores the caller's list itself, not a copy, so later changes to that list show here.
		this.documentVisit = documentVisit;
	}

}
