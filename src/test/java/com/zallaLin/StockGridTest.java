/*
 * Checks the stock grids: MyTableAdjust sets a counted amount against the recorded stock of one
 * warehouse, and MyTableTransfer moves an amount from one warehouse to another. Both take an item
 * query as their lookup list and warehouse combos; picking an item fills its stock for the chosen
 * warehouse and disables the warehouse combo until the grid is empty again. isTableValueValid runs
 * through the fixture's shown helper, and the rejected helper reads the message of a check that
 * must fail.
 */
package com.zallaLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Fixture.edt;
import static support.Fixture.enter;
import static support.Fixture.pick;
import static support.Fixture.query;
import static support.Fixture.shown;

import com.alneRel.ComboUI;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Fixture;

class StockGridTest {
    /**
     * One width for each of the five columns.
     */
    static final int[] WIDTHS = {60, 150, 80, 60, 90};

    @BeforeEach
    void rows() throws Exception {
        Fixture.reset();
    }

    static MyTableAdjust adjust() throws Exception {
        MyTableAdjust grid = new MyTableAdjust();
        grid.setupColumnHeader(new Vector<>(Arrays.asList("Kode", "Nama", "Stok", "Fisik",
                "Selisih")), WIDTHS);
        grid.setDBList(query("select kd_brg, nm_brg, harga from barang order by kd_brg"));
        return grid;
    }

    static MyTableTransfer transfer() throws Exception {
        MyTableTransfer grid = new MyTableTransfer();
        grid.setupColumnHeader(new Vector<>(Arrays.asList("Kode", "Nama", "Stok", "Jumlah",
                "Sisa")), WIDTHS);
        grid.setDBList(query("select kd_brg, nm_brg, harga from barang order by kd_brg"));
        return grid;
    }

    /**
     * Asserts the check failed and returns the message it showed, so each case can compare the
     * exact text.
     */
    static String rejected(Fixture.Shown check) {
        assertFalse(check.result());
        return check.message();
    }

    @Test
    void adjustmentFillsTheStockOfTheChosenWarehouseAndGivesTheDifference()
            throws Exception {
        edt(() -> {
            MyTableAdjust grid = adjust();
            JTable table = grid.getJTableObject();
            // A second grid built beside the first still has zero rows later, so rows added to one
            // grid don't show in the other.
            MyTableAdjust other = adjust();
            ComboUI gudang = grid.getGudang();
            assertEquals("Gudang Cabang", gudang.getItemAt(1));
            // Index 1 is G2, Gudang Cabang, where item 0001 has a stock of 10.
            gudang.setSelectedIndex(1);

            grid.addNewRow();
            pick(table, 0, 0, "0001");
            assertFalse(gudang.isEnabled());
            assertEquals("Buku Tulis", grid.getData(0, 1));
            assertEquals(10.0, grid.getData(0, 2));
            // The counted column starts equal to the stock, so the difference is 0; entering 8
            // gives 8 − 10 = −2.
            assertEquals(10.0, grid.getData(0, 3));
            assertEquals(0.0, grid.getData(0, 4));
            enter(table, 0, 3, "8");
            assertEquals(-2.0, grid.getData(0, 4));
            assertEquals(0, other.getRowCount());
            assertTrue(shown(grid::isTableValueValid).result());

            grid.removeRow(0);
            // Removing the only row enables the warehouse combo again.
            assertTrue(gudang.isEnabled());
        });
    }

    @Test
    void adjustmentDropsNullRowsAndRejectsEmptyDuplicateAndZero() throws Exception {
        edt(() -> {
            MyTableAdjust grid = adjust();
            JTable table = grid.getJTableObject();
            grid.getGudang().setSelectedIndex(0);
            grid.addRow(new Object[5]);
            grid.addNewRow();
            grid.addRow(new Object[5]);
            // removeNullValue drops the two all-null rows and keeps the one from addNewRow, whose
            // code cell holds an empty string.
            grid.removeNullValue();
            assertEquals(1, grid.getRowCount());
            assertEquals("", grid.getData(0, 0));
            grid.removeRow(0);
            // With no rows left the check fails with the empty-grid message.
            assertEquals("Kesalahan data detil: masih kosong \n",
                    rejected(shown(grid::isTableValueValid)));

            grid.addNewRow();
            pick(table, 0, 0, "0002");
            grid.addNewRow();
            pick(table, 1, 0, "0002");
            // Both rows hold 0002, giving the duplicate message; no count was entered, so each
            // difference is 0 and that fault is added too.
            assertEquals("Kesalahan data detil: Duplikasi item \n,  Selisih Nol",
                    rejected(shown(grid::isTableValueValid)));
        });
    }

    @Test
    void transferFillsTheOriginStockAndGivesWhatRemains() throws Exception {
        edt(() -> {
            MyTableTransfer grid = transfer();
            JTable table = grid.getJTableObject();
            // Origin index 0 and destination index 1; Pensil has 50 at the origin, and what
            // remains starts at 50 until an amount is entered, then 50 − 20 = 30.
            grid.getGudangFrom().setSelectedIndex(0);
            grid.getGudangTo().setSelectedIndex(1);

            grid.addNewRow();
            pick(table, 0, 1, "Pensil");
            assertFalse(grid.getGudangFrom().isEnabled());
            assertEquals("0002", grid.getData(0, 0));
            assertEquals(50.0, grid.getData(0, 2));
            assertEquals(50.0, grid.getData(0, 4));
            enter(table, 0, 3, "20");
            assertEquals(30.0, grid.getData(0, 4));
            assertTrue(shown(grid::isTableValueValid).result());
        });
    }

    @Test
    void transferRejectsEmptyZeroTooMuchSameWarehouseAndDuplicates() throws Exception {
        edt(() -> {
            MyTableTransfer grid = transfer();
            JTable table = grid.getJTableObject();
            grid.getGudangFrom().setSelectedIndex(0);
            grid.getGudangTo().setSelectedIndex(1);
            assertEquals("Kesalahan data detil: masih kosong \n",
                    rejected(shown(grid::isTableValueValid)));

            grid.addRow(new Object[5]);
            grid.addNewRow();
            grid.removeNullValue();
            assertEquals(1, grid.getRowCount());
            pick(table, 0, 0, "0002");
            // Each later step leaves one fault: amount 0, then 60 against 50 in stock, then the
            // same warehouse as origin and destination, then 0002 on two rows.
            assertEquals("Kesalahan data detil: (Pensil) Jumlah transfer tidak boleh Nol \n",
                    rejected(shown(grid::isTableValueValid)));
            enter(table, 0, 3, "60");
            assertEquals("Kesalahan data detil:  (Pensil) Melebihi kapasitas transfer",
                    rejected(shown(grid::isTableValueValid)));
            enter(table, 0, 3, "20");
            grid.getGudangTo().setSelectedIndex(0);
            assertEquals("Kesalahan data detil:  Gudang asal dan tujuan tidak boleh sama",
                    rejected(shown(grid::isTableValueValid)));

            grid.getGudangTo().setSelectedIndex(1);
            grid.addNewRow();
            pick(table, 1, 0, "0002");
            enter(table, 1, 3, "10");
            assertEquals("Kesalahan data detil: Duplikasi item \n",
                    rejected(shown(grid::isTableValueValid)));
            grid.removeRow(1);
            // Removing both rows, last first, enables the origin combo again.
            grid.removeRow(0);
            assertTrue(grid.getGudangFrom().isEnabled());
        });
    }
}
