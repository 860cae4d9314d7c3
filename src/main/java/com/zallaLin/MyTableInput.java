/*
 * A Swing panel that wraps a JTable over a MyModelTable and serves as a line-item entry grid.
 * Columns 0 and 1 are combo boxes filled from the DB cursor with the values of its columns 1 and
 * 2, and picking in either one fills the other. Column 2 takes a price from DB column 3, and
 * column 4 holds price times the quantity in column 3. The table must be built first, through
 * setupColumnHeader or setHeader, which call initModel. Only then can setDBList, the combo setup
 * or the style methods run, since they read the table's column model. The panel listens to its own
 * model so that edits drive this syncing, and row selection moves the DB cursor.
 */
package com.zallaLin;

import com.util.Utility;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Registers itself as listener on its own model in the constructor, so every model change,
 * including the ones this class writes, passes through tableChanged.
 */
public class MyTableInput extends JPanel implements TableModelListener {

    //**********************************************************************
    //combo 3 kolom
    //**********************************************************************
    JComboBox comboBox1;
    JComboBox comboBox2;
    /**
     * Shared cursor: row selection, combo setup and tableChanged all reposition it with absolute,
     * so its current row changes as the user works.
     */
    private DB db;
    private boolean DEBUG = false;
    /**
     * Each instance has its own model and table.
     */
    private MyModelTable myModelTable;
    private JTable table;
    /**
     * Null until setColumnWidth runs; getAllColumnsWidth and adjustColumnWidh iterate over it.
     */
    private int[] columsWidth;
    private Vector columns;
    /**
     * A value of 0 tells initModel to use the sum of the column widths instead.
     */
    private int tableWidth = 200;
    private int tableHeight = 200;
    private boolean ALLOW_ROW_SELECTION = true;
    /**
     * One-based, with 0 meaning nothing is selected; selecting table row 2 stores 3. colmnSelected
     * follows the same rule for columns.
     */
    private int rowSelected;
    private int colmnSelected;
    private JPanel parent;

    /** Creates a new instance of MyTableInput */
    public MyTableInput() {
        // One row with any number of columns, so the single scroll pane added later fills the
        // panel.
        super(new GridLayout(1, 0));
        myModelTable = new MyModelTable();
        columns = new Vector();
        myModelTable.addTableModelListener(this);
    }

    /**
     * Table rows are zero-based and the cursor's absolute position is one-based, so table row 0
     * maps to cursor row 1.
     */
    private void selectData(int row) {
        if ((db != null) && (row >= 0)) {
            db.absolute(row + 1);
        }

    }

