/*
 * Exercises ExecutionService's metadata, listing and row-count calls on connections of five
 * database types and checks the rows they return. Each connection gets a SHOP schema whose ITEMS
 * table holds three priced rows, built by shop(). Results come back as lists of string arrays
 * whose first row is a header, which the column helper skips. The remaining tests cover list
 * arguments, names containing a quote, Hive's pairing of databases with tables, and counts of
 * ordered and unordered queries.
 */
package com.branevik.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branevik.utility.Utility;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// The library's calls, each query file on its own type: the stand-ins for Hive, Oracle, Teradata and DB2, plain H2 for SQL
class ExecutionServiceTest {
    @TempDir
    static Path standin;
    private final ExecutionService service = new ExecutionService();

    @BeforeAll
    static void pointStandinAtTempDir() {
        // This runs before any test connects, so each vendor's database files go into this class's
        // temporary folder. The in-memory H2 URLs are not affected by it.
        System.setProperty("standin.dir", standin.toString());
    }

    /**
     * Opens a connection as sa with an empty password and builds SHOP.ITEMS with prices 2.50, 4.00
     * and 7.25. The schema comes from executeUpdate and the table and rows from one
     * multi-statement execute call. The caller owns the returned connection and must close it.
     */
    private Connection shop(String url) throws Exception {
        Connection connection = DriverManager.getConnection(url, "sa", "");
        service.executeUpdate(connection, "CREATE SCHEMA SHOP");
        service.execute(connection, "CREATE TABLE SHOP.ITEMS(ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(10,2));"
                + " INSERT INTO SHOP.ITEMS VALUES (1, 'pen', 2.50), (2, 'ink', 4.00), (3, 'pad', 7.25)");
        return connection;
    }

    /**
     * Drops the header row and upper-cases one cell of every other row, so Hive's lower-case names
     * compare equal to the other types' upper-case ones. A row shorter than index + 1 throws.
     */
    private static List<String> column(List<String[]> rows, int index) {
        return rows.stream().skip(1).map(row -> row[index].toUpperCase()).collect(Collectors.toList());
    }

