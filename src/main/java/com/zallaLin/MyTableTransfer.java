/*
 * Swing panel for entering a transfer between two picks made in the jCbo_from and jCbo_to combos
 * at the top, with a JTable in the centre holding one line per item. Call setupColumnHeader or
 * setDB first so the table exists, then setDBList, which fills both combos from the gudang query
 * and puts combo editors on columns 0 and 1 from the jDBList rows. tableChanged keeps each line
 * consistent: picking a value in column 0 or 1 mirrors the other column, looks up stock into
 * column 2, resets column 3 and recomputes column 4 as column 2 minus column 3. isTableValueValid
 * drops blank lines, checks the rest and reports problems through Utility.showMessage.
 */
package com.zallaLin;

import com.alneRel.ComboUI;
import com.util.Utility;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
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

public class MyTableTransfer extends JPanel implements TableModelListener {

    JComboBox comboBox1;
    JComboBox comboBox2;
    /**
     * Item list behind the two cell combos and the stock lookup; its column 1 feeds comboBox1 and
     * its column 2 feeds comboBox2, row for row.
     */
    private DB jDBList;
    /**
     * Row source for showData and selectData; stays null unless setDB is called.
     */
    private DB db;
    private boolean isReadonly = false;
    private boolean DEBUG = false;
    /**
     * Each instance has its own model, table and column list.
     */
    private MyModelTable myModelTable;
    private JTable table;
    /**
     * Pixel widths per column; its length also sets how many columns showData reads from each row.
     */
    private int[] columsWidth;
    private Vector columns;
    private int tableWidth = 200;
    private int tableHeight = 200;
    private boolean ALLOW_ROW_SELECTION = true;
    /**
     * Selected row as a 1-based number, with 0 meaning nothing is selected; colmnSelected below
     * follows the same rule.
     */
    private int rowSelected;
    private int colmnSelected;
    private boolean isShowed;
    private JPanel parent;

    public void setReadonly(boolean value) {
        isReadonly = value;
    }
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JPanel jPanel2;
    ComboUI jCbo_from;
    ComboUI jCbo_to;

    public MyTableTransfer() {

        setLayout(new BorderLayout());
        jCbo_from = new ComboUI();
        jCbo_from.setColumnList(2);
        jCbo_to = new ComboUI();
        jCbo_to.setColumnList(2);
        jLabel1.setName("jLabel1");
        jLabel1.setText("Gudang Asal");
        jLabel2.setName("jLabel2");
        jLabel2.setText("Gudang Tujuan");

        jPanel2 = new JPanel();
        jPanel2.setName("jPanel2");
        jPanel2.add(jLabel1);
        jPanel2.add(jCbo_from);
        jPanel2.add(jLabel2);
        jPanel2.add(jCbo_to);
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
        add(jPanel2, BorderLayout.PAGE_START);

        myModelTable = new MyModelTable();
        columns = new Vector();

    }

    public ComboUI getGudangFrom() {
        return jCbo_from;
    }

    public ComboUI getGudangTo() {
        return jCbo_to;
    }

    /**
     * absolute is called only for a real selection, so a row of -1 leaves the cursor where it was.
     */
    private void selectData(int row) {
        // The row is 0-based and absolute is 1-based.
        if (db != null) {
            if (row >= 0) {
                db.absolute(row + 1);
            }
        }
    }

