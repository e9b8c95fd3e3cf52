/*
 * Holds the credentials and a Teradata URL built once at construction. Unlike the Hive and Oracle
 * services it takes no port, and each getConnection call opens a new connection.
 */
package com.db.rdbms.teradataservice;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class TeradataService {
    private final String userName;
    private final String password;
    private final String url;

    public TeradataService(String userName, String password, String hostName, String databaseName) {
        this.userName = userName;
        this.password = password;
        this.url = "jdbc:teradata://" + hostName + "/DATABASE=" + databaseName;
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, userName, password);
    }
}
