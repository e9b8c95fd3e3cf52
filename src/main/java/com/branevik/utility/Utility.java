/*
 * Looks up SQL query templates kept in a separate properties resource for each database type, and
 * supplies string helpers for building SQL text. getPropertyValue works out the database type from
 * the connection, loads that type's properties, and returns the template stored under the given
 * key. The other helpers quote literals, build IN-clause lists and split column type strings.
 */
package com.branevik.utility;

import com.branevik.service.DATABASETYPE;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Utility {
    public static String getPropertyValue(Connection conn, String queryType)
    {
       DATABASETYPE databasetype=getConectionType(conn);
       Properties queryProp=loadProperies(databasetype);
       // Returns null when the key is absent, or when loading failed and left the properties
       // empty.
       String queryFormat=queryProp.getProperty(queryType);
       return queryFormat;
    }
    public static Properties loadProperies(DATABASETYPE databasetype)
    {
        Properties properties=new Properties();
        try {
            switch (databasetype) {
                case TERADATA:
                    // If the resource is missing, getResourceAsStream returns null and load throws
                    // NullPointerException, which this catch does not handle.
                    properties.load(Utility.class.getClassLoader().getResourceAsStream("resources/TeradataQueries.properties"));
                    break;
                case ORACLE:
                    properties.load(Utility.class.getClassLoader().getResourceAsStream("resources/OracleQueries.properties"));
                    break;
                case HIVE:
                    properties.load(Utility.class.getClassLoader().getResourceAsStream("resources/HiveQueries.properties"));
                    break;
                case DB2:
                    properties.load(Utility.class.getClassLoader().getResourceAsStream("resources/DB2Queries.properties"));
                    break;
                case SQL:
                    properties.load(Utility.class.getClassLoader().getResourceAsStream("resources/SQLQueries.properties"));
                    break;
            }
        } catch (IOException ex) {
            Logger.getLogger(Utility.class.getName()).log(Level.SEVERE, null, ex);
        }
        return properties;
    }
    public static boolean isList(String list)
    {
        
        // True for text such as "'a'" or "1,2"; a bare value like "abc" gives false.
        return (list.contains("'") || list.contains(","));
    }
    public static DATABASETYPE getConectionType(Connection conn)
    {
        // The checks run in this order on the upper-cased toString, so text containing both
        // TERADATA and HIVE gives TERADATA, and text matching none gives SQL.
        String connectionString=conn.toString().toUpperCase();
        if(connectionString.contains("TERADATA"))
        {
            return DATABASETYPE.TERADATA;
        }
        else if(connectionString.contains("HIVE"))
        {
            return DATABASETYPE.HIVE;
        }
        else if(connectionString.contains("ORACLE"))
        {
            return DATABASETYPE.ORACLE;
        }
        else if(connectionString.contains("DB2"))
        {
            return DATABASETYPE.DB2;
        }
        else
        {
            return DATABASETYPE.SQL;
        }   
    }
    public static String formatListtoINclause(List<String> list)
    {
        List<String> outputList=new ArrayList<>();
        for(String str:list)
        {
            outputList.add(formatToSQLLiteral(str));
        }
        // With values x and y, the list prints as "['x', 'y']", and stripping the brackets leaves
        // "'x', 'y'". An empty list gives "".
        String output=outputList.toString();
        output= output.substring(output.indexOf("[")+1, output.lastIndexOf("]"));
        return output;
    }
    // Quotes the value as an SQL string literal, doubling its single quotes
    public static String formatToSQLLiteral(String str)
    {
        // For example, it's becomes 'it''s'.
        return "'"+str.replace("'", "''")+"'";
    }
    // Returns "type@precision@scale", with "#" for a missing precision or scale
    public static String gettypePrecisionScale(String columnData)
    {
        // "DECIMAL(10,2)" gives "DECIMAL@10@2", "VARCHAR(50)" gives "VARCHAR@50@#", and "DATE"
        // gives "DATE@#@#". The split does not trim, so "(10, 2)" keeps " 2" as the scale.
        if(columnData.contains("("))
        {
            String dataType=columnData.substring(0, columnData.indexOf("("));
            String precisionScale=columnData.substring(columnData.indexOf("(")+1,columnData.indexOf(")"));
            if(precisionScale.contains(","))
            {
                String ps[]=precisionScale.split(",");
                return dataType+"@"+ps[0]+"@"+ps[1];
            }
            else
            {
               return dataType+"@"+precisionScale+"@#";
            }
        }
        else
        {
            return columnData+"@#@#";
        }
    }
}
