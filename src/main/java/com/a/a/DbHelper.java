/*
 * Stores and loads plain objects in one private SQLite database through reflection. save builds a
 * CREATE TABLE IF NOT EXISTS and an INSERT from the class's own non-static fields, then writes the
 * new row id into a field named id. update rewrites the other columns of the row with that id, and
 * findAll turns a Selector's clause and arguments into a query that fills one fresh object per
 * row. create, save, update and findAll wrap any exception in LibException.
 */
package com.a.a;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.a.a.a.c.Selector;
import com.a.a.errors.LibException;
import com.a.a.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Object store over SQLite: one table per entity class, named after the class, one column per
 * non-static int, long or String field, and "id" the generated key. Failures throw LibException.
 */
public class DbHelper {
    /** Sends each statement to Logger.debug; off by default, since Logger's hidden formats throw. */
    public static boolean debug = false;

    private final SQLiteDatabase db;

    private DbHelper(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbHelper create(Context context) {
        try {
            // Opens or creates data.db in the app's private storage. Any failure, a null context
            // included, surfaces as LibException.
            return new DbHelper(context.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null));
        } catch (Exception e) {
            throw new LibException(e);
        }
    }

    /** All rows the selector matches; null while the class's table does not exist. */
    public List findAll(Selector selector) {
        Class cls = selector.entity();
        Cursor cursor = null;
        try {
            // Checks sqlite_master for a table named after the class, so a class never saved reads
            // as null rather than as an SQL error. An existing but empty table gives an empty
            // list.
            if (DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] { cls.getSimpleName() }) == 0) {
                return null;
            }
            String sql = "SELECT * FROM " + cls.getSimpleName() + selector.clause();
            log(sql);
            // rawQuery binds every argument as text. Against an INTEGER column SQLite converts it,
            // so where("mCategoryId", "=", 1) still matches the number 1.
            cursor = db.rawQuery(sql, selector.args());
            List rows = new ArrayList();
            while (cursor.moveToNext()) {
                // Each row needs an accessible no-argument constructor on the class.
                Object row = cls.getDeclaredConstructor().newInstance();
                for (Field f : fields(cls)) {
                    // Every mapped field needs a column of its own name, or getColumnIndexOrThrow
                    // throws and the call ends in LibException.
                    int column = cursor.getColumnIndexOrThrow(f.getName());
                    if (f.getType() == int.class) {
                        f.setInt(row, cursor.getInt(column));
                    } else if (f.getType() == long.class) {
                        f.setLong(row, cursor.getLong(column));
                    } else {
                        f.set(row, cursor.getString(column));
                    }
                }
                rows.add(row);
            }
            return rows;
        } catch (Exception e) {
            throw new LibException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** All rows of a class; null while none was ever stored. */
    public List findAll(Class cls) {
        return findAll(Selector.from(cls));
    }

    /** Saves a new row, creating the table first if needed, and gives the object its id. */
    public void save(Object entity) {
        try {
            List<Field> fields = fields(entity.getClass());
            StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(entity.getClass().getSimpleName()).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            Field id = null;
            for (Field f : fields) {
                // A field named id becomes the AUTOINCREMENT key. It is left out of the columns
                // and the INSERT, and is filled from the new row id instead.
                if (f.getName().equals("id")) {
                    id = f;
                    continue;
                }
                create.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
                // names, marks and values grow in step, so the third name pairs with the third ?
                // and the third bound value.
                names.append(names.length() == 0 ? "" : ", ").append(f.getName());
                marks.append(marks.length() == 0 ? "?" : ", ?");
                values.add(f.get(entity));
            }
            String sql = create.append(")").toString();
            log(sql);
            // Runs on every save; a table that already exists keeps the columns it has.
            db.execSQL(sql);
            long rowId = execute("INSERT INTO " + entity.getClass().getSimpleName() + " (" + names + ") VALUES (" + marks
                    + ")", values, true);
            if (id != null) {
                id.setInt(entity, (int) rowId);
            }
        } catch (Exception e) {
            throw new LibException(e);
        }
    }

    /** Updates the row with the object's id. */
    public void update(Object entity) {
        try {
            StringBuilder sets = new StringBuilder();
            List<Object> values = new ArrayList<Object>();
            Object id = null;
            for (Field f : fields(entity.getClass())) {
                if (f.getName().equals("id")) {
                    id = f.get(entity);
                    continue;
                }
                sets.append(sets.length() == 0 ? "" : ", ").append(f.getName()).append(" = ?");
                values.add(f.get(entity));
            }
            // The id goes last because the WHERE id = ? placeholder follows all the SET ones. An
            // object without an id field binds NULL there and changes no row.
            values.add(id);
            execute("UPDATE " + entity.getClass().getSimpleName() + " SET " + sets + " WHERE id = ?", values, false);
        } catch (Exception e) {
            throw new LibException(e);
        }
    }

    public void close() {
        db.close();
    }

    private long execute(String sql, List<Object> values, boolean insert) {
        log(sql);
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++) {
                // Placeholders count from 1. bindObjectToProgram binds null as NULL, Integer and
                // Long as integers, and String as text.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static List<Field> fields(Class cls) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : cls.getDeclaredFields()) {
            // Static fields are skipped and private ones made accessible. Only fields the class
            // itself declares count, not inherited ones.
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static void log(String sql) {
        if (debug) {
            Logger.debug(sql);
        }
    }
}
