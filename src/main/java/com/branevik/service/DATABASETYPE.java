/*
 * Enumerates five database kinds: Teradata, Oracle, DB2, Hive and plain SQL.
 */
package com.branevik.service;

public enum DATABASETYPE {
	TERADATA,
	ORACLE,
	DB2,
	HIVE,
	SQL

}
