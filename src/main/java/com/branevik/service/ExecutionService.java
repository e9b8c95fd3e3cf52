/*
 * Runs SQL over a JDBC connection and returns either open ResultSets or lists of string arrays
 * whose first element is a header row. Metadata lookups for columns, tables and indexes build
 * their SQL from the COLUMNSLIST, TABLEMETADATA and INDEXMETADATA property templates read through
 * Utility.getPropertyValue. The database and table names fill the templates as {0} and {1}. The
 * list variants switch on Utility.getConectionType: Hive connections are queried one table at a
 * time through private helpers that build their own header rows, while all other connections use
 * one query with IN-clause lists. A console main reads a properties file, opens a Hive, Oracle or
 * Teradata connection, runs one chosen lookup or row count, and passes the rows to
 * FileWriterService for CSV output.
 */
package com.branevik.service;

import com.db.rdbms.hiveservice.HiveService;
import com.db.rdbms.oracleservices.OracleService;
import com.db.rdbms.teradataservice.TeradataService;
import com.branevik.utility.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no fields, so one instance can serve any connection. Each method creates its own Statement
 * from the connection it is given.
 */
public class ExecutionService {

	/**
	 * Returns true once the driver accepts the SQL, whether or not it produced a result set. A
	 * failure is thrown as an exception, never returned as false.
	 */
	public boolean execute(Connection connection, String query) throws Exception {
		Statement statement = connection.createStatement();
		statement.execute(query);
		return true;
	}

	/**
	 * Same contract as execute, but through executeUpdate, so the affected-row count is discarded.
	 * JDBC rejects a statement that returns rows here.
	 */
	public boolean executeUpdate(Connection connection, String query) throws Exception {
		Statement statement = connection.createStatement();
		statement.executeUpdate(query);
		return true;
	}

	/**
	 * The returned ResultSet is left open for the caller to read and close. The Statement that
	 * produced it is not closed in this method.
	 */
	public ResultSet getDataResultset(Connection conn, String query) throws Exception {

		Statement statement = null;
		ResultSet resultSet = null;
		String queryType = "";
		// The lower-cased text is searched for "select" anywhere, so a DELETE with a subselect or
		// a column named selected also counts as SELECT.
		if (query.toLowerCase().contains("select")) {
			queryType = "SELECT";
		}
		// Both branches call executeQuery, so statements that return no rows reach the driver the
		// same way whichever branch is taken.
		switch (queryType) {
		case "SELECT":
			statement = conn.createStatement();
			resultSet = statement.executeQuery(query);
			break;
		default:
			statement = conn.createStatement();
			resultSet = statement.executeQuery(query);
		}

		return resultSet;
	}

	/**
	 * Reads a whole result into memory. Element 0 holds the column names from the result metadata
	 * and each later element holds one row, with every value read through getString, which gives
	 * null for SQL NULL.
	 */
	public List<String[]> getDataList(Connection conn, String query) throws Exception {
		List<String[]> dataList = new ArrayList<>();

		String queryType = "";
		Statement statement = null;
		ResultSet resultSet = null;

		if (query.toLowerCase().contains("select")) {
			queryType = "SELECT";
		}
		switch (queryType) {
		case "SELECT":
			statement = conn.createStatement();
			resultSet = statement.executeQuery(query);
			break;
		default:
			statement = conn.createStatement();
			resultSet = statement.executeQuery(query);
		}
		ResultSetMetaData resultSetMetaData = resultSet.getMetaData();
		int columnCount = resultSetMetaData.getColumnCount();
		String[] header = new String[columnCount];
		// JDBC column indexes start at 1, hence the i - 1 shift. A three-column result fills
		// header[0] to header[2] from columns 1 to 3.
		for (int i = 1; i <= columnCount; i++) {
			header[i - 1] = resultSetMetaData.getColumnName(i);
		}
		// The header is added before any rows are read, so a result with no rows still gives a
		// list of size 1.
		dataList.add(header);
		while (resultSet.next()) {
			String[] column = new String[columnCount];
			for (int i = 1; i <= columnCount; i++) {
				column[i - 1] = resultSet.getString(i);
			}
			dataList.add(column);
		}
		if (resultSet != null)
			resultSet.close();
		if (statement != null)
			statement.close();
		return dataList;
	}

