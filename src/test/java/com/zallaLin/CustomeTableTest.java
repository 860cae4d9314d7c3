/*
 * Checks CustomeTable's per-column formats by asking each cell's renderer for the label it would
 * paint, then checks a set column width and sorting by a header click. Currency shows grouping and
 * two decimals and number shows up to two decimals, both right-aligned; text that is no number,
 * such as abc, is shown as it is. Date cells keep their text and are centered.
 */
package com.zallaLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Fixture.edt;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

class CustomeTableTest {

    /**
     * prepareRenderer returns the component set up for that one cell, so its text and alignment
     * are what the table would paint there.
     */
    static JLabel shown(JTable table, int row, int column) {
        return (JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column);
    }

    @Test
    void formattedTableFormatsSizesAndSorts() throws Exception {
        edt(() -> {
            CustomeTable table = new CustomeTable(
                    new String[] {"Harga", "Jumlah", "Kode", "Nama", "Tanggal"},
                    new Object[][] {
                        {"1234.5", "1234", "B", "Pensil", "2024-03-05"},
                        {"abc", "2.5", "A", "Buku", "2024-01-02"}});
            table.setColumnFormat(0, CustomeTable.CURRENCY);
            table.setColumnFormat(1, CustomeTable.NUMBER);
            table.setColumnFormat(2, CustomeTable.RIGHT);
            table.setColumnFormat(3, CustomeTable.CENTER);
            table.setColumnFormat(4, CustomeTable.DATE);

            assertEquals("1,234.50", shown(table, 0, 0).getText());
            assertEquals(SwingConstants.RIGHT, shown(table, 0, 0).getHorizontalAlignment());
            assertEquals("abc", shown(table, 1, 0).getText());
            assertEquals("1,234", shown(table, 0, 1).getText());
            assertEquals("2.5", shown(table, 1, 1).getText());
            assertEquals(SwingConstants.RIGHT, shown(table, 0, 1).getHorizontalAlignment());
            assertEquals(SwingConstants.RIGHT, shown(table, 0, 2).getHorizontalAlignment());
            assertEquals(SwingConstants.CENTER, shown(table, 0, 3).getHorizontalAlignment());
            assertEquals("2024-03-05", shown(table, 0, 4).getText());
            assertEquals(SwingConstants.CENTER, shown(table, 0, 4).getHorizontalAlignment());

            table.setColumnWidth(3, 150);
            assertEquals(150, table.getColumnModel().getColumn(3).getPreferredWidth());

            // After activateShorter a header click sorts: clicking Kode puts A before B, so view
            // row 0 now holds model row 1.
            table.activateShorter();
            JTableHeader header = table.getTableHeader();
            Rectangle kode = header.getHeaderRect(2);
            // The click lands 5 pixels inside the Kode header cell, as one click of button 1.
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
                    kode.x + 5, kode.y + 5, 1, false, MouseEvent.BUTTON1));
            assertEquals("A", table.getValueAt(0, 2));
            assertEquals(1, table.convertRowIndexToModel(0));
        });
    }
}
