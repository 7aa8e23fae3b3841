/*
 * Exercises DbHelper and Selector against Robolectric's SQLite: reading before any save,
 * filtering, ordering, limits, updates and errors. Each test opens a helper before and closes it
 * after, and the small helpers save entities so later queries have rows to find.
 */
package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.a.a.a.c.Selector;
import com.a.a.a.c.Condition;
import com.a.a.errors.LibException;
import com.zenviria.kidenglish.vo.NoteImpl;
import com.zenviria.kidenglish.vo.Resource;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private DbHelper db;

    @Before
    public void open() {
        db = DbHelper.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Returns the saved object, whose id field save has just filled, so update can find its row.
     */
    private NoteImpl note(int id) {
        NoteImpl note = new NoteImpl();
        note.setNoteId(id);
        note.setNoteContent("note " + id);
        db.save(note);
        return note;
    }

    private void word(int id, int category, String en) {
        Resource r = new Resource();
        r.setResourceId(id);
        r.setCategoryId(category);
        r.setWordEn(en);
        db.save(r);
    }

    private static String words(List rows) {
        StringBuilder s = new StringBuilder();
        for (Object row : rows) {
            s.append(((Resource) row).getWordEn()).append(' ');
        }
        return s.toString().trim();
    }

    private static String noteIds(List rows) {
        StringBuilder s = new StringBuilder();
        for (Object row : rows) {
            s.append(((NoteImpl) row).getNoteId()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void findsByEqualsNotEqualsAndAndedCondition() {
        // Before the first save the Resource table does not exist, so both the plain and the
        // filtered read give null.
        assertNull(db.findAll(Resource.class));
        assertNull(db.findAll(Selector.from(Resource.class).where("mCategoryId", "=", 1)));
        word(101, 1, "cat");
        word(102, 1, "dog");
        word(103, 1, "bird");
        word(201, 2, "apple");
        assertEquals(4, db.findAll(Resource.class).size());
        // Ordering by the autoincrement id returns rows in the order they were saved.
        assertEquals("cat dog bird", words(db.findAll(Selector.from(Resource.class).where("mCategoryId", "=", 1).orderBy("id"))));
        // Both conditions are and-ed: category 1 minus resource 101 leaves dog and bird.
        assertEquals("dog bird", words(db.findAll(Selector.from(Resource.class).where("mResourceId", "<>", 101)
                .where(Condition.of("mCategoryId", "=", 1)).orderBy("id"))));
        // a value given as text still matches an integer column, as CategoryUtil asks isAvailable = "1"
        assertEquals("apple", words(db.findAll(Selector.from(Resource.class).where("mCategoryId", "=", "2"))));
        // a value is bound, never spliced into the statement
        assertEquals(0, db.findAll(Selector.from(Resource.class).where("mWordEn", "=", "x' OR '1'='1")).size());
    }

    @Test
    public void ordersAscendingDescendingAndLimits() {
        note(2014090102);
        note(2014090101);
        note(2014090103);
        // The notes were saved as 102, 101, 103, so only the ORDER BY puts them in sequence.
        assertEquals("2014090101 2014090102 2014090103", noteIds(db.findAll(Selector.from(NoteImpl.class).orderBy("mNoteId"))));
        assertEquals("2014090103 2014090102 2014090101", noteIds(db.findAll(Selector.from(NoteImpl.class).orderBy("mNoteId", true))));
        // The limit applies after the descending order, keeping the two largest ids.
        assertEquals("2014090103 2014090102", noteIds(db.findAll(Selector.from(NoteImpl.class).orderBy("mNoteId", true).limit(2))));
        // A limit above the row count returns every row, here all three, in whatever order
        // RANDOM() gives.
        assertEquals(3, db.findAll(Selector.from(NoteImpl.class).orderBy("RANDOM()").limit(5)).size());
    }

    @Test
    public void updatesOnlyTheRowWithTheObjectsId() {
        NoteImpl first = note(2014090101);
        note(2014090102);
        // Read state and content change only on first; the second note must stay unread with its
        // saved text.
        first.setRead(1);
        first.setNoteContent("changed");
        db.update(first);
        // The text "0" matches the INTEGER column, as the number 1 does in the query below.
        List unread = db.findAll(Selector.from(NoteImpl.class).where("mRead", "=", "0"));
        assertEquals("2014090102", noteIds(unread));
        assertEquals("note 2014090102", ((NoteImpl) unread.get(0)).getNoteContent());
        List read = db.findAll(Selector.from(NoteImpl.class).where("mRead", "=", 1));
        assertEquals("changed", ((NoteImpl) read.get(0)).getNoteContent());
    }

    @Test
    public void failingStatementThrowsLibException() {
        note(1);
        try {
            // A column the table lacks makes the query fail, and findAll reports it as
            // LibException rather than as the SQLite error.
            db.findAll(Selector.from(NoteImpl.class).where("noSuchColumn", "=", 1));
            fail();
        } catch (LibException expected) {
        }
    }
}