	/**
	 * Column metadata for one table. A Hive connection goes to the per-table helper with the name
	 * wrapped in a one-element list. Other connections pass both names through formatToSQLLiteral
	 * into COLUMNSLIST and get back the query's own header.
	 */
	public List<String[]> getColumnsMetadataList(Connection connection, String databaseName, String tableName)
			throws Exception {
		List<String[]> columnsMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String> tableNameList = new ArrayList<>();
			tableNameList.add(tableName);
			columnsMetadataList = getColumnMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:
			databaseName = Utility.formatToSQLLiteral(databaseName);
			tableName = Utility.formatToSQLLiteral(tableName);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseName,
					tableName);
			columnsMetadataList = getDataList(connection, query);
			break;

		}

		return columnsMetadataList;
	}

	/**
	 * The Hive branch pairs databaseNameList.get(i) with tableNameList.get(i) and loops over the
	 * database list. Neither list may be empty, and the table list must be at least as long. Other
	 * connections turn each list into a separate IN clause, so the two lists are passed
	 * independently rather than as pairs.
	 */
	public List<String[]> getColumnsMetadataList(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {
		List<String[]> columnsMetadataList = new ArrayList<>();
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String[]> tempTable;
			List<String> firstTableNameList = new ArrayList<>();
			// The first helper call keeps its header row, which becomes the header of the combined
			// list.
			firstTableNameList.add(tableNameList.get(0));
			tempTable = getColumnMetadataListHive(connection, databaseNameList.get(0), firstTableNameList);
			columnsMetadataList.addAll(tempTable);
			// Clearing empties only the helper's list. The rows already copied by addAll stay in
			// columnsMetadataList.
			tempTable.clear();

			for (int i = 1; i < databaseNameList.size(); i++) {
				List<String> nextTableNameList = new ArrayList<>();
				nextTableNameList.add(tableNameList.get(i));
				tempTable = getColumnMetadataListHive(connection, databaseNameList.get(i), nextTableNameList);
				// Every later helper result starts with the same header, which is dropped here.
				// Two tables with 4 and 3 columns give 1 + 4 + 3 = 8 elements.
				tempTable.remove(0);
				columnsMetadataList.addAll(tempTable);
			}

			break;
		default:
			String databaseNames = Utility.formatListtoINclause(databaseNameList);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseNames,
					tableNames);
			columnsMetadataList = getDataList(connection, query);
			break;
		}
		return columnsMetadataList;
	}

	/**
	 * One database with several tables. The Hive helper loops over the table list itself, while
	 * other connections place the tables in one IN clause.
	 */
	public List<String[]> getColumnsMetadataList(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {
		List<String[]> columnsMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			columnsMetadataList = getColumnMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:
			databaseName = Utility.formatToSQLLiteral(databaseName);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseName,
					tableNames);
			columnsMetadataList = getDataList(connection, query);
			break;
		}
		return columnsMetadataList;
	}

	/**
	 * The ResultSet variants never check the connection type and always run the template query.
	 * The caller must close the result.
	 */
	public ResultSet getColumnsMetadataResultset(Connection connection, String databaseName, String tableName)
			throws Exception {
		databaseName = Utility.formatToSQLLiteral(databaseName);
		tableName = Utility.formatToSQLLiteral(tableName);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseName,
				tableName);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	/**
	 * Both lists are formatted into IN clauses independently and filled into COLUMNSLIST as {0}
	 * and {1}.
	 */
	public ResultSet getColumnsMetadataResultset(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {

		String databaseNames = Utility.formatListtoINclause(databaseNameList);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseNames,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;

	}

	public ResultSet getColumnsMetadataResultset(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {
		databaseName = Utility.formatToSQLLiteral(databaseName);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "COLUMNSLIST"), databaseName,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	/**
	 * Same construction as the column variant, but with the INDEXMETADATA template.
	 */
	public ResultSet getIndexMetadataResultset(Connection connection, String databaseName, String tableName)
			throws Exception {
		databaseName = Utility.formatToSQLLiteral(databaseName);
		tableName = Utility.formatToSQLLiteral(tableName);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseName,
				tableName);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	public ResultSet getIndexMetadataResultset(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {

		String databaseNames = Utility.formatListtoINclause(databaseNameList);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseNames,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	public ResultSet getIndexMetadataResultset(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {

		databaseName = Utility.formatToSQLLiteral(databaseName);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseName,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	/**
	 * On Hive the header is tableName, columnName, indexType. Other connections return whatever
	 * columns the INDEXMETADATA query selects.
	 */
	public List<String[]> getIndexMetadataList(Connection connection, String databaseName, String tableName)
			throws Exception {
		List<String[]> indexMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String> tableNameList = new ArrayList<>();
			tableNameList.add(tableName);
			indexMetadataList = getIndexMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:
			databaseName = Utility.formatToSQLLiteral(databaseName);
			tableName = Utility.formatToSQLLiteral(tableName);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseName,
					tableName);
			indexMetadataList = getDataList(connection, query);
			break;
		}

		return indexMetadataList;
	}

	/**
	 * Follows the same positional pairing and single-header rule as the multi-list column lookup.
	 */
	public List<String[]> getIndexMetadataList(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {
		List<String[]> indexMetadataList = new ArrayList<>();
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String[]> tempTable;
			List<String> firstTableNameList = new ArrayList<>();
			firstTableNameList.add(tableNameList.get(0));
			tempTable = getIndexMetadataListHive(connection, databaseNameList.get(0), firstTableNameList);
			indexMetadataList.addAll(tempTable);
			tempTable.clear();

			for (int i = 1; i < databaseNameList.size(); i++) {
				List<String> nextTableNameList = new ArrayList<>();
				nextTableNameList.add(tableNameList.get(i));
				tempTable = getIndexMetadataListHive(connection, databaseNameList.get(i), nextTableNameList);
				// Removes the repeated header from every helper result after the first.
				tempTable.remove(0);
				indexMetadataList.addAll(tempTable);
			}

			break;
		default:
			String databaseNames = Utility.formatListtoINclause(databaseNameList);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseNames,
					tableNames);
			indexMetadataList = getDataList(connection, query);
			break;
		}
		return indexMetadataList;

	}

	/**
	 * Hive delegates the whole table list to the helper. Other connections send one literal
	 * database and an IN clause of tables.
	 */
	public List<String[]> getIndexMetadataList(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {
		List<String[]> indexMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			indexMetadataList = getIndexMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:

			databaseName = Utility.formatToSQLLiteral(databaseName);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), databaseName,
					tableNames);
			indexMetadataList = getDataList(connection, query);
			break;
		}

		return indexMetadataList;
	}

	/**
	 * Fills TABLEMETADATA with the literal-formatted names and returns the open result to the
	 * caller.
	 */
	public ResultSet getTableMetadataResultset(Connection connection, String databaseName, String tableName)
			throws Exception {
		databaseName = Utility.formatToSQLLiteral(databaseName);
		tableName = Utility.formatToSQLLiteral(tableName);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
				tableName);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;

	}

	public ResultSet getTableMetadataResultset(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {

		String databaseNames = Utility.formatListtoINclause(databaseNameList);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseNames,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	public ResultSet getTableMetadataResultset(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {
		databaseName = Utility.formatToSQLLiteral(databaseName);
		String tableNames = Utility.formatListtoINclause(tableNameList);
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
				tableNames);
		ResultSet resultSet = getDataResultset(connection, query);
		return resultSet;
	}

	/**
	 * On Hive each row becomes databaseName, tableName, columnName, columnType and
	 * DecimalFractionalDigits. Other connections keep the query's header.
	 */
	public List<String[]> getTableMetadataList(Connection connection, String databaseName, String tableName)
			throws Exception {
		List<String[]> tableMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String> tableNameList = new ArrayList<>();
			tableNameList.add(tableName);
			tableMetadataList = getTableMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:
			databaseName = Utility.formatToSQLLiteral(databaseName);
			tableName = Utility.formatToSQLLiteral(tableName);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
					tableName);
			tableMetadataList = getDataList(connection, query);
			break;
		}
		return tableMetadataList;

	}

	/**
	 * Same pairing rule: index i of the database list goes with index i of the table list, and
	 * later headers are dropped.
	 */
	public List<String[]> getTableMetadataList(Connection connection, List<String> databaseNameList,
			List<String> tableNameList) throws Exception {
		List<String[]> tableMetadataList = new ArrayList<>();
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			List<String[]> tempTable;
			List<String> firstTableNameList = new ArrayList<>();
			firstTableNameList.add(tableNameList.get(0));
			tempTable = getTableMetadataListHive(connection, databaseNameList.get(0), firstTableNameList);
			tableMetadataList.addAll(tempTable);
			tempTable.clear();

			for (int i = 1; i < databaseNameList.size(); i++) {
				List<String> nextTableNameList = new ArrayList<>();
				nextTableNameList.add(tableNameList.get(i));
				tempTable = getTableMetadataListHive(connection, databaseNameList.get(i), nextTableNameList);
				tempTable.remove(0);
				tableMetadataList.addAll(tempTable);
			}

			break;
		default:
			String databaseNames = Utility.formatListtoINclause(databaseNameList);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseNames,
					tableNames);
			tableMetadataList = getDataList(connection, query);
			break;
		}
		return tableMetadataList;
	}

	/**
	 * One database with many tables, routed to the Hive helper or to an IN-clause query.
	 */
	public List<String[]> getTableMetadataList(Connection connection, String databaseName, List<String> tableNameList)
			throws Exception {
		List<String[]> tableMetadataList = null;
		switch (Utility.getConectionType(connection)) {
		case HIVE:
			tableMetadataList = getTableMetadataListHive(connection, databaseName, tableNameList);
			break;
		default:
			databaseName = Utility.formatToSQLLiteral(databaseName);
			String tableNames = Utility.formatListtoINclause(tableNameList);
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
					tableNames);
			tableMetadataList = getDataList(connection, query);
			break;
		}
		return tableMetadataList;
	}

	public int getRowCount(Connection connection, String query) throws Exception {
		ResultSet resultSet = null;
		int count = 0;
		// ordered queries are counted by iterating the rows instead of wrapping them
		if (query.toLowerCase().contains("order by")) {
			// Every row is fetched through the driver, so the time taken grows with the size of
			// the result.
			resultSet = getDataResultset(connection, query);
			while (resultSet.next()) {
				count++;
			}
		} else {
			// The whole query text fills {0} of the ROWCOUNT template. The first column of the
			// first row is read as an int, and an empty result leaves count at 0.
			String countQuery = MessageFormat.format(Utility.getPropertyValue(connection, "ROWCOUNT"), query);
			resultSet = getDataResultset(connection, countQuery);
			if (resultSet.next()) {
				count = resultSet.getInt(1);
			}
		}
		return count;
	}

	public List<String[]> getDatabaseList(Connection connection) throws Exception {
		// The DATABASELIST template is used unchanged and takes no arguments.
		String query = Utility.getPropertyValue(connection, "DATABASELIST");
		List<String[]> databaseList = getDataList(connection, query);
		return databaseList;
	}

	public List<String[]> getTableList(Connection connection, String databaseName) throws Exception {
		// The name is trimmed and its single quotes are doubled before it fills {0}, so " o'x "
		// becomes o''x. A null name throws NullPointerException.
		String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLELIST"),
				databaseName.trim().replace("'", "''"));
		List<String[]> table = getDataList(connection, query);
		return table;
	}

	/**
	 * Runs one TABLEMETADATA query per table and inserts the names as given, with no literal
	 * formatting.
	 */
	private List<String[]> getTableMetadataListHive(Connection connection, String databaseName,
			List<String> tableNameList) throws Exception {
		List<String[]> tableMetadataList = new ArrayList<>();
		String[] headerArray = { "databaseName", "tableName", "columnName", "columnType", "DecimalFractionalDigits" };
		tableMetadataList.add(headerArray);
		for (String tableName : tableNameList) {
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
					tableName);
			ResultSet resultSet = getDataResultset(connection, query);
			// A null result skips that table, so the table adds no rows and the header stays.
			if (resultSet == null)
				continue;
			while (resultSet.next()) {
				String[] column = new String[5];
				column[0] = databaseName;
				column[1] = tableName;
				// The first result column is taken as the column name. A null value there throws
				// NullPointerException on trim.
				column[2] = resultSet.getString(1).trim();
				// for data type
				String[] dataTypes = Utility.gettypePrecisionScale(resultSet.getString(2)).split("@");
				column[3] = dataTypes[0];
				if (dataTypes[2].equalsIgnoreCase("#")) {
					column[4] = "0";
				} else {
					column[4] = dataTypes[2];
				}

				tableMetadataList.add(column);

			}

		}

		return tableMetadataList;
	}

	/**
	 * Reuses the TABLEMETADATA query but keeps only the trimmed first column of each row.
	 */
	private List<String[]> getColumnMetadataListHive(Connection connection, String databaseName,
			List<String> tableNameList) throws Exception {
		List<String[]> columnMetadataList = new ArrayList<>();
		String[] headerArray = { "databaseName", "tableName", "columnName" };
		columnMetadataList.add(headerArray);
		for (String tableName : tableNameList) {
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "TABLEMETADATA"), databaseName,
					tableName);
			ResultSet resultSet = getDataResultset(connection, query);
			while (resultSet.next()) {
				String[] column = new String[3];
				column[0] = databaseName;
				column[1] = tableName;
				column[2] = resultSet.getString(1).trim();
				columnMetadataList.add(column);

			}

		}

		return columnMetadataList;
	}

	private List<String[]> getIndexMetadataListHive(Connection connection, String databaseName,
			List<String> tableNameList) throws Exception {
		List<String[]> indexMetadataList = new ArrayList<>();
		String[] headerArray = { "tableName", "columnName", "indexType" };
		indexMetadataList.add(headerArray);
		for (String tableName : tableNameList) {
			// Here the table fills {0} and the database fills {1}, the reverse of the non-Hive
			// index path.
			String query = MessageFormat.format(Utility.getPropertyValue(connection, "INDEXMETADATA"), tableName,
					databaseName);
			ResultSet resultSet = getDataResultset(connection, query);
			while (resultSet.next()) {
				String[] column = new String[3];
				// Result columns 2, 3 and 5 become tableName, columnName and indexType. A null
				// value in any of them throws NullPointerException on trim.
				column[0] = resultSet.getString(2).trim();
				column[1] = resultSet.getString(3).trim();
				column[2] = resultSet.getString(5).trim();
				indexMetadataList.add(column);

			}

		}

		return indexMetadataList;
	}

	/**
	 * Compares the first column of every getTableList row to the name, ignoring case. Those rows
	 * include the header that getDataList puts first.
	 */
	public boolean isTableExists(Connection connection, String databaseName, String tableName) throws Exception {
		List<String[]> tableList = getTableList(connection, databaseName);
		for (String tables[] : tableList) {
			if (tables[0].equalsIgnoreCase(tableName))
				return true;
		}

		return false;

	}

	/**
	 * Console flow: read the working path, ensure Template.properties exists, wait for the user to
	 * fill it, read the two menu choices, connect, run one lookup, then write the CSV.
	 */
	public static void main(String args[]) {
		Connection connection = null;
		try {
			String databaseName;
			String userName;
			String password;
			String hostName;
			String portNumber;
			List<String[]> outputList = new ArrayList<>();
			List<String> databaseList = null;
			List<String> tableList = null;
			String query = null;
			Scanner scanner = new Scanner(System.in);
			System.out.println("----------------------WELCOME----------------------");
			System.out.println("Please enter  your project Working path");
			// Scanner.next reads one whitespace-delimited token, so a path containing spaces is
			// cut at the first space.
			String path = scanner.next();
			File templateFileTarget = new File(path + File.separator + "Template.properties");
			// The template is copied from the classpath only when no file exists yet, so an edited
			// file survives later runs.
			if (!templateFileTarget.exists()) {
				OutputStream outStream;
				try (InputStream inputStream = ExecutionService.class.getResource("/resources/Template.properties")
						.openStream()) {
					outStream = new FileOutputStream(templateFileTarget);
					byte[] buffer = new byte[8 * 1024];
					int bytesRead = 0;
					// Copies in 8 KiB chunks until read returns no more bytes.
					while ((bytesRead = inputStream.read(buffer)) > 0) {
						outStream.write(buffer, 0, bytesRead);
					}
					inputStream.close();

				}
				outStream.close();
			}

			System.out.println(
					"Template Property file is created at your project location. Please follow below instruction to continue:\n*GoTo Foleder Location\n*Open Property File\n*Fill required details\n*SAVE and CLOSE file\n\nPlease ENTER to continue...");
			// Blocks until at least one byte arrives on standard input, giving the user time to
			// edit the file.
			System.in.read();
			Properties executionProp = new Properties();
			executionProp.load(new FileInputStream(path + File.separator + "Template.properties"));
			userName = executionProp.getProperty("userName");
			password = executionProp.getProperty("password");
			hostName = executionProp.getProperty("hostName");
			databaseName = executionProp.getProperty("databaseName");
			portNumber = executionProp.getProperty("portNumber");
			System.out.println("\n\n" + "1:HIVE" + "\n" + "2:ORACLE" + "\n" + "3:TERADATA");
			System.out.println("\n" + "ENTER Database choice: ");
			// Only 1, 2 and 3 open a connection. Any other number leaves connection null for the
			// lookup.
			int databaseType = scanner.nextInt();
			System.out.println("1:ColumnMetadata" + "\n" + "2:TableMetadata" + "\n" + "3:IndexMetadata" + "\n"
					+ "4:Count");
			System.out.println("\n" + "ENTER Database choice: ");
			int serviceType = scanner.nextInt();

			// Choice 4 needs only the query property. Every other choice needs comma-separated
			// databaseList and tableList values, which pair by position on Hive.
			if (serviceType == 4) {
				query = executionProp.getProperty("query");
			} else {
				String databases = executionProp.getProperty("databaseList");
				String tables = executionProp.getProperty("tableList");
				// The text is split on commas without trimming, so a space after a comma stays
				// part of the next name.
				databaseList = Arrays.asList(databases.split(","));
				tableList = Arrays.asList(tables.split(","));
			}

			switch (databaseType) {
			case 1:
				HiveService hiveService = new HiveService(userName, password, portNumber, hostName, databaseName);
				connection = hiveService.getConnection();
				break;
			case 2:
				OracleService oracleService = new OracleService(userName, password, portNumber, hostName, databaseName);
				connection = oracleService.getConnection();
				break;
			case 3:
				// The Teradata constructor is given no port number.
				TeradataService teradataService = new TeradataService(userName, password, hostName, databaseName);
				connection = teradataService.getConnection();
				break;
			}

			ExecutionService executionService = new ExecutionService();
			switch (serviceType) {
			case 1:
				outputList = executionService.getColumnsMetadataList(connection, databaseList, tableList);
				break;
			case 2:
				outputList = executionService.getTableMetadataList(connection, databaseList, tableList);
				break;
			case 3:
				outputList = executionService.getIndexMetadataList(connection, databaseList, tableList);
				break;
			case 4:
				int count = executionService.getRowCount(connection, query);
				// The count is wrapped as a one-element row so the same CSV writer can handle it.
				outputList.add(new String[] { String.valueOf(count) });
				break;
			}

			FileWriterService fileWriterService = new FileWriterService();
			// The writer receives the rows, the working path and the base name Output.
			fileWriterService.ganerateCSV(outputList, path, "Output");
		} catch (Exception ex) {
			// Any exception is logged at SEVERE with no message, and main then returns normally.
			Logger.getLogger(ExecutionService.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

}
