/*
 * Stateless DAO for FileUpload entities; it adds nothing to AbstractDao, whose constructor binds
 * it to that class.
 */
package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.FileUpload;

import javax.ejb.Stateless;

/**
 * DAO der hochgeladenen Dateien.
 */
@Stateless
public class FileUploadDao extends AbstractDao<FileUpload> {

    public FileUploadDao() {
        super(FileUpload.class);
    }
}
