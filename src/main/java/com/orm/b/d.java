package com.orm.b;

import java.lang.reflect.Field;

public class d {

    /**
     * Table name is the annotation value when set and non-empty, else the converted simple class
     * name.
     */
    public static String a(Class<?> type) {
        if (type.isAnnotationPresent(com.orm.dsl.Table.class)) {
            com.orm.dsl.Table tableName = type.getAnnotation(com.orm.dsl.Table.class);
            return "".equals(tableName.name()) ? a(type.getSimpleName()) : tableName.name();
        } else {
            return a(type.getSimpleName());
        }
    }

    /**
     * Column name is the annotation value used as is, else the converted field name.
     */
    public static String a(Field field) {
        if (field.isAnnotationPresent(com.orm.dsl.Column.class)) {
            com.orm.dsl.Column column = field.getAnnotation(com.orm.dsl.Column.class);
            return column.name();
        } else {
            return a(field.getName());
        }
    }

    // Turns a camel-case Java name into an upper-case, underscore-separated database name
    public static String a(String javaName) {
        // "examId" becomes "EXAM_ID" and "URLPath" becomes "URL_PATH". "_id" in any case stays
        // lower-case "_id". Non-first characters that are neither letters nor digits, such as
        // underscores, are dropped.
        if (javaName.equalsIgnoreCase("_id")) return "_id";
        StringBuilder dbName = new StringBuilder();
        char[] tableNameChars = javaName.toCharArray();
        for (int ix = 0; ix < tableNameChars.length; ix++) {
            char prevChar = ix > 0 ? tableNameChars[ix - 1] : '\0';
            char currChar = tableNameChars[ix];
            char nextChar = ix < (tableNameChars.length - 1) ? tableNameChars[ix + 1] : '\0';
            boolean firstChar = ix == 0;
            if (firstChar || Character.isLowerCase(currChar) || Character.isDigit(currChar)) {
                dbName.append(Character.toUpperCase(currChar));
            } else if (Character.isUpperCase(currChar)) {
                if (!Character.isLetterOrDigit(prevChar)) {
                    dbName.append(currChar);
                } else if (Character.isLowerCase(prevChar)) {
                    dbName.append('_').append(currChar);
                } else if (nextChar > '\0' && Character.isLowerCase(nextChar)) {
                    dbName.append('_').append(currChar);
                } else {
                    dbName.append(currChar);
                }
            }
        }
        return dbName.toString();
    }
}