    /**
     * Each row gives a URL, the type getConectionType must report, and the data types expected for
     * ID, NAME and PRICE. It also gives the second row of the index list, joined with commas.
     */
    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {
            "jdbc:hive2://localhost:10000/default; HIVE; INT,VARCHAR,DECIMAL; ITEMS,ID,PRIMARY KEY",
            "jdbc:oracle:thin:@//localhost:1521/FREEPDB1; ORACLE; NUMBER,VARCHAR2,NUMBER; ITEMS,ID,NORMAL",
            "jdbc:teradata://localhost/DATABASE=SHOP; TERADATA; I,CV,D; ITEMS,ID,K",
            "jdbc:db2://localhost:50000/SAMPLE; DB2; INTEGER,VARCHAR,DECIMAL; ITEMS,ID,P",
            "jdbc:h2:mem:sql; SQL; INTEGER,CHARACTER VARYING,NUMERIC; ITEMS,ID,PRIMARY KEY" })
    void queryFileOfEachType(String url, DATABASETYPE type, String types, String index) throws Exception {
        try (Connection connection = shop(url)) {
            assertEquals(type, Utility.getConectionType(connection));
            // Hive's connection folds identifiers to lower case, so its schema and table are
            // passed in lower case and the other types in upper case.
            String db = type == DATABASETYPE.HIVE ? "shop" : "SHOP";
            String table = type == DATABASETYPE.HIVE ? "items" : "ITEMS";

            List<String[]> columns = service.getColumnsMetadataList(connection, db, table);
            // In each column row, index 2 holds the column name and index 0 the owning schema.
            assertEquals(List.of("ID", "NAME", "PRICE"), column(columns, 2));
            assertEquals(List.of("SHOP", "SHOP", "SHOP"), column(columns, 0));
            List<String[]> tableMetadata = service.getTableMetadataList(connection, db, List.of(table));
            assertEquals(List.of(types.split(",")), column(tableMetadata, 3));
            // Row 3 is PRICE once the header is counted, and its fifth cell, the scale, is 2 from
            // DECIMAL(10,2).
            assertEquals("2", tableMetadata.get(3)[4]);
            List<String[]> indexes = service.getIndexMetadataList(connection, db, table);
            // The list holds a header plus one index, the primary key on ID.
            assertEquals(2, indexes.size());
            assertEquals(index, String.join(",", indexes.get(1)).toUpperCase());

            // Only 4.00 and 7.25 are above 3, so the count is 2.
            assertEquals(2, service.getRowCount(connection, "SELECT * FROM SHOP.ITEMS WHERE PRICE > 3"));
            assertTrue(column(service.getDatabaseList(connection), 0).contains("SHOP"));
            assertEquals(List.of("ITEMS"), column(service.getTableList(connection, db), 0));
            assertTrue(service.isTableExists(connection, db, table));
            // A table missing from the schema yields false rather than an error.
            assertFalse(service.isTableExists(connection, db, "ORDERS"));
        }
    }

    @Test
    void metadataResultsetsOfListsReadTheQueryFile() throws Exception {
        // Both arguments take several names. SHOP and PUBLIC together still find ITEMS, and the
        // result set's second and third columns hold the table name and a column name.
        try (Connection connection = shop("jdbc:h2:mem:resultsets")) {
            ResultSet resultSet = service.getTableMetadataResultset(connection, List.of("SHOP", "PUBLIC"),
                    List.of("ITEMS"));
            assertTrue(resultSet.next());
            assertEquals("ITEMS", resultSet.getString(2));
            assertEquals("ID", resultSet.getString(3));
        }
    }

    @Test
    void namesWithAQuoteStayInsideTheirLiterals() throws Exception {
        // The schema and table names both contain a single quote. The test expects the calls to
        // keep such a name inside its SQL literal, so the column ID is found and the table is
        // reported as existing.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:quotes", "sa", "")) {
            service.execute(connection, "CREATE SCHEMA \"O'S\"; CREATE TABLE \"O'S\".\"O'NEIL\"(ID INT)");
            assertEquals("ID", service.getColumnsMetadataList(connection, "O'S", "O'NEIL").get(1)[2]);
            assertTrue(service.isTableExists(connection, "O'S", "O'NEIL"));
        }
    }

    @Test
    void hiveListsReadTheIthTableFromTheIthDatabaseUnderOneHeader() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:hive2://localhost:10000/default", "sa", "")) {
            service.execute(connection, "CREATE SCHEMA NORTH; CREATE TABLE NORTH.SHELVES(CODE VARCHAR, ROWS_ INT);"
                    + " CREATE SCHEMA SOUTH; CREATE TABLE SOUTH.BINS(ID INT); CREATE TABLE SOUTH.SHELVES(X INT)");
            // Databases and tables pair by position, so north goes with shelves and south with
            // bins. SOUTH.SHELVES is therefore not listed even though it exists, and all rows
            // share a single header.
            List<String[]> rows = service.getColumnsMetadataList(connection, List.of("north", "south"),
                    List.of("shelves", "bins"));
            assertEquals(List.of("databaseName,tableName,columnName", "north,shelves,code", "north,shelves,rows_",
                    "south,bins,id"),
                    rows.stream().map(row -> String.join(",", row)).collect(Collectors.toList()));
        }
    }

    @Test
    void rowsAndCounts() throws Exception {
        try (Connection connection = shop("jdbc:h2:mem:rows")) {
            // The header row carries the selected column labels, and the values keep the DECIMAL
            // scale as text, as in 4.00.
            List<String[]> rows = service.getDataList(connection, "SELECT NAME, PRICE FROM SHOP.ITEMS ORDER BY ID");
            assertEquals("NAME,PRICE|pen,2.50|ink,4.00|pad,7.25",
                    rows.stream().map(row -> String.join(",", row)).collect(Collectors.joining("|")));
            ResultSet resultSet = service.getDataResultset(connection, "SELECT COUNT(*) FROM SHOP.ITEMS");
            assertTrue(resultSet.next());
            assertEquals(3, resultSet.getInt(1));
            // ordered: counted by reading the rows; else through the query file's ROWCOUNT
            assertEquals(2, service.getRowCount(connection, "SELECT * FROM SHOP.ITEMS WHERE ID > 1 ORDER BY NAME"));
            // With no filter and no ORDER BY, all three rows are counted.
            assertEquals(3, service.getRowCount(connection, "SELECT * FROM SHOP.ITEMS"));
        }
    }
}
