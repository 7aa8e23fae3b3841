/*
 * Builds the text DbHelper.findAll appends after SELECT * FROM and the table name, and keeps each
 * value as a string argument in the order of its ? mark. Every builder call changes this instance
 * and returns it.
 */
package com.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

/** Selector: the entity class, its and-ed conditions, an order and a limit. */
public class Selector {
    private final Class entity;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String order = null;
    private int limit = -1;

    private Selector(Class entity) {
        this.entity = entity;
    }

    public static Selector from(Class entity) {
        return new Selector(entity);
    }

    public Selector where(String column, String op, Object value) {
        return where(Condition.of(column, op, value));
    }

    public Selector where(Condition condition) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(condition.sql);
        args.add(String.valueOf(condition.value));
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        // A later orderBy replaces the earlier one.
        order = desc ? column + " DESC" : column;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class entity() {
        return entity;
    }

    /** The statement's text after the table name; its values are in {@link #args()}. */
    public String clause() {
        // where("a", "=", 1).orderBy("id", true).limit(2) gives " WHERE a = ? ORDER BY id DESC
        // LIMIT 2". The default limit of -1 leaves out LIMIT.
        return where + (order == null ? "" : " ORDER BY " + order) + (limit < 0 ? "" : " LIMIT " + limit);
    }

    public String[] args() {
        return args.toArray(new String[args.size()]);
    }
}
