/*
 * Carries a report type and a list of Hibernate criteria to code that reads them through
 * ReportParameters; the type and an extra code string can be changed afterwards through setters.
 */
package at.mimetor.kfoqsdb.service.reporting.layout.impl;

import at.mimetor.kfoqsdb.service.reporting.ReportEnum;
import at.mimetor.kfoqsdb.service.reporting.layout.ReportParameters;

import java.util.List;

import org.hibernate.criterion.Criterion;

public class DefaultReportParameters implements ReportParameters {
	private ReportEnum reportType;
	private List<Criterion> filters;
	
	/**
	 * Not set by the constructor and not part of ReportParameters, so it stays null until
	 * setTraegerCode is called.
	 */
	private String traegerCode;
	
	public DefaultReportParameters(ReportEnum reportType, List<Criterion> filters) {
		this.reportType = reportType;
		// The caller's list is stored as the same reference, so later changes to it show through
		// getFilters.
		this.filters = filters;
	}
	
	@Override
	public ReportEnum getReportType() {
		return this.reportType;
	}

	@Override
	public List<Criterion> getFilters() {
		return this.filters;
	}

	public void setReportType(ReportEnum reportType) {
		this.reportType = reportType;
	}

	/**
	 * Trägerfilter für den Report
	 */
	public String getTraegerCode() {
		return traegerCode;
	}

	/**
	 * Trägerfilter für den Report
	 */
	public void setTraegerCode(String traegerCode) {
		this.traegerCode = traegerCode;
	}
	
	
}
