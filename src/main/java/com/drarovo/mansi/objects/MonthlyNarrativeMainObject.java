/*
 * Pairs a list of MonthlyNarrativeObject records with an Integer status for JSON exchange. The
 * list is written under monthly_narrative_report before status, and null members are omitted.
 */
package com.drarovo.mansi.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonPropertyOrder({ "monthly_narrative_report", "status" })
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class MonthlyNarrativeMainObject implements Serializable {

	private static final long serialVersionUID = 7962464234484442085L;
	
	// Left null until set, so no report key is written until then. The getter returns the same
	// list the setter received, without copying it.
	@JsonProperty("monthly_narrative_report")
	private List<MonthlyNarrativeObject> monthlyNarrativeReport = null;
	
	@JsonProperty("status")
	private Integer status;
	
	@JsonProperty("monthly_narrative_report")
	public List<MonthlyNarrativeObject> getMonthlyNarrativeReport() {
		return monthlyNarrativeReport;
	}

	@JsonProperty("monthly_narrative_report")
	public void setMonthlyNarrativeReport(
			List<MonthlyNarrativeObject> monthlyNarrativeReport) {
		this.monthlyNarrativeReport = monthlyNarrativeReport;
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
