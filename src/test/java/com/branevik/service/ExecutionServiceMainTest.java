/*
 * Runs ExecutionService.main end to end by feeding its standard input a working path and then the
 * prompt answers, and compares the Output.csv it writes with the expected lines. A one-time setup
 * writes Template.properties into the shared temporary folder. It also creates SALES.ORDERS with
 * three rows through the Oracle URL the template describes, so every run reads the same data. The
 * tests differ only in the final answer, which selects column, table or index metadata or a row
 * count.
 */
package com.branevik.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The program as its users run it: answers at the prompts, 2:ORACLE on the stand-in
class ExecutionServiceMainTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void fillTemplateAndDatabase() throws Exception {
        // This must be set before any connection opens, because the driver reads standin.dir on
        // each connect. That way the table created below is the one main later finds, and it sits
        // in a fresh folder for every run of the class.
        System.setProperty("standin.dir", dir.resolve("standin").toString());
        // The template names the same host, port, database and credentials as the URL below. Its
        // query keeps the rows with PRICE above 3, which are ink at 4.00 and pad at 7.25, so the
        // count test expects 2.
        Files.write(dir.resolve("Template.properties"), List.of("userName=scott", "password=tiger",
                "hostName=localhost", "portNumber=1521", "databaseName=FREEPDB1", "databaseList=SALES",
                "tableList=ORDERS", "query=SELECT * FROM SALES.ORDERS WHERE PRICE > 3"));
        try (Connection connection = DriverManager.getConnection("jdbc:oracle:thin:@//localhost:1521/FREEPDB1",
                "scott", "tiger")) {
            new ExecutionService().execute(connection, "CREATE SCHEMA SALES;"
                    + " CREATE TABLE SALES.ORDERS(ID INT PRIMARY KEY, ITEM VARCHAR(20), PRICE DECIMAL(10,2));"
                    + " INSERT INTO SALES.ORDERS VALUES (1, 'pen', 2.50), (2, 'ink', 4.00), (3, 'pad', 7.25)");
        }
    }

    /**
     * Replaces System.in for one main call and restores it in finally, so a failing run cannot
     * leave the next test reading this input. The result is every line of Output.csv in the
     * working path.
     */
    private static List<String> run(Path workingPath, String answers) throws Exception {
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream((workingPath + "\n" + answers).getBytes()));
        try {
            ExecutionService.main(new String[0]);
        } finally {
            System.setIn(in);
        }
        return Files.readAllLines(workingPath.resolve("Output.csv"));
    }

    @Test
    void firstRunWritesTheTemplateIntoTheWorkingPath(@TempDir Path workingPath) throws Exception {
        // Only the working path is supplied, pointing at a folder with no template. The test
        // expects main to copy the bundled /resources/Template.properties there byte for byte.
        System.setIn(new ByteArrayInputStream((workingPath + "\n").getBytes()));
        ExecutionService.main(new String[0]);
        assertEquals(new String(ExecutionService.class.getResourceAsStream("/resources/Template.properties").readAllBytes()),
                Files.readString(workingPath.resolve("Template.properties")));
    }

    @Test
    void columnMetadata() throws Exception {
        // The expected file is a header followed by one line per column, in the table's column
        // order.
        assertEquals(List.of("OWNER, TABLE_NAME, COLUMN_NAME", "SALES, ORDERS, ID", "SALES, ORDERS, ITEM",
                "SALES, ORDERS, PRICE"), run(dir, "\n2\n1\n"));
    }

    @Test
    void tableMetadata() throws Exception {
        // ITEM is a VARCHAR2 with no scale, so its DATA_SCALE cell prints as null, while PRICE
        // keeps its scale of 2.
        assertEquals(List.of("OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_SCALE", "SALES, ORDERS, ID, NUMBER, 0",
                "SALES, ORDERS, ITEM, VARCHAR2, null", "SALES, ORDERS, PRICE, NUMBER, 2"), run(dir, "\n2\n2\n"));
    }

    @Test
    void indexMetadata() throws Exception {
        assertEquals(List.of("TABLE_NAME, COLUMN_NAME, INDEX_TYPE", "ORDERS, ID, NORMAL"), run(dir, "\n2\n3\n"));
    }

    @Test
    void count() throws Exception {
        // Only the count is written, with no header line.
        assertEquals(List.of("2"), run(dir, "\n2\n4\n"));
    }
}
