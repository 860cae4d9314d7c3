/*
 * Checks the database helpers of com.zallaLin on the fixture tables gudang, barang and
 * barang_digudang, reset before each test. DBCombo fills combo boxes from a query; DBQuery reads
 * metadata, moves a cursor, finds rows and runs prepared statements. DBTable appends, edits,
 * cancels, deletes and refreshes rows of one table, and both AutoNumber and DBTable give the next
 * zero-padded code. Results are read back with separate fixture queries, so each check sees what
 * reached the database, not only what the object holds.
 */
package com.zallaLin;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Fixture.connection;
import static support.Fixture.exec;
import static support.Fixture.query;
import static support.Fixture.value;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Fixture;

class DatabaseTest {

    @BeforeEach
    void rows() throws Exception {
        Fixture.reset();
    }

    /**
     * makeActive comes last, after the connection and table name are set; getActive is true
     * afterwards.
     */
    static DBTable table(String name) throws Exception {
        DBTable table = new DBTable();
        table.setConnection(connection());
        table.setTableName(name);
        table.makeActive();
        return table;
    }

    @Test
    void comboFillerAddsOneItemARowWithNothingSelected() throws Exception {
        DBCombo filler = new DBCombo();
        filler.setConnection(connection());
        filler.setStrSql("select kd_brg, nm_brg from barang order by kd_brg");
        JComboBox<String> codes = new JComboBox<>();
        // With no column given the first column fills the combo; buildCombo(names, 2) takes the
        // second. Either way nothing is selected afterwards.
        filler.buildCombo(codes);
        assertEquals(3, codes.getItemCount());
        assertEquals("0001", codes.getItemAt(0));
        assertEquals(-1, codes.getSelectedIndex());

        JComboBox<String> names = new JComboBox<>();
        filler.buildCombo(names, 2);
        assertEquals("Penghapus", names.getItemAt(2));
        assertEquals(-1, names.getSelectedIndex());

        DBCombo failing = new DBCombo();
        failing.setConnection(connection());
        failing.setStrSql("select kd_brg from barang_hilang");
        // A query on a table that doesn't exist leaves codes with no items, so the three put in
        // before are gone, and no exception reaches the test.
        failing.buildCombo(codes);
        assertEquals(0, codes.getItemCount());
    }

    @Test
    void queryReadsMetadataRowsAndParameters() throws Exception {
        DBQuery q = query("select kd_brg, nm_brg as nama, harga from barang order by kd_brg");
        // getColumnNames gives the table's column names and getColumnCaption the labels, so the
        // alias nama shows only in the captions.
        assertEquals(List.of("kd_brg", "nm_brg", "harga"), q.getColumnNames());
        assertEquals(List.of("kd_brg", "nama", "harga"), q.getColumnCaption());
        assertEquals("VARCHAR", q.getTypeName(0));
        assertEquals("DOUBLE", q.getTypeName(2));
        // kd_brg's width is 4, and the default widths of the three columns add up to 100 within 2.
        assertEquals(4, q.getColumnWitdhs()[0]);
        assertEquals(100, q.getDefaultColumnWitdhs()[0] + q.getDefaultColumnWitdhs()[1]
                + q.getDefaultColumnWitdhs()[2], 2);
        assertEquals(3, q.getRowCount());

        q.first();
        assertEquals("0001", q.getString(1));
        // After first, next moves to the second row, read here by alias and by index; getInt gives
        // 2000 from the same 2000.0 price.
        assertTrue(q.next());
        assertEquals("Pensil", q.getString("nama"));
        assertEquals(2000.0, q.getDouble("harga"));
        assertEquals(2000, q.getInt(3));
        assertTrue(q.last());
        assertFalse(q.next());
        // When found, locate leaves the cursor on the matching row, so getString(2) then reads its
        // name.
        assertTrue(q.locate("0002"));
        assertEquals("Pensil", q.getString(2));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // displayMetaData prints to System.out, so the output is caught in a buffer and System.out
        // is put back in finally even if the call throws.
        System.setOut(new PrintStream(printed));
        try {
            q.displayMetaData();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("kd_brg, nm_brg, harga"), printed.toString());

        // The same DBQuery is reused: setStrSql with preparedStatement replaces the statement,
        // params() sets values by 1-based index, and makeResulsetPrepared runs the select, which
        // finds one row.
        q.setStrSql("update barang set harga = ? where kd_brg = ?");
        q.preparedStatement();
        q.params().setDouble(1, 1750);
        q.params().setString(2, "0003");
        q.executeUpdate();
        q.setStrSql("select nm_brg, harga from barang where kd_brg = ?");
        q.preparedStatement();
        q.params().setString(1, "0003");
        q.makeResulsetPrepared();
        assertEquals(1, q.getRowCount());
        assertTrue(q.next());
        assertEquals("Penghapus", q.getString(1));
        assertEquals(1750.0, q.getDouble(2));
    }

