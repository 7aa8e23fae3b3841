package com.a.a.a.c;

/** One condition of a selector: column, operator and a value bound as a parameter. */
public class k {
    final String sql;
    final Object value;

    private k(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }

    public static k a(String column, String op, Object value) {
        return new k(column + " " + op + " ?", value);
    }
}
