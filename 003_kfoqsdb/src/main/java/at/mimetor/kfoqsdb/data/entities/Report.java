/*
 * Persistent report row holding its type as an enum name, a title and the file content as one
 * large object.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.service.reporting.ReportEnum;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * Ein erstellter Report mit seiner Datei.
 */
@Entity
public class Report implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    /**
     * Stored as the constant's name, so renaming a ReportEnum constant affects rows already saved.
     */
    @Enumerated(EnumType.STRING)
    private ReportEnum reportType;

    private String titel;

    /**
     * Mapped as a large object; the entity holds the whole content as a single byte array.
     */
    @Lob
    private byte[] file;

    public Long getId() {
        return id;
    }

    public ReportEnum getReportType() {
        return reportType;
    }

    public void setReportType(ReportEnum reportType) {
        this.reportType = reportType;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    /**
     * Returns the held array itself, so changes made by the caller alter this entity's content.
     */
    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }
}
