package com.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

/** Selector: the entity class, its and-ed conditions, an order and a limit. */
public class g {
    private final Class entity;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String order = null;
    private int limit = -1;

    private g(Class entity) {
        this.entity = entity;
    }

    public static g a(Class entity) {
        return new g(entity);
    }

    public g a(String column, String op, Object value) {
        return a(k.a(column, op, value));
    }

    public g a(k condition) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(condition.sql);
        args.add(String.valueOf(condition.value));
        return this;
    }

    public g a(String column) {
        return a(column, false);
    }

    public g a(String column, boolean desc) {
        order = desc ? column + " DESC" : column;
        return this;
    }

    public g a(int limit) {
        this.limit = limit;
        return this;
    }

    public Class entity() {
        return entity;
    }

    /** The statement's text after the table name; its values are in {@link #args()}. */
    public String clause() {
        return where + (order == null ? "" : " ORDER BY " + order) + (limit < 0 ? "" : " LIMIT " + limit);
    }

    public String[] args() {
        return args.toArray(new String[args.size()]);
    }
}