    /**
     * Needs the table built already, because setupComboCell reads its column model; any exception
     * is printed and swallowed, leaving db set but combos possibly missing.
     */
    public void setDBList(DB value) {
        try {
            db = value;

            setupComboCell();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Picks a Java wrapper by the upper-cased type name of the column; any name not listed falls
     * back to the string value.
     */
    private Object getDataType(int column) throws SQLException {
        String type = db.getTypeName(column - 1);
        if (type.toUpperCase().equals("VARCHAR")) {
            return db.getString(column);
        } else if (type.toUpperCase().equals("INTEGER UNSIGNED")) {
            return db.getString(column);
        } else if (type.toUpperCase().equals("LONG")) {
            return new Long(db.getLong(column));
        } else if (type.toUpperCase().equals("SHORT")) {
            return new Integer(db.getInt(column));
        } else if (type.toUpperCase().equals("SMALLINT")) {
            return new Integer(db.getInt(column));
        } else if (type.toUpperCase().equals("LONGLONG")) {
            return new Long(db.getLong(column));
        } else if (type.toUpperCase().equals("DECIMAL")) {
            return new Double(db.getDouble(column));
        } else if (type.toUpperCase().equals("DOUBLE")) {
            return new Double(db.getDouble(column));
        } else if (type.toUpperCase().equals("FLOAT")) {
            return new Float(db.getFloat(column));
        } else if (type.toUpperCase().equals("DATE")) {
            return db.getDate(column);
        } else if (type.toUpperCase().equals("TIME")) {
            return db.getTime(column);
        } else {
            return db.getString(column);
        }
    }

    public void removeRow(int row) {
        myModelTable.removeRow(row);
    }

    public void removeAllRows() {
        // Setting the row count to zero drops every row while keeping the columns.
        myModelTable.setRowCount(0);
    }

    public void setParent(JPanel value) {
        parent = value;
        // Adds this panel at BorderLayout.CENTER, so the given parent is expected to use a
        // BorderLayout.
        parent.add(this, BorderLayout.CENTER);
    }

    public void setWidth(int value) {
        tableWidth = value;
    }

    public void setHeight(int value) {
        tableHeight = value;
    }

    public void setColumnWidth(int[] value) {
        columsWidth = value;
        // The table width becomes the sum of the column widths, e.g. {100, 150, 80} gives 330,
        // overriding any earlier setWidth.
        setWidth(getAllColumnsWidth());
    }

    public int[] getColumnWidth() {
        return columsWidth;
    }

    public void setColumnNames(Vector value) {
        columns = value;
    }

    public void RenameCol(int vCol, String vName) {
        columns.setElementAt(vName, vCol);
    }

    public Vector getColumnNames() {
        return columns;
    }

    public void setEnabled(boolean value) {
        // Needs the table built; unlike isEnabled it has no fallback before initModel.
        table.setEnabled(value);
    }

    public boolean editCellAt(int row, int col) {
        return table.editCellAt(row, col);
    }

    public boolean isEnabled() {
        // Before the table is built, the panel's own state answers.
        return table == null ? super.isEnabled() : table.isEnabled();
    }

    private int getAllColumnsWidth() {
        int width = 0;
        for (int i = 0; i < columsWidth.length; i++) {
            width += columsWidth[i];
        }
        return width;
    }

    public int getRowSelected() {
        return rowSelected;
    }

    public int getColumnSelected() {
        return colmnSelected;
    }

    public Object getData(int row, int col) {
        return myModelTable.getValueAt(row, col);
    }

    public int getRowCount() {
        return myModelTable.getRowCount();
    }

    /**
     * Single selection mode, so the maximum selection index read in the listener is the one
     * selected row.
     */
    private void setSelectedListener() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Ask to be notified of selection changes.
        if (ALLOW_ROW_SELECTION) { //true by default
            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        rowSelected = 0;
                    } else {
                        int selectedRow = lsm.getMaxSelectionIndex();
                        rowSelected = selectedRow + 1;
                        // Moves the DB cursor to match the newly selected row.
                        selectData(selectedRow);

                    }
                }
            });
        } else {
            table.setRowSelectionAllowed(false);
        }
    }

    /**
     * Enables cell selection and records the selected column one-based, 0 when none.
     */
    private void setSelectionColumnListener() {
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        //Ask to be notified of selection changes.
        ListSelectionModel colSM = table.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                //Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    colmnSelected = 0;
                } else {
                    int selectedCol = lsm.getMaxSelectionIndex();
                    colmnSelected = selectedCol + 1;
                }
            }
        });
    }

    /**
     * Rebuilds the JTable from scratch on each call, replacing any earlier table and scroll pane,
     * then re-attaches both selection listeners.
     */
    private void initModel() {
        // False while table is still null, so the first call skips the teardown.
        if (table instanceof JTable) {
            table.removeAll();
            // The old table stops listening and its scroll pane leaves the panel.
            myModelTable.removeTableModelListener(table);
            // The table's parent is the scroll pane's viewport, whose parent is the scroll pane
            // added to this panel.
            remove(table.getParent().getParent());
        }
        table = new JTable(myModelTable) {

            private final KeyStroke tabKeyStroke =
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

            // Tab past the last cell wraps the selection to (0, 0); when that happens through a
            // Tab key, a new row is appended and its first cell is selected instead.
            @Override
            public void changeSelection(int rowIndex, int columnIndex,
                    boolean toggle, boolean extend) {
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof KeyEvent) {
                    KeyEvent ke = (KeyEvent) currentEvent;
                    // Key events from other components, such as an open cell editor, are not
                    // allowed to move the selection.
                    if (ke.getSource() != this) {
                        return;
                    }
                    if (rowIndex == 0 && columnIndex == 0
                            && KeyStroke.getKeyStrokeForEvent(ke).equals(tabKeyStroke)) {
                        addNewRow();
                        rowIndex = getRowCount() - 1;
                    }
                }
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
            }
        };
        setSelectedListener();
        setSelectionColumnListener();

        //add scroll
        JScrollPane scrollPane = new JScrollPane(table);
        // Falls back to the sum of the column widths; columsWidth must be set by then or the loop
        // fails.
        if (tableWidth == 0) {
            tableWidth = getAllColumnsWidth();
        }

        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));
        //Add the scroll pane to this panel.
        add(scrollPane);
    }

    public JTable getJTableObject() {
        return table;
    }

    /**
     * The attribute {-1} matches no column index, so every column starts read-only. Names go into
     * the model before initModel so the new table picks them up, and widths are applied to the
     * rebuilt column model afterwards.
     */
    public void setupColumnHeader(Vector vColNames, int[] vColWidts) {
        int[] atribut = {-1};
        setColumnNames(vColNames);
        setupColumnName(vColNames);
        setColumnWidth(vColWidts);
        setReadOnlyCol(editAbleInit(columns.size(), atribut));
        initModel();
        adjustColumnWidh();
        // Swing's table binds Enter to this action name, so an empty action keeps Enter from
        // moving the selection down.
        table.getActionMap().put("selectNextRowCell", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    /**
     * Relies on the column names already being set, since the attribute array is sized from
     * columns.
     */
    public void setHeader(int[] editAbleCol) {

        setReadOnlyCol(editAbleInit(columns.size(), editAbleCol));
        initModel();
        adjustColumnWidh();
    }

    /**
     * Builds one flag per column: 1 if its index is listed, else 0. For 5 columns and {0, 1, 3} it
     * gives {1, 1, 0, 1, 0}; indexes out of range are ignored.
     */
    private int[] editAbleInit(int ColCount, int[] editAbleCol) {
        int[] atribut = new int[ColCount];
        for (int i = 0; i < ColCount; i++) {
            atribut[i] = 0;
            for (int j = 0; j < editAbleCol.length; j++) {
                if (i == editAbleCol[j]) {
                    atribut[i] = 1;
                }
            }
        }
        return atribut;
    }

    private void setReadOnlyCol(int[] value) {
        myModelTable.setAllAtribut(value);
    }

    public void setEditAbleCol(int vCol) {
        myModelTable.setEditAbleCol(vCol);
    }

    /**
     * Any failure, such as a null width array or more widths than columns, is printed, and the
     * remaining columns keep their widths.
     */
    public void adjustColumnWidh() {
        try {
            for (int i = 0; i < columsWidth.length; i++) {
                table.getColumnModel().getColumn(i).setPreferredWidth(columsWidth[i]);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void setupColumnName(Vector value) {
        // Clears existing fields first, so repeated calls replace rather than append columns.
        myModelTable.removeAllField();
        for (int i = 0; i < value.size(); i++) {
            Object data = value.elementAt(i);
            myModelTable.addColumn(data);
        }
    }

    public void addRow(Vector data) {
        myModelTable.addRow(data);
    }

    public void addRow(Object[] data) {
        myModelTable.addRow(data);
    }

    public void updateRow(Object data, int row, int col) {
        myModelTable.setValueAt(data, row, col);
    }

    /**
     * Assumes a fixed five-column layout: item combos in 0 and 1, price in 2, quantity in 3 and
     * subtotal in 4. Only 0, 1 and 3 become editable, and 2 to 4 get currency rendering.
     */
    public void setupComboCell() {//combo 3 kolom

        setUpComboCol1(0);
        setUpComboCol2(1);

        setEditAbleCol(0);
        setEditAbleCol(1);
        setEditAbleCol(3);

        setupColumnStyle(2, TypeColumn.Currency);
        setupColumnStyle(3, TypeColumn.Currency);
        setupColumnStyle(4, TypeColumn.Currency);

    }

    private void setUpComboCol1(int vCol) {//combo 3 kolom

        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);

        // Opens the list as soon as the combo becomes the focus owner, so starting an edit shows
        // the choices without a second click.
        comboBox1 = new JComboBox() {
            //Memberikan event melayang pada upaya membuka combo

            @Override
            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner =
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (isDisplayable()) {
                    if (fe.getID() == FocusEvent.FOCUS_GAINED
                            && focusOwner == this && !isPopupVisible()) {
                        showPopup();
                    }
                }
            }
        };

        // Reads every row from the start, then leaves the cursor on the first row; a SQL error
        // leaves the combo partly filled.
        try {
            db.beforeFirst();
            while (db.next()) {
                comboBox1.addItem(db.getString(1));
            }
            db.absolute(1);
        } catch (SQLException sqle) {
            System.err.println(sqle);
        }
        comboColumn.setCellEditor(new DefaultCellEditor(comboBox1));
    }

    private void setUpComboCol2(int vCol) {//combo 3 kolom

        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
        comboBox2 = new JComboBox() {
            //Memberikan event melayang pada upaya membuka combo

            @Override
            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner =
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (isDisplayable()) {
                    if (fe.getID() == FocusEvent.FOCUS_GAINED
                            && focusOwner == this && !isPopupVisible()) {
                        showPopup();
                    }
                }
            }
        };
        try {
            db.beforeFirst();

            while (db.next()) {
                comboBox2.addItem(db.getString(2));
            }
            db.absolute(1);
        } catch (SQLException sqle) {
            System.err.println(sqle);
        }
        comboColumn.setCellEditor(new DefaultCellEditor(comboBox2));
    }

    //add new record
    public void addNewRow() {//combo 3 kolom
        TableModel model = table.getModel();


        // Empty strings rather than nulls, so toString calls in total and isTableValueValid don't
        // fail on the new row.
        Object[] data = new Object[model.getColumnCount()];
        for (int i = 0; i < model.getColumnCount(); i++) {
            data[i] = "";
        }
        addRow(data);
        // Selects the first cell of the appended row.
        table.changeSelection(table.getRowCount() - 1, 0, false, false);

    }

    /**
     * Writes price times quantity into column 4, e.g. price 2500 and quantity 3 give 7500.0. Any
     * failure, such as a null cell, leaves the subtotal unchanged. That write fires an update for
     * column 4, which tableChanged ignores.
     */
    private void total(int row) {//combo 3 kolom
        TableModel model = table.getModel();
        try {
            double quantity = 0;
            double price = 0;
            quantity = Utility.notNullDouble(model.getValueAt(row, 3).toString());
            price = Utility.notNullDouble(model.getValueAt(row, 2).toString());
            model.setValueAt(price * quantity, row, 4);
        } catch (Exception e) {
        }
    }

    /**
     * Only updates to a single column act. The selected-column check limits syncing to user edits,
     * so the value this method writes into the other combo column doesn't trigger the reverse
     * sync. All exceptions are swallowed.
     */
    public void tableChanged(TableModelEvent e) {//combo 3 kolom
        try {
            if (e.getType() == TableModelEvent.UPDATE) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                TableModel model = table.getModel();
                String str = "";
                // Keep the two combo columns in sync and fill in price and subtotal.
                if (column == 0) {
                    if (table.getSelectedColumn() == 0) {
                        // Both combos were filled from the same rows in the same order, so the
                        // selected index of one finds the matching entry in the other.
                        str = comboBox2.getItemAt(comboBox1.getSelectedIndex()).toString();
                        model.setValueAt(str, row, 1);
                        // Moves the cursor to that row and takes its third column as the price.
                        db.absolute(comboBox1.getSelectedIndex() + 1);
                        model.setValueAt(db.getDouble(3), row, 2);
                        total(row);
                    }

                } else if (column == 1) {
                    if (table.getSelectedColumn() == 1) {
                        str = comboBox1.getItemAt(comboBox2.getSelectedIndex()).toString();
                        model.setValueAt(str, row, 0);
                        db.absolute(comboBox2.getSelectedIndex() + 1);
                        model.setValueAt(db.getDouble(3), row, 2);
                        total(row);
                    }
                } else if (column == 3) {
                    total(row);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs two checks and shows one combined message if either fails; returns true only when both
     * pass, including for an empty table.
     */
    public boolean isTableValueValid() {
        boolean result = false;
        String mNote = "";
        int totalRecord = getRowCount();
        // 1. Item tdk boleh sama
        String mkdBrg = "";
        boolean ketemuDuplikasi = false;
        int i = 0;
        // Stops at the first row whose item also appears in another row.
        while (!ketemuDuplikasi && i < totalRecord) {
            mkdBrg = getData(i, 0).toString();
            ketemuDuplikasi = isAlreadyItem(mkdBrg, i);
            i++;
        }

        if (ketemuDuplikasi) {
            mNote = "Duplikasi item";
        }
        // 2. Subtotal tdk boleh nol
        String mSubtotal = "";
        i = 0;
        boolean ketemuNol = false;
        while (!ketemuNol && i < totalRecord) {
            mSubtotal = getData(i, 4).toString();
            // Anything below 1 counts as zero, so a subtotal of 0.5 also fails.
            if (Utility.notNullDouble(mSubtotal) < 1) {
                ketemuNol = true;
            }
            i++;
        }
        if (ketemuNol) {
            if (!mNote.equals("")) {
                mNote += ", ";
            }
            mNote += " Subtotal Nol";
        }

        if (!ketemuDuplikasi && !ketemuNol) {
            result = true;
        } else {
            Utility.showMessage(this, "Kesalahan data detil: " + mNote, "Perhatian");
        }
        return result;
    }

    /**
     * Compares against every other row, so a full validation pass makes quadratic comparisons; the
     * row itself is skipped by index.
     */
    private boolean isAlreadyItem(String vValue, int row) {
        int totalRecord = getRowCount();
        boolean result = false;
        for (int i = 0; i < totalRecord; i++) {
            if (vValue.equals(getData(i, 0).toString())) {
                if (row != i) {
                    result = true;
                }
            }
        }
        return result;
    }

    public enum TypeColumn {

        Currency, Text
    }

    /**
     * Currency gets a CurrencyCell renderer, and any other type gets a left-aligned AlignCell.
     */
    public void setupColumnStyle(int vColumn, TypeColumn vType) {
        TableColumnModel tcm = table.getColumnModel();
        DefaultTableCellRenderer df;
        if (vType == TypeColumn.Currency) {
            df = new CurrencyCell();
        } else {
            df = new AlignCell(SwingConstants.LEFT);
        }
        TableColumn tc = tcm.getColumn(vColumn);
        tc.setCellRenderer(df);
    }
}