    /**
     * Needs the table already built, because setupComboCell reads its column model; if it is not,
     * the exception is printed and the combos stay unwired.
     */
    public void setDBList(DB value) {
        try {
            jDBList = value;
            setupComboGudang(value);
            setupComboCell();
        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * Picks the getter from the column's type name, compared in upper case, so "decimal" and
     * "DECIMAL" both give a Double. Any name not listed falls back to a String.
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

    /**
     * The lookup in getStokData uses the source combo's selected key, so that combo is locked
     * while any lines exist and unlocked only once the last line is gone.
     */
    public void removeRow(int row) {
        myModelTable.removeRow(row);

        if (table.getRowCount() > 0) {
            jCbo_from.setEnabled(false);
        } else {
            jCbo_from.setEnabled(true);
        }
    }

    public void removeAllRows() {
        myModelTable.setRowCount(0);
    }

    public void setParent(JPanel value) {
        parent = value;
        parent.add(this, BorderLayout.CENTER);
    }

    public void setWidth(int value) {
        tableWidth = value;
    }

    public void setHeight(int value) {
        tableHeight = value;
    }

    /**
     * The table width follows the column widths: {100, 150, 80} makes tableWidth 330.
     */
    public void setColumnWidth(int[] value) {
        columsWidth = value;
        setWidth(getAllColumnsWidth());
    }

    public int[] getColumnWidth() {
        return columsWidth;
    }

    public void setColumnNames(Vector value) {
        columns = value;
    }

    /**
     * Only the columns Vector changes; the model's headers were copied in by setupColumnName and
     * show the new name only after that runs again.
     */
    public void RenameCol(int vCol, String vName) {
        columns.setElementAt(vName, vCol);
    }

    public Vector getColumnNames() {
        return columns;
    }

    /**
     * Overridden to act on the table alone, so it needs initModel to have run; the panel itself is
     * not disabled.
     */
    public void setEnabled(boolean value) {
        table.setEnabled(value);
    }

    public boolean editCellAt(int row, int col) {
        return table.editCellAt(row, col);
    }

    public boolean isEnabled() {
        // Before the table is built, the panel's own state answers.
        return table == null ? super.isEnabled() : table.isEnabled();
    }

    /**
     * Plain sum of columsWidth; a null array throws here.
     */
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
     * Under SINGLE_SELECTION the max selection index is the one selected row. Selecting index 2
     * stores rowSelected 3 and moves db to record 3; adjusting events are skipped so this runs
     * once per change.
     */
    private void setSelectedListener() {

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //row
        if (ALLOW_ROW_SELECTION) {
            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm
                            = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        rowSelected = 0;
                    } else {
                        int selectedRow = lsm.getMaxSelectionIndex();
                        rowSelected = (selectedRow + 1);
                        selectData(selectedRow);
                        if (table.getRowCount() > 0) {
                            jCbo_from.setEnabled(false);
                        } else {
                            jCbo_from.setEnabled(true);
                        }
                    }
                }
            });
        } else {
            table.setRowSelectionAllowed(false);
        }
    }

    /**
     * Same 1-based rule for columns: clicking column index 4 stores colmnSelected 5, and an empty
     * selection stores 0.
     */
    private void setSelectionColumnListener() {
        //column
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        ListSelectionModel colSM
                = table.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm
                        = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    colmnSelected = 0;
                } else {
                    int selectedCol = lsm.getMaxSelectionIndex();
                    colmnSelected = (selectedCol + 1);
                }
            }
        });
    }

    /**
     * Editable variant of the table used unless the panel is read-only.
     */
    private JTable initInputTable() {
        return new JTable(myModelTable) {

        private final KeyStroke tabKeyStroke = KeyStroke.getKeyStroke(
                    KeyEvent.VK_TAB, 0);

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                // Only keyboard events are examined here; mouse clicks go straight to the default
                // selection.
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof KeyEvent) {
                    KeyEvent ke = (KeyEvent) currentEvent;

                    if (ke.getSource() != this) {
                        // ignore key events that do not come from this table
                        return;
                    }

                    // tabbing past the last cell wraps to (0,0): append a new row instead
                    if (rowIndex == 0 && columnIndex == 0 && KeyStroke.getKeyStrokeForEvent(ke).equals(tabKeyStroke)) {
                        ((MyModelTable) getModel()).addRow(new Object[getColumnCount()]);
                        // The appended row holds nulls in every cell, and removeNullValue later
                        // drops it if column 0 was never filled.
                        rowIndex = getRowCount() - 1;
                    }

                }
                super.changeSelection(rowIndex, columnIndex, toggle, extend);
            }

        };
    }

    /**
     * Builds the JTable and its scroll pane. When one already exists, the old one is unhooked
     * first so a second call does not leave two tables or two listeners on the model.
     */
    private void initModel() {
        if (table instanceof JTable) {
            table.removeAll();
            // The old table and this panel stop listening, and the old scroll pane leaves the
            // panel, so the listener below is the only one.
            myModelTable.removeTableModelListener(table);
            myModelTable.removeTableModelListener(this);
            // The table sits in a JViewport inside the JScrollPane, so two getParent calls reach
            // the scroll pane that was added to this panel.
            remove(table.getParent().getParent());
        }

        myModelTable.addTableModelListener(this);
        
        // Each call to initModel registers one more listener here; a change of source pick
        // re-enables the table through the overridden setEnabled.
        jCbo_from.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setEnabled(true);
            }
        });


        if (isReadonly) {
            table = new JTable(myModelTable);
        } else {
            table = initInputTable();
        }

        // Swing binds Enter in a table to selectNextRowCell; mapping it to an empty action keeps
        // Enter from moving the selection down a row.
        table.getActionMap().put("selectNextRowCell", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });

        setSelectedListener();
        setSelectionColumnListener();
        JScrollPane scrollPane = new JScrollPane(table);
        // tableWidth is already the column sum after setColumnWidth, so this only matters when a
        // width of 0 was set afterwards.
        if (tableWidth == 0) {
            tableWidth = getAllColumnsWidth();
        }
        table.setPreferredScrollableViewportSize(
                new Dimension(tableWidth, tableHeight));

        //Add the scroll pane to this panel.
        add(scrollPane);

    }

    public JTable getJTableObject() {
        return table;

    }

    /**
     * Order matters: names go into the model and widths are stored first, then initModel builds
     * the table, and only then can adjustColumnWidh reach the TableColumns. The {-1} list matches
     * no index, so every column flag starts at 0.
     */
    public void setupColumnHeader(Vector vColNames, int[] vColWidts) {
        int[] atribut = {-1};
        setColumnNames(vColNames);
        setupColumnName(vColNames);

        setColumnWidth(vColWidts);
        setReadOnlyCol(editAbleInit(columns.size(), atribut));
        initModel();
        adjustColumnWidh();
    }

    public void setHeader(int[] editAbleCol) {
        setReadOnlyCol(editAbleInit(columns.size(), editAbleCol));
        initModel();
        adjustColumnWidh();
    }

    /**
     * Returns one flag per column, 1 where the index is listed. With 5 columns and {0, 1, 3} the
     * result is [1, 1, 0, 1, 0]. Indexes outside 0..ColCount-1 are ignored.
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
     * A null width array, or more widths than table columns, throws inside the loop; the exception
     * is printed and widths already applied stay in place.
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
     * Both combos run the same query, so equal selected indexes in the two mean the same gudang
     * row; isTableValueValid relies on this.
     */
    private void setupComboGudang(DB value) {
        jCbo_from.setConnection(value.getConnection());
        jCbo_from.setQueryList("select kd_gd, nm_gd from gudang");
        jCbo_from.iniCombo();

        jCbo_to.setConnection(value.getConnection());
        jCbo_to.setQueryList("select kd_gd, nm_gd from gudang");
        jCbo_to.iniCombo();
    }

    public enum TypeColumn {

        Currency, Text;
    }

    /**
     * vColumn is a view index into the current column model, so the table must exist.
     */
    public void setupColumnStyle(int vColumn, TypeColumn vType) {
        DefaultTableCellRenderer df;
        TableColumnModel tcm = table.getColumnModel();
        if (vType == TypeColumn.Currency) {
            df = new CurrencyCell();
        } else {
            df = new AlignCell(SwingConstants.LEFT);
        }

        TableColumn tc = tcm.getColumn(vColumn);
        tc.setCellRenderer(df);

    }

    /**
     * Column layout of a line: 0 and 1 are the paired combo columns, 2 is looked-up stock, 3 is
     * the editable quantity and 4 is stock minus quantity. Columns 2 to 4 share the currency
     * renderer.
     */
    public void setupComboCell() {
        setUpComboCol1(0);
        setUpComboCol2(1);
        setEditAbleCol(0);
        setEditAbleCol(1);
        setEditAbleCol(3);
        setupColumnStyle(2, TypeColumn.Currency);
        setupColumnStyle(3, TypeColumn.Currency);
        setupColumnStyle(4, TypeColumn.Currency);
    }

    /**
     * The combo opens its popup as soon as it gains focus as a displayable component, so starting
     * an edit shows the list at once. Loading rewinds jDBList, reads column 1 of every row, then
     * puts the cursor back on record 1; on an error the combo keeps whatever was added so far.
     */
    private void setUpComboCol1(int vCol) {
        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
        comboBox1 = new JComboBox() {

            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (isDisplayable() && fe.getID() == FocusEvent.FOCUS_GAINED && focusOwner == this && !isPopupVisible()) {
                    showPopup();
                }
            }
        };
        try {
            jDBList.beforeFirst();
            while (jDBList.next()) {
                comboBox1.addItem(jDBList.getString(1));
            }
            jDBList.absolute(1);
        } catch (Exception sqle) {
            System.err.println(sqle);
        }

        comboColumn.setCellEditor(new DefaultCellEditor(comboBox1));
    }

    /**
     * Mirror of setUpComboCol1 over column 2 of jDBList. Both combos list the same rows in the
     * same order, which is what lets tableChanged pair them by index.
     */
    private void setUpComboCol2(int vCol) {
        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
        comboBox2 = new JComboBox() {

            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (isDisplayable() && fe.getID() == FocusEvent.FOCUS_GAINED && focusOwner == this && !isPopupVisible()) {
                    showPopup();
                }
            }
        };
        try {
            jDBList.beforeFirst();
            while (jDBList.next()) {
                comboBox2.addItem(jDBList.getString(2));
            }
            jDBList.absolute(1);
        } catch (Exception sqle) {
            System.err.println(sqle);
        }

        comboColumn.setCellEditor(new DefaultCellEditor(comboBox2));
    }


    /**
     * Cells start as "" rather than null, so a line added here survives removeNullValue even if
     * left unfilled. Selection then moves to column 0 of the new last row.
     */
    public void addNewRow() {
        TableModel model = table.getModel();
        Object[] data = new Object[model.getColumnCount()];
        for (int i = 0; i < model.getColumnCount(); i++) {
            data[i] = "";
        }
        addRow(data);
        table.changeSelection(table.getRowCount() - 1, 0, false, false);

    }

    /**
     * Column 4 becomes column 2 minus column 3: stock 50 and quantity 8 give 42. A null cell
     * throws on toString, the exception is swallowed and column 4 keeps its old value.
     */
    private void total(int row) {
        TableModel model = table.getModel();
        try {
            double mQty = 0;
            double mStockData = 0;

            mQty = Utility.notNullDouble(model.getValueAt(row, 3).toString());
            mStockData = Utility.notNullDouble(model.getValueAt(row, 2).toString());
            model.setValueAt(mStockData - mQty, row, 4);
        } catch (Exception e) {
        }
    }

    // escapes a value for use inside a single-quoted SQL literal
    private static String escapeSql(String value) {
        // Backslashes are doubled and single quotes doubled, so a\'b becomes a\\''b.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Reads the quantity of item vKdBrg held at the source combo's selected key. A null key is
     * turned into the text "null" by String.valueOf. With no matching row, or on any error, the
     * result is 0.
     */
    private double getStokData(String vKdBrg) {
        double result = 0;
        DBQuery q = new DBQuery();
        q.setConnection(jDBList.getConnection());
        q.setStrSql("SELECT g.jumlah  FROM barang_digudang as g where kd_gd='" + escapeSql(String.valueOf(jCbo_from.getSelectedKey())) + "'"
                + " and kd_brg = '" + escapeSql(vKdBrg) + "'");
        try {
            q.makeResulset();
            if (q.next()) {
                result = q.getDouble(1);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Only UPDATE events are handled. The selected-column checks mean the mirrored write into the
     * partner column is not treated as a new pick, even if the model reports its own writes back
     * here.
     */
    public void tableChanged(TableModelEvent e) {

        try {
            if (e.getType() == TableModelEvent.UPDATE) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                TableModel model = table.getModel();
                String str = "";
                if (column == 0 && table.getSelectedColumn() == 0) {
                    // comboBox2 holds the same rows in the same order, so the index chosen in
                    // column 0 gives the matching column 1 text.
                    str = comboBox2.getItemAt(comboBox1.getSelectedIndex()).toString();

                    model.setValueAt(str, row, 1);
                    // absolute is 1-based, so index 0 maps to record 1; the lookup key is column 1
                    // of that jDBList row.
                    jDBList.absolute(comboBox1.getSelectedIndex() + 1);
                    double mStokData = getStokData(jDBList.getString(1));
                    model.setValueAt(mStokData, row, 2);
                    // A new pick resets the quantity to 0, so column 4 starts equal to the stock
                    // just loaded.
                    model.setValueAt(0, row, 3);
                    total(row);
                } else if (column == 1 && table.getSelectedColumn() == 1) {
                    str = comboBox1.getItemAt(comboBox2.getSelectedIndex()).toString();

                    model.setValueAt(str, row, 0);
                    jDBList.absolute(comboBox2.getSelectedIndex() + 1);
                    double mStokData = getStokData(jDBList.getString(1));
                    model.setValueAt(mStokData, row, 2);
                    model.setValueAt(0, row, 3);
                    total(row);
                } else if (column == 3) {
                    total(row);
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    /**
     * Removes at most one row per call, the first with a null column 0, and reports whether it
     * did. removeNullValue repeats it until nothing is removed, so rows shifted up by a removal
     * are not skipped.
     */
    private boolean deletedNull() {
        boolean deleted = false;
        int totalRecord = getRowCount();

        try {
            for (int i = 0; i < totalRecord; i++) {
                if (getData(i, 0) == null) {
                    removeRow(i);
                    return true;

                }
            }
            return deleted;
        } catch (Exception e) {
            return deleted;
        }
    }

    public void removeNullValue() {
        while (deletedNull()) {
        }
    }

    /**
     * Runs in order: drop blank lines, then check for no lines, repeated column 0 values, a zero
     * quantity in column 3, a negative column 4 and the same index in both gudang combos. Any
     * failure shows one combined message and returns false.
     */
    public boolean isTableValueValid() {
        removeNullValue();

        boolean result = false;
        String mNote = "";
        int i;
        int totalRecord = getRowCount();
        boolean isEmpty = false;

        if (totalRecord < 1) {
            isEmpty = true;
        }

        if (isEmpty) {
            mNote = "masih kosong \n";
        }

        String mkdBrg = "";
        boolean ketemuDuplikasi = false;
        i = 0;
        while (ketemuDuplikasi == false && i < totalRecord) {
            if (getData(i, 0) != null) {
                mkdBrg = getData(i, 0).toString();
                ketemuDuplikasi = isAlreadyItem(mkdBrg, i);

            }
            i++;
        }

        if (ketemuDuplikasi == true) {
            if (!mNote.equals("")) {
                mNote = mNote + ", ";
            }

            mNote = mNote + "Duplikasi item \n";

        }

        String mQty = "";
        String mBarang = "";
        i = 0;
        boolean ketemuNol = false;
        // The loop ends just after the first zero quantity, so mBarang names that line in the
        // message.
        while (ketemuNol == false && i < totalRecord) {
            mQty = getData(i, 3).toString();
            mBarang = getData(i, 1).toString();
            if (Utility.notNullDouble(mQty) == 0) {
                ketemuNol = true;
            }
            i++;
        }

        if (ketemuNol == true) {
            if (!mNote.equals("")) {
                mNote = mNote + ", ";
            }

            mNote = mNote + "(" + mBarang + ") " + "Jumlah transfer tidak boleh Nol \n";

        }

        String mSubtotal = "";
        boolean ketemuNegatif = false;
        i = 0;
        // A negative column 4 means the quantity exceeds the stock looked up for that line;
        // mBarang again names the first such line.
        while (ketemuNegatif == false && i < totalRecord) {
            mSubtotal = getData(i, 4).toString();
            mBarang = getData(i, 1).toString();
            if (Utility.notNullDouble(mSubtotal) < 0) {
                ketemuNegatif = true;
            }
            i++;
        }

        if (ketemuNegatif == true) {
            if (!mNote.equals("")) {
                mNote = mNote + ", ";
            }

            mNote = mNote + " (" + mBarang + ") " + "Melebihi kapasitas transfer";

        }

        boolean isValidGudang = true;
        // Compares positions, not keys, which works because both combos are loaded from the same
        // query.
        if (jCbo_from.getSelectedIndex() == jCbo_to.getSelectedIndex()) {
            isValidGudang = false;
            mNote = mNote + " Gudang asal dan tujuan tidak boleh sama";

        }

        if (ketemuDuplikasi == false && ketemuNol == false && ketemuNegatif == false && isValidGudang
                && isEmpty == false) {
            result = true;
        } else {
            Utility.showMessage(this, "Kesalahan data detil: " + mNote, "Perhatian");
        }
        return result;
    }

    /**
     * Scans every line, skipping the one at row, so the cost of the duplicate check grows with the
     * square of the line count.
     */
    private boolean isAlreadyItem(String vValue, int row) {
        int totalRecord = getRowCount();
        boolean result = false;

        for (int i = 0; i < totalRecord; i++) {
            if (getData(i, 0) != null) {
                if (vValue.equals(getData(i, 0).toString()) && row != i) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Rebuilds from the stored columns Vector and keeps the widths set earlier, unlike the
     * two-argument form.
     */
    public void setupColumnHeader() {
        int[] atribut = new int[]{-1};
        setupColumnName(columns);

        setReadOnlyCol(editAbleInit(columns.size(), atribut));
        initModel();

        adjustColumnWidh();

    }

    /**
     * Takes captions and default widths from the query; the table is built only on the first call,
     * and later calls keep the existing table.
     */
    public void setDB(DBQuery value) {
        try {
            db = value;
            setupComboGudang(value);
            columns = db.getColumnCaption();
            setColumnWidth(db.getDefaultColumnWitdhs());
            setWidth(getAllColumnsWidth());
            if ((table instanceof JTable) == false) {
                setupColumnHeader();
            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Without db there is nothing to load and the panel is simply marked shown. Otherwise all
     * lines are cleared, every db row is read column by column through getDataType, and the cursor
     * returns to record 1; an SQLException leaves isShowed false.
     */
    public void showData() {

        if (db == null) {
            isShowed = true;

            return;
        }

        try {
            removeAllRows();
            Object[] data = new Object[columsWidth.length];
            db.beforeFirst();
            while (db.next()) {
                for (int i = 0; i < columsWidth.length; i++) {
                    data[i] = getDataType(i + 1);

                }
                myModelTable.addRow(data);
            }
            isShowed = true;
            db.absolute(1);

        } catch (SQLException sqle) {
            System.err.println(sqle);
            isShowed = false;
        }
    }
}
