/*
 * Holds the credentials and a jdbc:hive2 URL that is assembled once at construction. Each
 * getConnection call opens a fresh connection through DriverManager.
 */
package com.db.rdbms.hiveservice;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class HiveService {
    private final String userName;
    private final String password;
    private final String url;

    public HiveService(String userName, String password, String portNumber, String hostName, String databaseName) {
        this.userName = userName;
        this.password = password;
        this.url = "jdbc:hive2://" + hostName + ":" + portNumber + "/" + databaseName;
    }

    public Connection getConnection() throws SQLException {
        return DriverManager.getConnection(url, userName, password);
    }
}
