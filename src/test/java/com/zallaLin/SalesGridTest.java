/*
 * Drives the sales grids through their JTable. MyTableList shows a query and moves that query's
 * cursor with the selection; MyTable edits the rows of one sales query; MyTableInput starts empty
 * and fills each row from a lookup query of items. Cells are set with the fixture's pick and enter
 * helpers, and rows are added by Enter or Tab sent to the table. isTableValueValid runs through
 * the fixture's shown helper, which reports its result and the message shown, so duplicate codes
 * and zero subtotals can be checked word for word.
 */
package com.zallaLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Fixture.edt;
import static support.Fixture.enter;
import static support.Fixture.focus;
import static support.Fixture.pick;
import static support.Fixture.query;
import static support.Fixture.shown;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Fixture;

class SalesGridTest {
    /**
     * The lookup list: code, name and price of each item, in code order 0001, 0002, 0003.
     */
    static final String ITEMS = "select kd_brg, nm_brg, harga from barang order by kd_brg";

    @BeforeEach
    void rows() throws Exception {
        Fixture.reset();
    }

    /**
     * Captions and widths are set before setDBList, the order the Example window also uses.
     */
    static MyTableInput input() throws Exception {
        MyTableInput grid = new MyTableInput();
        grid.setupColumnHeader(new Vector<>(Arrays.asList("Kode", "Nama", "Harga", "Jumlah",
                "Subtotal")), new int[] {60, 150, 80, 60, 90});
        grid.setDBList(query(ITEMS));
        return grid;
    }

    /**
     * Selects a row and then sends Enter as a KEY_TYPED event; whether a row is added depends on
     * the row selected.
     */
    static void typeEnter(JTable table, int row) throws Exception {
        edt(() -> table.changeSelection(row, 0, false, false));
        edt(() -> table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_TYPED,
                System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n')));
    }

    /**
     * Tab is posted to the system event queue instead of being dispatched at once, so the event
     * thread handles it later and the next edt call checks its effect.
     */
    static void typeTab(JTable table, int row, int column) throws Exception {
        edt(() -> table.changeSelection(row, column, false, false));
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(table,
                KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB, '\t'));
    }

