/*
 * Stand-in for the Hive, Oracle, Teradata and DB2 servers and their JDBC drivers, which can't run here.
 * It takes their URLs (jdbc:hive2:, jdbc:oracle:, jdbc:teradata:, jdbc:db2:) and hands all SQL work to
 * an embedded H2 file database per vendor, kept under the folder named by the system property
 * standin.dir (default target/standin). Oracle, Teradata and DB2 get their catalog views from
 * standin/<vendor>.sql; Hive's describe and show statements are answered from H2's INFORMATION_SCHEMA.
 */
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandinDriver extends org.h2.Driver {
    private static final Pattern URL = Pattern.compile("jdbc:(hive2|oracle|teradata|db2):.*");
    // Hive statement, then the H2 query that answers it with Hive's result columns
    private static final String[][] HIVE = {
        {"describe (\\w+)\\.(\\w+)", "select column_name col_name, case data_type when 'integer' then 'int'"
            + " when 'character varying' then case when character_maximum_length < 65536"
            + " then 'varchar(' || character_maximum_length || ')' else 'string' end"
            + " when 'numeric' then 'decimal(' || numeric_precision || ',' || numeric_scale || ')'"
            + " when 'double precision' then 'double' else data_type end data_type, coalesce(remarks, '') comment"
            + " from information_schema.columns where table_schema = '$1' and table_name = '$2' order by ordinal_position"},
        {"show index on (\\w+) in (\\w+)", "select i.index_name idx_name, i.table_name tab_name,"
            + " listagg(c.column_name, ',') within group (order by c.ordinal_position) col_names,"
            + " i.table_schema || '__' || i.table_name || '_' || i.index_name || '__' idx_tab_name,"
            + " i.index_type_name idx_type, coalesce(i.remarks, '') comment from information_schema.indexes i"
            + " join information_schema.index_columns c on c.index_schema = i.index_schema and c.index_name = i.index_name"
            + " where i.table_schema = '$2' and i.table_name = '$1'"
            + " group by i.index_name, i.table_name, i.table_schema, i.index_type_name, i.remarks order by i.index_name"},
        {"show databases", "select schema_name database_name from information_schema.schemata order by schema_name"},
        {"show tables in (\\w+)", "select table_name tab_name from information_schema.tables"
            + " where table_schema = '$1' and table_type = 'BASE TABLE' order by table_name"},
    };

    static {
        try {
            DriverManager.registerDriver(new StandinDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && URL.matcher(url).matches();
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher matcher = URL.matcher(String.valueOf(url));
        if (!matcher.matches()) {
            return null;
        }
        String vendor = matcher.group(1);
        String file = Paths.get(System.getProperty("standin.dir", "target/standin"), vendor).toAbsolutePath().toString();
        String options = vendor.equals("hive2") ? ";DATABASE_TO_LOWER=TRUE"
                : ";INIT=RUNSCRIPT FROM 'classpath:/standin/" + vendor + ".sql'";
        return wrap(Connection.class, super.connect("jdbc:h2:file:" + file + options, info), vendor);
    }

    // Answers toString() with the vendor's name, as the real driver's connection class does, and for
    // Hive turns the statements of its connection and their SQL into H2's
    private static <T> T wrap(Class<T> type, Object target, String vendor) {
        boolean hive = vendor.equals("hive2");
        return type.cast(Proxy.newProxyInstance(StandinDriver.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getName().equals("toString")) {
                        return "Stand-in " + vendor.toUpperCase() + " " + type.getSimpleName();
                    }
                    if (hive && args != null && args.length > 0 && args[0] instanceof String) {
                        args[0] = toH2((String) args[0]);
                    }
                    try {
                        Object result = method.invoke(target, args);
                        return hive && method.getReturnType() == Statement.class ? wrap(Statement.class, result, vendor) : result;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
    }

    private static String toH2(String sql) {
        String statement = sql.trim().toLowerCase();
        // Only these four forms are rewritten, after lowercasing. Any other statement reaches H2
        // as written, so this stub runs only SQL that H2 parses, unlike a real Hive server.
        for (String[] pair : HIVE) {
            if (statement.matches(pair[0])) {
                return statement.replaceAll(pair[0], pair[1]);
            }
        }
        return sql;
    }
}
