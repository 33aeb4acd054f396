package com.orm.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milador.database.model.Board;
import com.milador.database.model.User;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

import java.util.Date;

import org.junit.Test;

/**
 * Table and column naming, natural ordering and column types that Sugar's callers rely on.
 */
public class NamingRulesTest {

    @Table(name = "EXAM_TABLE")
    static class Named {
        @Column(name = "custom_col", unique = false, notNull = false)
        String renamed;
        String examId;
    }

    @Table(name = "")
    static class URLPath {
    }

    @Test
    public void tableAndColumnNames() throws Exception {
        assertEquals("EXAM_TABLE", d.a(Named.class));
        assertEquals("URL_PATH", d.a(URLPath.class));
        assertEquals("BOARDANALYTICS", d.a(com.milador.database.model.Boardanalytics.class));
        assertEquals("custom_col", d.a(Named.class.getDeclaredField("renamed")));
        assertEquals("EXAM_ID", d.a(Named.class.getDeclaredField("examId")));
        assertEquals("_id", d.a("_ID"));
        assertEquals("EXAMYEARS", d.a("exam_years"));
    }

    @Test
    public void digitRunsCompareByValue() {
        e comparator = new e();
        assertTrue(comparator.compare("file2", "file10") < 0);
        assertTrue(comparator.compare("file10", "file2") > 0);
        assertTrue(comparator.compare("a12b", "a12c") < 0);
        assertTrue(comparator.compare("v0", "v00") < 0);
        assertEquals(0, comparator.compare("same 7", "same 7"));
    }

    @Test
    public void columnTypes() {
        assertEquals("INTEGER", f.a(boolean.class));
        assertEquals("INTEGER", f.a(Long.class));
        assertEquals("INTEGER", f.a(User.class));
        assertEquals("INTEGER NULL", f.a(Date.class));
        assertEquals("BLOB", f.a(byte[].class));
        assertEquals("FLOAT", f.a(Double.class));
        assertEquals("TEXT", f.a(String.class));
        assertEquals("", f.a(Board[].class));
    }
}