    @Test
    void locateNotFoundKeepsTheCursorRow() throws Exception {
        DBQuery q = query("select kd_brg, nm_brg from barang order by kd_brg");
        // absolute(2) puts the cursor on Pensil, and a failed locate leaves it there.
        q.absolute(2);
        assertFalse(q.locate("9999"));
        assertEquals("Pensil", q.getString(2));
        // With a field name locate searches only that column, so Pensil is not found in kd_brg.
        assertFalse(q.locate("Pensil", "kd_brg"));
        assertTrue(q.locate("0003", "kd_brg"));
        assertEquals("Penghapus", q.getString(2));

        DBQuery stock = query("select b.kd_brg, d.jumlah from barang b left join barang_digudang d"
                + " on d.kd_brg = b.kd_brg and d.kd_gd = 'G2' order by b.kd_brg");
        // Searching a jumlah column that comes from a left join runs without an exception; 5 is
        // not found.
        assertFalse(stock.locate("5", "jumlah"));
    }

    @Test
    void defaultWidthsAreZeroWhenEverySizeIsZero() throws Exception {
        // When every column size is zero, each default width comes out as 0.
        assertArrayEquals(new int[] {0, 0}, query("select '' as a, '' as b").getDefaultColumnWitdhs());
    }

    @Test
    void tableAppendsEditsCancelsDeletesAndRefreshes() throws Exception {
        DBTable gudang = table("gudang");
        assertTrue(gudang.getActive());
        // setRowCount is called before the count is read; it starts at 2 and then follows the
        // append and the delete below.
        gudang.setRowCount();
        assertEquals(2, gudang.getRowCount());

        gudang.append();
        gudang.updateString("kd_gd", "G3");
        gudang.updateString("nm_gd", "Gudang Baru");
        gudang.post();
        assertEquals("Gudang Baru", value("select nm_gd from gudang where kd_gd = ?", "G3"));
        assertEquals(3, gudang.getRowCount());

        assertTrue(gudang.locate("G2"));
        gudang.edit();
        gudang.updateString("nm_gd", "Gudang Timur");
        gudang.post();
        assertEquals("Gudang Timur", value("select nm_gd from gudang where kd_gd = ?", "G2"));

        gudang.edit();
        gudang.updateString("nm_gd", "Batal");
        // cancel drops the pending edit, so the post after it writes nothing and G2 keeps Gudang
        // Timur; a cancelled append likewise never inserts G4.
        gudang.cancel();
        gudang.post();
        assertEquals("Gudang Timur", value("select nm_gd from gudang where kd_gd = ?", "G2"));

        gudang.append();
        gudang.updateString("kd_gd", "G4");
        gudang.updateString("nm_gd", "Batal");
        gudang.cancel();
        gudang.post();
        assertNull(value("select nm_gd from gudang where kd_gd = ?", "G4"));

        exec("update gudang set nm_gd = ? where kd_gd = ?", "Gudang Pusat", "G1");
        // refresh picks up a change made through another statement.
        gudang.refresh();
        assertTrue(gudang.locate("G1"));
        assertEquals("Gudang Pusat", gudang.getString("nm_gd"));
    }

    @Test
    void deleteRefusesARowThatADependentTableStillUses() throws Exception {
        exec("insert into gudang (kd_gd, nm_gd) values (?, ?)", "G3", "Gudang Kosong");
        DBTable gudang = table("gudang");
        gudang.setRowCount();
        // With a dependent table and field set, delete refuses G1, which barang_digudang still
        // uses, and removes G3, which it doesn't, bringing the count down to 2.
        gudang.addDependenceTable("barang_digudang");
        gudang.setDependenceField("kd_gd");

        assertTrue(gudang.locate("G1"));
        assertFalse(gudang.delete());
        assertEquals("Gudang Utama", value("select nm_gd from gudang where kd_gd = ?", "G1"));

        assertTrue(gudang.locate("G3"));
        assertTrue(gudang.delete());
        assertNull(value("select nm_gd from gudang where kd_gd = ?", "G3"));
        assertEquals(2, gudang.getRowCount());

        DBTable barang = table("barang");
        // A dependent table that doesn't exist also makes delete return false, and the row stays.
        barang.addDependenceTable("barang_hilang");
        barang.setDependenceField("kd_brg");
        assertTrue(barang.locate("0003"));
        assertFalse(barang.delete());
        assertEquals("Penghapus", value("select nm_brg from barang where kd_brg = ?", "0003"));
    }

    @Test
    void nextNumberIsMaxPlusOneOrCountPlusOneZeroPadded() throws Exception {
        // With codes 0001, 0002 and 0007, AutoNumber gives the highest plus one, 0008, while
        // DBTable's getAutoNumberInt gives the row count plus one, 0004; both pad to four digits.
        exec("update barang set kd_brg = ? where kd_brg = ?", "0007", "0003");
        AutoNumber auto = new AutoNumber();
        auto.setConnection(connection());
        auto.setTableName("barang");
        assertEquals("0008", auto.getAutoNumberInt());
        assertEquals("0004", table("barang").getAutoNumberInt());
    }

    @Test
    void nextNumberOfAnEmptyTableIsOne() throws Exception {
        // With barang emptied, both ways give 0001.
        exec("delete from barang_digudang");
        exec("delete from barang");
        AutoNumber auto = new AutoNumber();
        auto.setConnection(connection());
        auto.setTableName("barang");
        assertEquals("0001", auto.getAutoNumberInt());
        assertEquals("0001", table("barang").getAutoNumberInt());
    }
}
