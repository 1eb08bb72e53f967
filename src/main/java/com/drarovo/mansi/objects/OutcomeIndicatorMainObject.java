/*
 * Pairs a list of outcome indicator records under "outcome_indicator" with an Integer "status";
 * unlike the mother list wrappers it has no NON_NULL rule or property order, so nulls and key
 * order follow the mapper's defaults.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The <code>OutcomeIndicatorMainObject.java</code> Pojo class - This class is used to handle the outcome indicator actor
 * 
 */
public class OutcomeIndicatorMainObject implements Serializable {
	private static final long serialVersionUID = -5754144769957193528L;

	@JsonProperty("outcome_indicator")
	private List<OutcomeIndicatorObject> outcomeIndicator = null;
	/**
	 * Boxed, so a missing status reads as null, and unboxing it without a check throws
	 * NullPointerException.
	 */
	@JsonProperty("status")
	private Integer status;

	@JsonProperty("outcome_indicator")
	public List<OutcomeIndicatorObject> getOutcomeIndicator() {
		return outcomeIndicator;
	}

	@JsonProperty("outcome_indicator")
	public void setOutcomeIndicator(List<OutcomeIndicatorObject> outcomeIndicator) {
		this.outcomeIndicator = outcomeIndicator;
	}

	@JsonProperty("status")
	public Integer getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void setStatus(Integer status) {
		this.status = status;
	}

}
