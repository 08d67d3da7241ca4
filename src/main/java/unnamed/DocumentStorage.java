/*
 * Stores files as document rows with versioned binary content through the documents DAO, and
 * writes a stored version back to disk. insertDocument is the shared core: it inserts the document
 * row, reads the new id from the same connection and adds the first version. saveDocument,
 * exportFile and findDocumentIdQuietly commit or roll back and release the connection themselves.
 * importFile, importFromPath and findDocumentId leave that to the caller.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.utils.documente.DocumenteDao;

public final class DocumentStorage extends ListenerRegistry {
    private static DocumentStorage instance;
    public DatabaseManager db = DatabaseManager.getInstance();
    
    private DocumentStorage() {
        super();
    }
    
    /**
     * Retries until a DAO exists for the current connection, creating one on each miss.
     */
    public final synchronized DocumenteDao getDocumentDao() {
        DbConnection c = db.getConnection();
        DocumenteDao dd = null;
        while (dd == null) {
            if ((dd = (DocumenteDao)db.getDao(DocumenteDao.class, c)) == null) {
                db.createDao(DocumenteDao.class.getName(), c);
            }
        }
        return dd;
    }
    
    public static synchronized DocumentStorage getInstance() {
        if (instance == null) {
            instance = new DocumentStorage();
        }
        return instance;
    }
    
    /**
     * Streams the file at absolutePath into a new document and returns its id. It returns -1,
     * after logging, when an IOException occurs. SQLException propagates, and nothing is committed
     * here.
     */
    public final int importFile(final String fileName, final String version, final String mimeType, final String note, final String absolutePath, final int length) throws SQLException {
        int returnvalue;
        try {
            final FileInputStream in = new FileInputStream(absolutePath);
            returnvalue = this.insertDocument(fileName, version, mimeType, note, in, length);
            in.close();
            return returnvalue;
        }
        catch (IOException e) {
            AppLogger.logException(this, e);
            returnvalue = -1;
            return returnvalue;
        }
    }
    
    /**
     * The id comes from getLastInsertId right after the insert on the shared connection.
     * addVersion attaches the content to that id, so no other insert may run in between.
     */
    private int insertDocument(final String fileName, final String version, final String mimeType, final String note, final InputStream is, final int length) throws SQLException {
        DocumenteDao dd = this.getDocumentDao();
        dd.insertFileStatement.setString(1, fileName);
        dd.insertFileStatement.setString(2, mimeType);
        dd.insertFileStatement.execute();
        final DbConnection c = db.getConnection();
        final int id = c.getLastInsertId();
        this.getDocumentDao().addVersion(id, version, note, is, length);
        return id;
    }
    
    /**
     * The document row and its version are committed together. On SQLException both are rolled
     * back and -1 is returned, and the connection is released on every path.
     */
    public final int saveDocument(final String fileName, final String version, final String mimeType, final String note, final InputStream is, final int length) {
        int id;
        try {
            id = this.insertDocument(fileName, version, mimeType, note, is, length);
            db.commit();
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
            try {
                // rollback declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.rollback();
            }
            catch (SQLException e2) {
                AppLogger.logException(this, e2);
            }
            return -1;
        }
        finally {
            db.releaseConnection();
        }
        return id;
    }
    
    /**
     * Copies the decrypted_bytes stream of the first version row for idFile into file. When there
     * is no row or the stream is null, it only logs. Errors are logged rather than thrown, and the
     * finally block commits and releases the connection.
     */
    public final void exportFile(final File file, final int idFile) {
        try {
            final DocumenteDao dd = this.getDocumentDao();
            InputStream is = null;
            dd.selectVersionsStatement.setInt(1, idFile);
            final ResultSet rs = dd.selectVersionsStatement.executeQuery();
            if (rs.next()) {
                is = rs.getBinaryStream("decrypted_bytes");
            }
            if (is != null) {
                AppLogger.logFine(dd, "Saving file id : " + idFile + " to location '" + file.getAbsolutePath() + "'");
                final OutputStream out = new FileOutputStream(file);
                FileHelper.copyAndClose(is, out);
                out.close();
            }
            else {
                AppLogger.logFine(dd, "No file version for idFile : " + idFile);
            }
            rs.close();
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        catch (IOException e2) {
            AppLogger.logException(this, e2);
        }
        finally {
            try {
                // commit declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.commit();
            }
            catch (SQLException e3) {
                AppLogger.logException(this, e3);
            }
            db.releaseConnection();
        }
    }
    
    /**
     * Returns the id of the first document matching the name, or -1 when none matches.
     */
    public final int findDocumentId(final String name) throws SQLException {
        final DocumenteDao dd = this.getDocumentDao();
        int id = -1;
        dd.selectFileByNameStatement.setString(1, name);
        final ResultSet rs = dd.selectFileByNameStatement.executeQuery();
        if (rs.next()) {
            id = rs.getInt("id");
        }
        rs.close();
        return id;
    }
    
    /**
     * Wraps findDocumentId: a SQLException is logged and -1 is returned, then the transaction is
     * committed and the connection released.
     */
    public final int findDocumentIdQuietly(final String name) {
        int id = -1;
        try {
            id = this.findDocumentId(name);
        }
        catch (SQLException e) {
            AppLogger.logException(this, e);
        }
        finally {
            try {
                // commit declares no SQLException; this keeps the handler valid
                if (false) {
                    throw (SQLException) null;
                }
                db.commit();
            }
            catch (SQLException e) {
                AppLogger.logException(this, e);
            }
            db.releaseConnection();
        }
        return id;
    }
    
    /**
     * Works like importFile, but the length is read from the file and narrowed to int, and version
     * and note are empty strings. IOException propagates instead of giving -1.
     */
    public final int importFromPath(final String fileName, final String absolutePath, final String mimeType) throws IOException, SQLException {
        final int length = (int)new File(absolutePath).length();
        final FileInputStream in = new FileInputStream(absolutePath);
        final int id = this.insertDocument(fileName, "", mimeType, "", in, length);
        in.close();
        return id;
    }
    
    /**
     * Exports into the temp directory under fileName, overwriting any earlier file of that name.
     * It then passes the absolute path to LoggerFactory$1.open.
     */
    public static void openDocument(final int idDocument, final String fileName) {
        FileHelper.createTempDir();
        final File temp = new File(FileHelper.getTempDir() + File.separator + fileName);
        final DocumentStorage storage = getInstance();
        storage.exportFile(temp, idDocument);
        LoggerFactory$1.open(temp.getAbsolutePath());
    }
}
