package at.esv.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/** helper functions for loading ("DataLoader") and posting ("DataPoster") form data via JDBC
 */
  
public class DbFactory  {

	/** convenience method for single key searched */
	
	public static final Hashtable readIntoHashtable(Hashtable mytable, PreparedStatement prep_stmt, String param, Hashtable columnmapping) throws SQLException {
		String[] params = null;
		// A null param binds nothing, so the statement must then have no placeholders.
		if (param != null) {
			params = new String[1];
			System.out.println("setting params: 0: " + param);
			params[0] = param;
		}
		return readIntoHashtableWithParams(mytable, prep_stmt, params, columnmapping);
	}
	
	/** read data from table into a hashtable of vectors */
	
	@SuppressWarnings("unchecked")
	public static final Hashtable readIntoHashtableWithParams(Hashtable mytable, PreparedStatement prep_stmt, String[] params, Hashtable columnmapping) throws SQLException {
		// A table passed in is filled further; rows are appended to vectors already stored under
		// the same column name.
		if (mytable == null) {
			mytable = new Hashtable();
		}
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				System.out.println("setting parameter " + i + ": " + params[i]);
				// JDBC parameter indexes start at 1, so params[0] binds to the first "?".
				prep_stmt.setString(i + 1, params[i]);
			}
		}
		ResultSet rset = prep_stmt.executeQuery();
		ResultSetMetaData rmeta = rset.getMetaData();
		int colcount = rmeta.getColumnCount();
		// Parameters are cleared only after the query ran, so the statement can be reused with a
		// fresh set of parameters.
		prep_stmt.clearParameters();
		while (rset.next()) {
			System.out.println("reading columns");
			for (int i = 1; i <= colcount; i++) {
				// Column names are lowercased before the mapping lookup, so the keys in
				// columnmapping and the resulting table keys must be lowercase.
				String colname = rmeta.getColumnName(i).toLowerCase();
				if (columnmapping != null) {
					String targetname = (String)columnmapping.get(colname);
					if (targetname != null) {
						System.out.println("rematched to " + targetname);
						colname = targetname;
					}
				}
				// Each column gets one Vector with one element per row, so the same index across
				// all vectors addresses the same row; a row with a null value still adds an
				// element, which keeps the indexes aligned.
				Vector myvector = (Vector)mytable.get(colname);
				if (myvector == null) {
					myvector = new Vector();
				}
				String myvalue = rset.getString(i);
				System.out.println("datatype: " + rmeta.getColumnType(i));
				// trim the padding of CHAR columns
				if (rmeta.getColumnType(i) == java.sql.Types.CHAR) {
					if (myvalue != null) {
						myvalue = myvalue.trim();
					}
				}
				myvector.addElement(myvalue);
				System.out.println("got string " + i + ": " + rset.getString(i));
				System.out.println("storing " + colname);
				// Putting the vector back on every row is redundant after the first row but
				// harmless, because it is the same vector instance.
				mytable.put(colname, myvector);
			} //for
		}//while
		rset.close();
		return mytable;
	}//method
	
	/** return data as a vector of two vectors
	 *  where vector[0] is the vector of keys (first column)
	 *  and vector[1] is the vector of values (second column) */

	public static final Vector readAsValueListWithParams(PreparedStatement prep_stmt, String[] params) throws SQLException {
		// The result always has exactly two elements of equal length, keys first and values
		// second, even when there are no rows.
		Vector mytable = new Vector(2);
		Vector keys = new Vector();
		Vector values = new Vector();
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				System.out.println("setting parameter " + i + ": " +  params[i]);
				prep_stmt.setString(i + 1, params[i]);
			}
		}
		ResultSet rset = prep_stmt.executeQuery();
		prep_stmt.clearParameters();
		while (rset.next()) {
			String key = rset.getString(1);
			String value = rset.getString(2);
			keys.addElement(key);
			values.addElement(value);
		}
		rset.close();
		mytable.addElement(keys);
		mytable.addElement(values);
		return mytable;
	}

	/** above without params */
	
	public static final Vector readAsValueList(PreparedStatement prep_stmt) throws SQLException {
		return readAsValueListWithParams(prep_stmt, null);
	}
	
	
	/** return data as a vector of rows, each row an array of strings */
	
	public static final Vector readAsVectorWithParams(PreparedStatement prep_stmt, String[] params) throws SQLException {
		Vector mytable = new Vector();
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				System.out.println("setting parameter " + i + ": " +  params[i]);
				prep_stmt.setString(i + 1, params[i]);
			}
		}
		ResultSet rset = prep_stmt.executeQuery();
		prep_stmt.clearParameters();
		ResultSetMetaData rmeta = rset.getMetaData();
		int colcount = rmeta.getColumnCount();
		while (rset.next()) {
			// Each row is a new array, so rows in the result never share storage.
			String[] rowdata = new String[colcount];
			for (int i = 0; i < colcount; i++) {
				rowdata[i] = rset.getString(i + 1);
			}
			mytable.addElement(rowdata);
		}
		rset.close();
		return mytable;
	}

	/** above without params */
	
	public static final Vector readAsVector(PreparedStatement prep_stmt) throws SQLException {
		return readAsVectorWithParams(prep_stmt, null);
	}
		
	/** read data from table using sql from datasourceregistry & given parameters into a hashtable of vectors */
	
	public static final Hashtable executeQueryWithParameters(Hashtable mytable, Hashtable datasourceregistry, String datasource, Connection conn, String[] params) throws SQLException {
		System.out.println("loading datasource " + datasource);
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String statement  = (String)datasourcetable.get("sql");
			Hashtable columnmapping = (Hashtable)datasourcetable.get("columnmapping");
			System.out.println("sql: " + statement);
			PreparedStatement prep_stmt = conn.prepareStatement(statement);
			// An unknown datasource returns the passed table unchanged, which may be null.
			mytable = readIntoHashtableWithParams(mytable, prep_stmt, params, columnmapping);
		} else {
			System.out.println("datasource " + datasource + " not found");
		}
		return mytable;
	}
	
	// *** Convenience methods ***
	
	/** method for one key searched */
	
	public static final Hashtable executeQuery(Hashtable mytable, Hashtable datasourceregistry, String datasource, Connection conn, String datakey) throws SQLException {
		String[] params = new String[1];
		params[0] = datakey;
		return executeQueryWithParameters(mytable, datasourceregistry, datasource, conn, params);
	}
	
	/** more convenience: all rows as arrays of strings, null if the datasource is unknown */

	public static final Vector executeQueryIntoVector(Hashtable datasourceregistry, String datasource, Connection conn, String[] params) throws SQLException {
		Vector result = null;
		System.out.println("loading datasource " + datasource);
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String statement  = (String)datasourcetable.get("sql");
			System.out.println("sql: " + statement);
			PreparedStatement prep_stmt = conn.prepareStatement(statement);
			try {
				result = DbFactory.readAsVectorWithParams(prep_stmt, params);
			} finally {
				prep_stmt.close();
			}
		} else {
			System.out.println("datasource " + datasource + " not found");
		}
		return result;
	}

	/** runs an update using the sql of a registered datasource (using Prepared Statements) */

	public static final void runUpdate(Hashtable datasourceregistry, String datasource, Connection conn, String[] params) throws SQLException {
		System.out.println("running Update using datasource " + datasource);
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String statement  = (String)datasourcetable.get("sql");
			PreparedStatement prep_stmt = conn.prepareStatement(statement);
			try {
				// A null params array throws here, unlike the read methods, which accept null.
				for (int i = 0; i < params.length; i++) {
					prep_stmt.setString(i + 1, params[i]);
				}
				prep_stmt.executeUpdate();
			} finally {
				prep_stmt.close();
			}
		} else {
			System.out.println("datasource " + datasource + " not found");
		}
	}
	
	/** second alternative runUpdate (using only sql) */

	public static final void runUpdateSQL(String statement, Connection conn, String[] params) throws SQLException {
		System.out.println("running Update using sql " + statement);
		PreparedStatement prep_stmt = conn.prepareStatement(statement);
		try {
			for (int i = 0; i < params.length; i++) {
				prep_stmt.setString(i + 1, params[i]);
			}
			prep_stmt.executeUpdate();
		} finally {
			prep_stmt.close();
		}
	}	

	/** runs an insert in a transaction; if maxquery is given, the key it returns is read back */
	
	public static final String runInsertSQL(String statement, Connection conn, String[] data, String maxquery) throws SQLException {
		System.out.println("running Insert using sql " + statement);
		String mykey = null;
		// The caller's auto-commit setting is saved here and restored after commit or rollback,
		// so the connection comes back in the mode it was handed in.
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);															// transaction processing
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(statement, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < data.length; i++) {
				prep_stmt.setString(i + 1, data[i]);
			}
			prep_stmt.executeUpdate();
			if (maxquery != null) { // only read back the key if a query is given
				mykey = readInsertedKey(conn, prep_stmt, maxquery);
			}
			prep_stmt.close();
			conn.commit();
		} catch (SQLException se) {
			conn.rollback();
			throw se;
		} finally {
			conn.setAutoCommit(autocommit);
		}
		return mykey;
	}
	
	/** runs an insert in a transaction, taking the parameters from the hashtable in the order of fields,
	 * and returns the key read back by maxquery */
	
	public static final String runInsertSQLUsingHashtable(String statement, Connection conn, Hashtable datatable, String[] fields, String maxquery) throws SQLException {
		System.out.println("running Insert using sql " + statement);
		String mykey = null;
		boolean autocommit = conn.getAutoCommit();
		conn.setAutoCommit(false);															// transaction processing
		try {
			PreparedStatement prep_stmt = conn.prepareStatement(statement, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < fields.length; i++) {
				String key = fields[i];
				System.out.println("setting parameter " + (i+1) + ": " + key + ": " + (String)datatable.get(key));
				prep_stmt.setString(i + 1, (String)datatable.get(key));
			}// i, data, field
			prep_stmt.executeUpdate();
			// Unlike runInsertSQL, the key is always read back, so maxquery must not be null.
			mykey = readInsertedKey(conn, prep_stmt, maxquery);
			prep_stmt.close();
			conn.commit();
		} catch (SQLException se) {
			conn.rollback();
			throw se;
		} finally {
			conn.setAutoCommit(autocommit);
		}
		return mykey;
	}
	
	/** the key the database generated for the row just inserted (the maximum could be another
	 *  user's row); if it generated none, the key read back by maxquery */

	private static String readInsertedKey(Connection conn, PreparedStatement insert_stmt, String maxquery) throws SQLException {
		String mykey = null;
		ResultSet rset = insert_stmt.getGeneratedKeys();
		if (rset.next()) {
			mykey = rset.getString(1);
		}
		rset.close();
		// The insert and the key read run in the same transaction, so the read sees the new row
		// before the commit.
		if (mykey == null) {
			System.out.println("Reading using " + maxquery);
			PreparedStatement prep_stmt = conn.prepareStatement(maxquery);
			rset = prep_stmt.executeQuery();
			// If the query returns several rows, the last row's first column wins; with no rows,
			// the key stays null.
			while (rset.next()) {
				mykey = rset.getString(1);
			}
			prep_stmt.close();
		}
		return mykey;
	}

	/** public static utility: extract data from request
	 *  string fields default to "" when missing, other fields are stored as arrays of values */
	
	public static final Hashtable extractDataFromRequest(Vector fields, HttpServletRequest request) {
		Hashtable datatable = new Hashtable();
		Enumeration enumeration = fields.elements();
		while (enumeration.hasMoreElements()) {
			Hashtable field = (Hashtable)enumeration.nextElement();
			String name = (String)field.get("name");
			String type = (String)field.get("type");
			// The type must be set for every field, since a null type throws here.
			if (type.equals("string")) {
				String mystring = request.getParameter(name);
				if (mystring == null) {
					mystring = "";
				}
				datatable.put(name, mystring);
			} else {
				// For non-string fields, getParameterValues returns null when the parameter is
				// absent (an unchecked box, an empty selection); Hashtable.put rejects null values,
				// so such a field is left out and get(name) gives null, as the request does.
				String[] values = request.getParameterValues(name);
				if (values != null) {
					datatable.put(name, values);
				}
			}
		} // *** FIELD LOOP ***
		return datatable;
	}// extractDataFromRequest
	
	/** loads data into backendtable, null if the datasource is unknown or the query fails */
	
	@SuppressWarnings("unchecked")
	public static final Hashtable loadBackendData(Hashtable backendconfig, ServletContext context, HttpServletRequest request) {
		Hashtable mytable = null;
		System.out.println("loading data using DataLoader");
		String datasource = (String)backendconfig.get("datasource");
		System.out.println("loading datasource " + datasource);
		Hashtable datasourceregistry = (Hashtable)context.getAttribute("datasourceregistry");
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String jndi  = (String)datasourcetable.get("jndi");
			String statement  = (String)datasourcetable.get("sql");
			String datakeyname = (String)backendconfig.get("datakeyname");
			Hashtable columnmapping = (Hashtable)datasourcetable.get("columnmapping");
			System.out.println("jndi: " + jndi);
			System.out.println("sql: " + statement);
			System.out.println("datakeyname: " + datakeyname);
			String datakey = request.getParameter(datakeyname);
			Connection conn = null;
			try {
				conn = ConnectionFactory.getJndiConnection(jndi, null);
				PreparedStatement prep_stmt = conn.prepareStatement(statement);
				// Passing null as the table makes the reader create a fresh one; the request
				// parameter named by datakeyname is the only bound value.
				mytable = DbFactory.readIntoHashtable(null, prep_stmt, datakey, columnmapping);
				prep_stmt.close();
			} catch (SQLException se) {
				se.printStackTrace();
			} finally {
				// The connection is released in every case, also when preparing or reading fails.
				ConnectionFactory.freeJndiConnection(conn);
			} // finally
		} else {
			System.out.println("datasource not found: " + datasource); 
		}
	 	return mytable;
 	}// method
	
 	/** loads a value list (keys and values) from a registered datasource using its own connection,
 	 *  null if the datasource is unknown or the query fails */
	public static final Vector readAsValueListWithConnect(String datasource, ServletContext context) {
		Vector mytable = null;
		System.out.println("loading datasource " + datasource);
		Hashtable datasourceregistry = (Hashtable)context.getAttribute("datasourceregistry");
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String jndi  = (String)datasourcetable.get("jndi");
			String statement  = (String)datasourcetable.get("sql");
			System.out.println("jndi: " + jndi);
			System.out.println("sql: " + statement);
			Connection conn = null;
			try {
				conn = ConnectionFactory.getJndiConnection(jndi, null);
				PreparedStatement prep_stmt = conn.prepareStatement(statement);
				mytable = DbFactory.readAsValueList(prep_stmt);
				prep_stmt.close();
			} catch (SQLException se) {
				System.out.println(se.getMessage());
			} finally {
				ConnectionFactory.freeJndiConnection(conn);
			} // finally
		} else {
			System.out.println("datasource not found: " + datasource);            
		}
		return mytable;
	}// method	
	
	/** DataPoster engine: compares the posted string fields with the backend values
	 *  and updates (and logs) the ones that changed */
	
	@SuppressWarnings("unchecked")
	public static final void runDataPosterFieldCompare(Vector fields, Hashtable backendtable, Hashtable datatable, Hashtable backendconfig, Hashtable datasourceregistry, Connection conn, String datakey) throws SQLException {
		String tablename = (String)backendconfig.get("tablename");
		String autogenerateupdates = (String)backendconfig.get("autogenerateupdates");
		String datakeyname = (String)backendconfig.get("datakeyname");
		Hashtable loggingconfig = (Hashtable)backendconfig.get("logging");
		Enumeration enumeration = fields.elements();
		while (enumeration.hasMoreElements()) {
			Hashtable field = (Hashtable)enumeration.nextElement();
			String name = (String)field.get("name");
			String type = (String)field.get("type");
			String datasource = (String)field.get("datasource");
			// backend
			Vector backendvalue = (Vector)backendtable.get(name);
			if (type.equals("string")) {
				// A missing or null backend value compares as "", so an empty posted field matches
				// a NULL column and produces no update.
				String backendstring = ""; 							 // default if NULL
				if (backendvalue != null && backendvalue.size() > 0) {
					if(backendvalue.elementAt(0) != null) {
						backendstring = (String)backendvalue.elementAt(0);
					}
				}
				// frontend (values)
				String datastring = (String)datatable.get(name);
				// The posted value must be present, as extractDataFromRequest stores "" for
				// missing string fields; only string fields are compared.
				if (!datastring.equals(backendstring)) {
					System.out.println(name + ": I need to change the backendstring from \"" + backendstring +  "\" to \"" + datastring + "\".");
					if (datasource != null) {
						System.out.println("found datasource: " + datasource);
						// A field datasource's sql must take the new value first and the record
						// key second.
						String[] params = new String[2];
						params[0] = datastring;
						params[1] = datakey;
						// **** Do it ****
						runUpdate(datasourceregistry, datasource, conn, params);
					} else if (tablename != null && "true".equals(autogenerateupdates)) {
						StringBuffer mybuffer = new StringBuffer();
						mybuffer.append("UPDATE ");
						mybuffer.append(tablename);
						mybuffer.append(" SET ");
						mybuffer.append(name);
						mybuffer.append("=? WHERE ");
						mybuffer.append(datakeyname);
						mybuffer.append("=?");
						String statement = mybuffer.toString();
						String[] params = new String[2];
						params[0] = datastring;
						params[1] = datakey;
						// **** Do it ****
						runUpdateSQL(statement, conn, params);
					} else {
						System.out.println("tablename fehlt in der definition.xml, automatische Update-Erstellung nicht möglich");
					} // *** update ***
					
					// A change is logged whenever logging is configured, even when neither update
					// path ran.
					if (loggingconfig != null) {
						String benutzer_name = "Erika Beispiel";
						Date mydate = new Date();
						logUpdate(loggingconfig, datasourceregistry, conn, mydate, benutzer_name, name, type, backendstring, datastring);
					} // *** logging ***
				} // if not equals
			}
		}
	} // method
		
	/** supports record insert, returns the key generated for the new record, else the highest key of the table after the insert */
	
	public static final String runDataPosterInsert(Hashtable datatable, Connection conn, String tablename, String datakeyname) throws SQLException {
		StringBuffer mybuffer = new StringBuffer();
		mybuffer.append("INSERT INTO ");
		mybuffer.append(tablename);
		mybuffer.append("(");
		StringBuffer valuebuffer = new StringBuffer();
		valuebuffer.append("VALUES(");				
		StringBuffer maxquery = new StringBuffer();
		maxquery.append("SELECT MAX(");
		maxquery.append(datakeyname);
		maxquery.append(") FROM ");
		maxquery.append(tablename);	
		int i = 0;
		// The column list, the "?" list and fieldnames are built in the same pass over the keys,
		// so the parameter order matches the column order even though Hashtable key order is
		// unspecified.
		String[] fieldnames = new String[datatable.size()];
		Enumeration enumeration = datatable.keys();
		while(enumeration.hasMoreElements()) {
			String key = (String)enumeration.nextElement();
			fieldnames[i] = key;
			if (i > 0) {
				mybuffer.append(",");
				valuebuffer.append(",");
			}
			mybuffer.append(key);
			valuebuffer.append("?");
			i++;
		}// enumeration
		mybuffer.append(") ");
		valuebuffer.append(")");
		mybuffer.append(valuebuffer.toString());
		String insert_sql = mybuffer.toString();
		System.out.println("insert sql: " + insert_sql);
		// With two columns a and b, the SQL reads "INSERT INTO t(a,b) VALUES(?,?)", and the key
		// is the generated one, or comes from SELECT MAX(datakeyname) FROM t.
		String noteid = runInsertSQLUsingHashtable(insert_sql, conn, datatable, fieldnames, maxquery.toString());
		return noteid;
	} // insert

	/** flattens table: string fields get their first value, other fields keep their vector */
	
	public static final Hashtable flattenHashtable(Hashtable mytable, Hashtable loaderconfig) {
		Vector myfields = (Vector)loaderconfig.get("pagecontext");
		Hashtable newtable = new Hashtable();
		Enumeration enumeration = myfields.elements();
		while (enumeration.hasMoreElements()) {
			Hashtable myfield = (Hashtable)enumeration.nextElement();
			String name = (String)myfield.get("name");
			String type = (String)myfield.get("type");
			Vector myvalues = (Vector)mytable.get(name);
			if (type != null && type.equals("string")) {
				System.out.println("flattened " + name);
				String myvalue = null;
				if (myvalues != null) {
					// Only the first row of a string field is taken; a stored null or a missing
					// column becomes "".
					myvalue = (String)myvalues.elementAt(0);
				}
				if (myvalue == null) {
					myvalue = "";
				}
				newtable.put(name, myvalue);
			} else {
				System.out.println("no flattening required for " + name);
				// Non-string fields always get a Vector, empty if the column was not loaded.
				if (myvalues == null) {
					myvalues = new Vector();
				} // vector not null
				newtable.put(name, myvalues);
			}
		} // enumeration
		return newtable;
	}// method
	
	/** logs a field change using the datasource of the logging config; values are truncated to 254 characters */
	
	public static final void logUpdate(Hashtable loggingconfig, Hashtable datasourceregistry, Connection conn, Date mydate,  String benutzer_name, String name, String type, String oldvalue, String newvalue) {
		System.out.println(mydate.getTime() + ": logging field " + name + " with type " + type + " old value: " + oldvalue + " new value: " + newvalue);
		String datasource = (String)loggingconfig.get("datasource");
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			System.out.println("logging using datasource \"" + datasource + "\"");
			try {
				String statement  = (String)datasourcetable.get("sql");
				PreparedStatement prep_stmt = conn.prepareStatement(statement);
				Timestamp mystamp = new Timestamp(mydate.getTime());
				prep_stmt.setTimestamp(1, mystamp);
				prep_stmt.setString(2, benutzer_name);
				prep_stmt.setString(3, name);
				// The stored values are cut to their first 254 characters; the log statement takes
				// five parameters: timestamp, user, field, old value, new value.
				if (oldvalue.length() > 254) {
					oldvalue = oldvalue.substring(0,254);
				}
				prep_stmt.setString(4, oldvalue);
				if (newvalue.length() > 254) {
					newvalue = newvalue.substring(0,254);
				}
				prep_stmt.setString(5, newvalue);
				System.out.println("doing insert: " + prep_stmt.executeUpdate());
				prep_stmt.close();
			} catch (SQLException se) {
				se.printStackTrace();
			}
		} else {
			System.out.println("datasource \"" + datasource + "\" could not be loaded from registry");
		}
	}// method
	
	/** convenience method to add relations in mapping table, skipping the ones that already exist
	 * @param datasourceregistry
	 * @param conn
	 * @param noteids
	 * @param datakey
	 * @param dstocheck
	 * @param insertquery
	 * @throws SQLException
	 */
	
	public static final void multipleRelation_InsertWithSQLIfNotExisting(Hashtable datasourceregistry, Connection conn, String[] noteids, String datakey, String dstocheck, String insertquery) throws SQLException {
		if (noteids != null) {
			for (int i = 0; i < noteids.length; i++) {
				String noteid = noteids[i];
				String[] params = new String[2];
				params[0] = datakey;	
				params[1] = noteid;
				// relation exists?
				Vector backend_data = executeQueryIntoVector(datasourceregistry, dstocheck, conn, params); 
				String[] backend_noteid = null;
				// A relation counts as existing if the check query returns at least one row.
				if (backend_data != null && backend_data.size() > 0) {
					backend_noteid = (String[])backend_data.elementAt(0);					
				}// if
				if (backend_noteid == null) {
					String[] mydata = new String[2];
					mydata[0] = datakey;	
					mydata[1] = noteid;
					// Passing null as maxquery skips the key read; each relation is inserted in
					// its own transaction.
					runInsertSQL(insertquery, conn, mydata, null);
				} else {
					System.out.println("record " + backend_noteid[0] + " bereits vorhanden");
				}// notnull
			}//i
		} //noteids
	}

	/** convenience method to remove relations from mapping table if they exist, NOTE: DOES NOT DELETE NOTE */

	public static final void multipleRelation_DeleteWithSQLIfExisting(Hashtable datasourceregistry, Connection conn, String[] remove_noteids, String datakey, String dstocheck, String deletequery) throws SQLException {
	    if (remove_noteids != null) {
	        for (int i = 0; i < remove_noteids.length; i++) {
	            String remove_noteid = remove_noteids[i];
	            String[] params = new String[2];
	            params[0] = datakey;
	            params[1] = remove_noteid;
	            // relation exists?
	            Vector backend_data = executeQueryIntoVector(datasourceregistry, dstocheck, conn, params);
	            String[] backend_noteid = null;
	            if (backend_data != null && backend_data.size() > 0) {
	                backend_noteid = (String[])backend_data.elementAt(0);					
	            }// if
	            // The delete query takes the same two parameters as the check, datakey first and
	            // the note id second.
	            if (backend_noteid != null) {
	                String[] mydata = new String[2];
	                mydata[0] = datakey;
	                mydata[1] = remove_noteid;
					runUpdateSQL(deletequery, conn, mydata);
	            } else {
	                System.out.println("record " + remove_noteid + " nicht mehr vorhanden");
	            }
	        }
	    }
	}
	
	/** prepares the sql of a registered datasource for outside statement handling, null if the datasource is unknown */
	
	public static final PreparedStatement prepareDatasourceStatement(Connection conn, Hashtable datasourceregistry, String datasource) throws SQLException {
		PreparedStatement prep_stmt = null;
		Hashtable datasourcetable = (Hashtable)datasourceregistry.get(datasource);
		if (datasourcetable != null) {
			String statement  = (String)datasourcetable.get("sql");
			prep_stmt = conn.prepareStatement(statement);
        } else {
        	System.out.println("could not find datasource \"" + datasource + "\"");
        }
		return prep_stmt;
	}
			
}
