/*
 * A JTable over a DefaultTableModel built from a title array and a row array, with helpers that
 * set a column's renderer or preferred width by column index and can turn on sorting. The model
 * and column model are kept as fields so the helpers reuse them, and tc just holds the last column
 * touched.
 */
package com.zallaLin;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

@SuppressWarnings("serial")
public class CustomeTable extends JTable {
    
    private DefaultTableModel model;
    private TableColumnModel tcm;
    private TableColumn tc;

    /**
     * Format codes for setColumnFormat, whose switch tests the literal values 0 to 4 rather than
     * these fields.
     */
    public static int CURRENCY = 0, NUMBER = 1, RIGHT = 2, CENTER = 3, DATE = 4;

    public CustomeTable(String[] title, Object[][] data) {
        model = new DefaultTableModel(data, title);
        this.setModel(model);
        tcm = this.getColumnModel();
    }

    public void setColumnFormat(int column, int format) {
        tc = tcm.getColumn(column);

        switch (format) {
            case 0: //for currency
                tc.setCellRenderer(new CurrencyCell());
                break;
            case 1: //for number
                tc.setCellRenderer(new NumberCell());
                break;
            case 2: //for rigth
                tc.setCellRenderer(new AlignCell(SwingConstants.RIGHT));
                break;
            case 3: //center
                tc.setCellRenderer(new AlignCell(SwingConstants.CENTER));
                break;
            // DATE gets the same centred alignment as CENTER and no date formatting.
            case 4: //for date
                tc.setCellRenderer(new AlignCell(SwingConstants.CENTER));
                break;
            // Any other code leaves the column's current renderer in place.
            default:
                
        }
    }

    public void setColumnWidth(int column, int width) {
        tc = tcm.getColumn(column);
        tc.setPreferredWidth(width);
    }

    public void activateShorter() {
        // The sorter is bound to the model made in the constructor, and clicking a header sorts
        // the view without reordering the model's rows.
        RowSorter<TableModel> sorter = new TableRowSorter<>(model);
        this.setRowSorter(sorter);
    }
}
