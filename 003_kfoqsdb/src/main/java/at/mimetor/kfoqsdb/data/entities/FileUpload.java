/*
 * Holds one uploaded import file as a JPA entity: who uploaded it and for which traeger, when, the
 * file name and raw bytes, the number of data lines read, and whether errors were found. QS
 * entries point back to it by its id.
 */
package at.mimetor.kfoqsdb.data.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Eine hochgeladene Importdatei mit ihrem Inhalt.
 */
@Entity
public class FileUpload implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    private Long id;

    private String benutzer;

    private String traeger;

    @Temporal(TemporalType.TIMESTAMP)
    private Date datum;

    private String fileName;

    /**
     * Mapped as a large object so the whole content fits in one column; the getter hands out the
     * stored array itself.
     */
    @Lob
    private byte[] file;

    /** Anzahl der gelesenen Datenzeilen */
    private Integer zeilen;

    /**
     * Primitive, so it is false until set.
     */
    private boolean fehlerhaft;

    public Long getId() {
        return id;
    }

    public String getBenutzer() {
        return benutzer;
    }

    public void setBenutzer(String benutzer) {
        this.benutzer = benutzer;
    }

    public String getTraeger() {
        return traeger;
    }

    public void setTraeger(String traeger) {
        this.traeger = traeger;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }

    public Integer getZeilen() {
        return zeilen;
    }

    public void setZeilen(Integer zeilen) {
        this.zeilen = zeilen;
    }

    public boolean isFehlerhaft() {
        return fehlerhaft;
    }

    public void setFehlerhaft(boolean fehlerhaft) {
        this.fehlerhaft = fehlerhaft;
    }
}
