package at.mimetor.kfoqsdb.service.reporting.layout;

import at.mimetor.kfoqsdb.service.reporting.ReportEnum;

import java.util.List;

import org.hibernate.criterion.Criterion;

/**
 * Interface to access all necessary and optional parameters for the Report.
 * 
 */
public interface ReportParameters {
	public ReportEnum getReportType();
	
	/**
	 * Each Criterion is a Hibernate restriction that narrows the data the report is built from.
	 */
	public List<Criterion> getFilters();	
}
