package com.orm.b;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class f {

    // Maps a Java field type to its SQLite column type, or "" when unsupported
    public static String a(Class<?> type) {
        String declaration;

        if (type.equals(Boolean.class) || type.equals(boolean.class)
                || type.equals(Integer.class) || type.equals(int.class)) {
            declaration = "INTEGER";
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            declaration = "INTEGER";
        } else if (!type.isPrimitive() && com.orm.SugarRecord.class.isAssignableFrom(type)) {
            declaration = "INTEGER";
        } else if (type.equals(Date.class) || type.equals(java.sql.Date.class)
                || type.equals(Calendar.class)) {
            // Only date and calendar columns are declared NULL. The other types get no NULL
            // clause.
            declaration = "INTEGER NULL";
        } else if (type.getName().equals("[B")) {
            declaration = "BLOB";
        } else if (type.equals(Double.class) || type.equals(double.class)
                || type.equals(Float.class) || type.equals(float.class)) {
            declaration = "FLOAT";
        } else if (type.equals(String.class) || type.equals(char.class)
                || type.equals(BigDecimal.class)) {
            declaration = "TEXT";
        } else {
            declaration = "";
        }

        return declaration;
    }

}
