package com.a.a.a.c;

/** One condition of a selector: column, operator and a value bound as a parameter. */
public class Condition {
    final String sql;
    final Object value;

    private Condition(String sql, Object value) {
        this.sql = sql;
        this.value = value;
    }

    /**
     * Column and operator go into the text as given; only the value is bound. ("mRead", "=", 1)
     * gives "mRead = ?".
     */
    public static Condition of(String column, String op, Object value) {
        return new Condition(column + " " + op + " ?", value);
    }
}