    @Test
    void listShowsTheRowsAndMovesTheCursorToTheChosenRow() throws Exception {
        DBQuery barang = query(ITEMS);
        edt(() -> {
            assertTrue(new MyTableList().isEnabled());
            MyTableList list = new MyTableList();
            list.setDB(barang);
            list.showData();
            assertEquals(3, list.getRowCount());
            // getData counts rows and columns from 0, but getRowSelected gives 3 for view row 2,
            // so it counts from 1; the selection also moved the DBQuery cursor, so barang reads
            // 0003.
            assertEquals("Pensil", list.getData(1, 1));
            assertEquals(3500.0, list.getData(0, 2));

            JTable table = list.getJTableObject();
            table.changeSelection(2, 1, false, false);
            assertEquals(3, list.getRowSelected());
            assertEquals("0003", barang.getString(1));

            // With the Currency style the price 3500.0 is rendered as 3,500.00.
            list.setupColumnStyle(2, MyTableList.TypeColumn.Currency);
            JLabel price = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 2), 0, 2);
            assertEquals("3,500.00", price.getText());

            // Even with an empty array, setHeader leaves the panel with one child component.
            list.setHeader(new int[0]);
            assertEquals(1, list.getComponentCount());
        });
    }

    @Test
    void salesGridOverOneQueryFillsPicksAndAddsRowsOnEnter() throws Exception {
        DBQuery sales = query("select kd_brg, nm_brg, harga, 2 as jumlah, harga * 2 as subtotal"
                + " from barang order by kd_brg");
        MyTable grid = new MyTable();
        edt(() -> {
            grid.setDB(sales);
            grid.showData();
            // After setupComboCell, picking a code fills the row from the matching item: 0002
            // gives Pensil, 2000 and a subtotal of 2000 × 2 = 4000; picking a name fills the code.
            grid.setupComboCell();
        });
        JTable table = grid.getJTableObject();
        edt(() -> {
            MyTable other = new MyTable();
            other.setDB(query(ITEMS));
            other.setHeader(new int[] {3});
            assertEquals(1, other.getComponentCount());
            assertEquals(3, grid.getRowCount());
            pick(table, 2, 0, "0002");
            assertEquals("Pensil", grid.getData(2, 1));
            assertEquals(2000.0, grid.getData(2, 2));
            assertEquals(4000.0, grid.getData(2, 4));
            pick(table, 2, 1, "Buku Tulis");
            assertEquals("0001", grid.getData(2, 0));
            // Entering quantity 3 recomputes the subtotal as price times quantity; row 2 now holds
            // 0001, so 3500 × 3 = 10500.
            enter(table, 2, 3, "3");
            assertEquals(10500.0, grid.getData(2, 4));
        });

        focus(table);
        // Enter on row 0 adds nothing; Enter on the last row adds an empty row, and Tab from the
        // last column of the new last row adds another.
        typeEnter(table, 0);
        assertEquals(3, grid.getRowCount());
        typeEnter(table, 2);
        assertEquals(4, grid.getRowCount());
        assertEquals("", grid.getData(3, 0));
        typeTab(table, 3, 4);
        edt(() -> {
            assertEquals(5, grid.getRowCount());
            assertEquals("", grid.getData(4, 0));
            Fixture.Shown check = shown(grid::isTableValueValid);
            assertFalse(check.result());
            // The grid now holds 0001 twice and empty rows with no subtotal, so both faults appear
            // in one message.
            assertEquals("Kesalahan data detil: Duplikasi item,  Subtotal Nol", check.message());
        });
    }

    @Test
    void salesEntryGridFillsFromTheCodeOrTheNameAndAddsRowsOnTab() throws Exception {
        MyTableInput grid = input();
        JTable table = grid.getJTableObject();
        edt(() -> {
            MyTableInput other = input();
            JTable old = other.getJTableObject();
            other.setHeader(new int[] {0, 1, 3});
            assertEquals(1, other.getComponentCount());
            // setHeader puts in a new JTable, and the old one no longer listens to the model.
            assertFalse(Arrays.asList(((MyModelTable) old.getModel()).getTableModelListeners())
                    .contains(old));

            grid.addNewRow();
            pick(table, 0, 0, "0002");
            assertEquals("Pensil", grid.getData(0, 1));
            assertEquals(2000.0, grid.getData(0, 2));
            // A picked item's subtotal stays 0 until a quantity is entered; then 2000 × 3 = 6000.
            assertEquals(0.0, grid.getData(0, 4));
            enter(table, 0, 3, "3");
            assertEquals(6000.0, grid.getData(0, 4));

            grid.addNewRow();
            pick(table, 1, 1, "Penghapus");
            assertEquals("0003", grid.getData(1, 0));
            assertEquals(1500.0, grid.getData(1, 2));
            enter(table, 1, 3, "2");
            assertEquals(3000.0, grid.getData(1, 4));
            assertTrue(shown(grid::isTableValueValid).result());
        });

        focus(table);
        // Tab from the last cell of the last row adds row 2 and moves the selection to its first
        // column; that empty row then fails the zero-subtotal check.
        typeTab(table, 1, 4);
        edt(() -> {
            assertEquals(3, grid.getRowCount());
            assertEquals(2, table.getSelectedRow());
            assertEquals(0, table.getSelectedColumn());
            Fixture.Shown check = shown(grid::isTableValueValid);
            assertFalse(check.result());
            assertEquals("Kesalahan data detil:  Subtotal Nol", check.message());
        });
    }

    @Test
    void salesEntryRejectsDuplicatesAndZeroSubtotals() throws Exception {
        edt(() -> {
            MyTableInput grid = input();
            JTable table = grid.getJTableObject();
            grid.addNewRow();
            pick(table, 0, 0, "0001");
            enter(table, 0, 3, "1");
            grid.addNewRow();
            pick(table, 1, 0, "0001");
            enter(table, 1, 3, "1");

            Fixture.Shown duplicate = shown(grid::isTableValueValid);
            assertFalse(duplicate.result());
            assertEquals("Kesalahan data detil: Duplikasi item", duplicate.message());

            // Changing the code ends the duplicate, but quantity 0 makes the subtotal 0.
            pick(table, 1, 0, "0002");
            enter(table, 1, 3, "0");
            Fixture.Shown zero = shown(grid::isTableValueValid);
            assertFalse(zero.result());
            assertEquals("Kesalahan data detil:  Subtotal Nol", zero.message());
        });
    }
}
