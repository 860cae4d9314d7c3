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
import java.awt.event.KeyAdapter;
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
 * Panel holding one JTable whose model it listens to. It fills name, code and price from the
 * combos and recomputes the subtotal. Each panel has its own table, model and captions.
 */
public class MyTable extends JPanel implements TableModelListener {
    JComboBox comboBox1, comboBox2;
    private DB db;
    private boolean DEBUG = false;

    private MyModelTable myModelTable;
    private JTable table;
    private int[] columsWidth;

    private Vector columns;
    private int tableWidth = 200;
    private int tableHeight = 200;
    private boolean ALLOW_ROW_SELECTION = true;

    private int rowSelected;
    private int colmnSelected;
    private boolean isShowed;
    private JPanel parent;

    public MyTable() {
        super(new GridLayout(1, 0));

        //  setup model
        myModelTable = new MyModelTable();
        columns = new Vector();
        myModelTable.addTableModelListener(this);
    }

    private void selectData(int row) {
        if (db != null) // jika db sudah ada
        {
            if (row >= 0) // ingin memperlihatkan record yang klik
            {
                // Table rows are 0-based and cursor records 1-based, so row 0 selects record 1.
                db.absolute(row + 1); // posisi cursar ke record ini
            }
        }
    }

    public void setDB(DB value) {
        try {
            db = value;
            columns = db.getColumnCaption(); // ambil semua name yang ada
            setColumnWidth(db.getDefaultColumnWitdhs());
            // set widith primary and foreign kosong
            setWidth(getAllColumnsWidth());

            // The header is built only when no table exists, so the first setDB of a panel builds
            // it.
            if (table == null) {
                setupColumnHeader();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * column is 1-based for the value getters, while getTypeName takes a 0-based index. Type names
     * are matched case-insensitively, and unlisted types are read as strings.
     */
    private Object getDataType(int column) throws SQLException {
        // sesuaikan type nya
        String type = db.getTypeName(column - 1);
        if (type.toUpperCase().equals("VARCHAR"))
            return db.getString(column);
        else if (type.toUpperCase().equals("INTEGER UNSIGNED"))
            return db.getString(column);
        else if (type.toUpperCase().equals("LONG"))
            return new Long(db.getLong(column));
        else if (type.toUpperCase().equals("SHORT"))
            return new Integer(db.getInt(column));
        else if (type.toUpperCase().equals("SMALLINT"))
            return new Integer(db.getInt(column));
        else if (type.toUpperCase().equals("LONGLONG"))
            return new Long(db.getLong(column));
        else if (type.toUpperCase().equals("DECIMAL"))
            return new Double(db.getDouble(column));
        else if (type.toUpperCase().equals("DOUBLE"))
            return new Double(db.getDouble(column));
        else if (type.toUpperCase().equals("FLOAT"))
            return new Float(db.getFloat(column));
        else if (type.toUpperCase().equals("DATE"))
            return db.getDate(column);
        else if (type.toUpperCase().equals("TIME"))
            return db.getTime(column);
        else
            return db.getString(column);
    }

    public void removeRow(int row) {
        myModelTable.removeRow(row);
    }

    public void removeAllRows() {
        myModelTable.setRowCount(0);
    }

    public void setParent(JPanel value) {
        parent = value;
        // Assumes the parent uses BorderLayout.
        parent.add(this, BorderLayout.CENTER);
    }

    /*Memperlihatkan data, jika semua colum diperlihatkan menggunakan cara
     * ini*/
    public void showData() {
        // check
        if (db == null) {
            // With no db, the table is marked shown without loading any rows.
            isShowed = true;
            return;
        }
        try {
            removeAllRows();

            // buffer penampung data
            Object[] data = new Object[columsWidth.length];
            db.beforeFirst();

            while (db.next()) {
                // mengisi record ke buffer data
                for (int i = 0; i < columsWidth.length; i++) {
                    data[i] = getDataType(i + 1);
                }
                // tambah data ke table
                myModelTable.addRow(data);
            }
            isShowed = true;
            // output data sudah di tampilkan
            db.absolute(1);
        } catch (SQLException sqle) {
            System.err.println(sqle);
            isShowed = false; // belum di tampilkan
        }
    }

    public boolean getShow() {
        return isShowed;
    }

    /*
     * Untuk merubah lebar dari table, awalanya lebar sudah disediakan oleh
     * default pada saat membuat object baru.
     */
    public void setWidth(int value) {
        tableWidth = value;
    }

    public void setHeight(int value) {
        tableHeight = value;
    }

    // Merubah dengan menentukan array lebar kolom nya
    public void setColumnWidth(int[] value) {
        columsWidth = value;
    }

    // Mendapatkan array lebar kolom nya yang sedang di set
    public int[] getColumnWidth() {
        return columsWidth;
    }

    /*
     * Cara ini secar khusus digunakan untuk mengganti nama colom header
     * tanpa merubah colom dan mode dari table. Artinya hanya merubah
     * tampilan saja.
     */
    public void setColumnNames(Vector value) {
        columns = value;
    }

    public void RenameCol(int vCol, String vName) {
        columns.setElementAt(vName, vCol);
    }

    //Mendapatkan nama colum (caption)
    public Vector getColumnNames() {
        return columns;
    }

    /*
     * Cara ini hanya aktif dari panel terahir sampai atas. dibawah cara ini
     * hanya di set false saja, sehingga ini sangat ekpensif ketika susunan
     * kolom deretan nya banyak, dan harus semua di aktivikan
     */
    public void setEnabled(boolean value) {
        // Needs the table to have been built by setupColumnHeader or setHeader first.
        table.setEnabled(value);
    } //set enable

    /*
     * Ini untuk memberikan aktif atau tidak pada kolom paling kanan,(kolom
     * yang dipilih) kolom lain inactive, hasil dari editcellat = true. Ini
     * yang diharap untuk descandent
     */
    public boolean editCellAt(int row, int col) {
        return table.editCellAt(row, col);
    } //editcellat

    //untuk mengecek apakah status dari table ini aktif atau tidak
    public boolean isEnabled() {
        // Before the table is built, the panel's own state answers.
        return table == null ? super.isEnabled() : table.isEnabled();
    }

    /*
     * Cara ini secara khusus digunakan untuk menghitung lebar dari tabel 1.
     * ketika ingin merubah lebar dari kolom 2. mau tidak mau lebar tabel
     * harus dihitung.
     */
    private int getAllColumnsWidth() {
        int width = 0;
        // For example, widths {50,100,80} give 230.
        for (int i = 0; i < columsWidth.length; i++) {
            width += columsWidth[i];
        } //endfor
        return width;
    } //getallwidth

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

    /*
     * Cara ini memberikan pilihan kepada user jika menggunak table yang lain,
     * tidak open_row_selection, dan terjadi event selected row pada kelas ini
     * maka pada table lain akan diload mencari data / buka table lain
     * berdasarkan hasil row ketika di klik sekali
     */
    private void setSelectedListener() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (ALLOW_ROW_SELECTION) {
            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // ignore extra messages
                    if (e.getValueIsAdjusting()) {
                        return;
                    }//endif

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        // rowSelected is 1-based and 0 means nothing is selected. For example,
                        // table row 2 gives rowSelected 3 and moves the cursor to record 3.
                        rowSelected = 0;
                    } else {
                        int selectedRow = lsm.getMaxSelectionIndex(); //	i = baris
                        //put result to external variable
                        rowSelected = selectedRow + 1;
                        // panggil fungsi untuk menampilkan record
                        selectData(selectedRow);
                    } //endif
                } //method
            }); //inner
        } else {
            table.setRowSelectionAllowed(false);
        }//endif
    } //method

    /*
     * Jika ada event untuk rowselected ha nya satu klik, maka akan
     * ditampilkan disini
     */
    private void setSelectionColumnListener() {
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        ListSelectionModel colSM = table.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // ignore extra messages
                if (e.getValueIsAdjusting()) {
                    return;
                } //endif
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (lsm.isSelectionEmpty()) {
                    // colmnSelected is 1-based and 0 means no column is selected.
                    colmnSelected = 0;
                } else {
                    int selectedCol = lsm.getMaxSelectionIndex();//	j	= kolom
                    // put result to external variable
                    colmnSelected = selectedCol + 1;
                } //endif
            } //method
        }); //inner
    } //method

    private void initModel() {
        if (table instanceof JTable) {
            table.removeAll();
            // The old table stops listening and its scroll pane leaves the panel.
            myModelTable.removeTableModelListener(table);
            remove(table.getParent().getParent());
        }
        //index 0 lebih kecil dari table
        table = new JTable(myModelTable) {
            private final KeyStroke tabKeyStroke =
                    KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof KeyEvent) {
                    KeyEvent ke = (KeyEvent) currentEvent;
                    // Key events whose source is not this table, such as those from the header or
                    // an open editor, change nothing.
                    if (ke.getSource() != this) {
                        //process the key events only for the actual data table, not the header
                        return;
                    }
                    // When Tab wraps to cell (0,0) from the last cell, a blank row is appended and
                    // the selection moves to its first column instead of wrapping.
                    if (rowIndex == 0 && columnIndex == 0 && KeyStroke.getKeyStrokeForEvent(ke).equals(tabKeyStroke)) {
                        addNewRow();
                        rowIndex = this.getRowCount() - 1;
                    }
                }

                super.changeSelection(rowIndex, columnIndex, toggle, extend);
            }
        };
        setSelectedListener();
        setSelectionColumnListener();
        JScrollPane scrollPane = new JScrollPane(table);
        //add the scroll pane to this panel
        if (tableWidth == 0) {
            tableWidth = getAllColumnsWidth();
        }
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));
        add(scrollPane);
    } //initModel

    public JTable getJTableObject() {
        return table;
    }

    public void setupColumnHeader() {
        //Cara ini merupakan script untuk mengatur lebar dari table, editable atau
        //tidak semua sudah diinisialisasikan disini
        int[] atribut = {-1};
        setupColumnName(columns);
        //set semua kolom tidak editable
        setReadOnlyCol(editAbleInit(columns.size(), atribut));
        // set header
        initModel();
        //sesuaikan lebar setiap kolum apa pa adanya
        adjustColumnWidh();
        addKeyListener();
        // JTable binds Enter to "selectNextRowCell"; an empty action keeps Enter on the row, so
        // the key listener can add a row below the last one.
        table.getActionMap().put("selectNextRowCell", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
            }
        });
    }

    public void setHeader(int[] editAbleCol) {
        setReadOnlyCol(editAbleInit(columns.size(), editAbleCol));
        // set header
        initModel();
        //sesuaikan lebar setiap kolum apa pa adanya
        adjustColumnWidh();
    }

    /**
     * Returns 1 for editable and 0 for read-only. For example, ColCount 5 with {0,3} gives
     * {1,0,0,1,0}. Indices outside 0..ColCount-1 are ignored.
     */
    private int[] editAbleInit(int ColCount, int[] editAbleCol) {
        int[] atribut = new int[ColCount];
        for (int i = 0; i < ColCount; i++) {
            //turn of semua kolom
            atribut[i] = 0;
            for (int j = 0; j < editAbleCol.length; j++) {
                if (i == editAbleCol[j])
                    //on atribut untuk kolom yang harus bisa diedit
                    atribut[i] = 1;
            }
        }
        return atribut;
    }

    // cara ini digunakan untuk mengatur agar kolom tidak bisa dirubah
    private void setReadOnlyCol(int[] value) {
        myModelTable.setAllAtribut(value);
    }

    /*
     * Artinya dengan set kolom ini kan bisa dirubah, artinya semua kolom
     * lain secara otomatis di non aktifkan
     */
    public void setEditAbleCol(int vCol) {
        myModelTable.setEditAbleCol(vCol);
    }

    /*
     * Ini merupakan script untuk atur lebar table ini artinya lebar table
     * bisa dibuat beda- beda untuk setiap kolomnya.
     */
    public void adjustColumnWidh() {
        try {
            // Widths are applied by index. If columsWidth is longer than the column count,
            // getColumn throws at the first missing column, and the widths already set are kept.
            for (int i = 0; i < columsWidth.length; i++) {
                TableColumn col = table.getColumnModel().getColumn(i);
                col.setPreferredWidth(columsWidth[i]);
            } //for
        } catch (Exception e) {
            // belum lebar default
            System.out.println(e);
        } //try
    } //adjust

    /*
     * Secara khusus user dipersilahkan merubah nama field, dan tidak harus
     * berdasarkan pada database field, sehingga ketika sudah diubah bisa
     * ditampikan pada table berdasarkan caption baru
     */
    public void setupColumnName(Vector value) {
        myModelTable.removeAllField();
        for (int i = 0; i < value.size(); i++) {
            Object data = value.elementAt(i);
            // Captions are added in vector order, so caption i becomes model column i.
            myModelTable.addColumn(data);
        }
    }

    public void addRow(Vector data) {
        myModelTable.addRow(data);
    }//method

    public void addRow(Object[] data) {
        //Storting cell data in a row vector
        myModelTable.addRow(data);
    } //method


    public void updateRow(Object data, int row, int col) {
        myModelTable.setValueAt(data, row, col);
    }//method

    /*
     * cara ini untuk mengatur table pada saat tampil sebagai combo, dan ini
     * tentunya by posisi khusus akan diedit
     */
    //set and add combo box
    public void setupComboCell() {
        //set combo box pada kolom 1 sebagai pengolong
        setUpComboCol1(0);//cbKelompok
        //set combo box pada kolom 2 sebagai pengolong
        setUpComboCol2(1);//cbKode
        //set column number 0 to editable
        setEditAbleCol(0);//cbKelompok
        //set column number 1 to editable
        setEditAbleCol(1);//cbKode
        //set column number 3 to editable
        setEditAbleCol(3);//txtQuantity
        // Columns 2, 3 and 4 use the currency renderer.
        setupColumnStyle(2, TypeColumn.Currency);//harga
        setupColumnStyle(3, TypeColumn.Currency);//quantity
        setupColumnStyle(4, TypeColumn.Currency);//jumlah/harga*quantity

    }

    //membuat dropdown list untuk cbNama_cbKelompok/cbGroupName
    //membuat dropdown list untuk textKodeBarang_cbKode/cbKodeBarang(kolom ke-0)
    private void setUpComboCol1(int vCol) {
        //Set up the combo editor for the column.
        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
        comboBox1 = new JComboBox() {
            //added to reduce flickering when the focus gets restored
            @Override
            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                // Opens the popup only when the combo itself owns focus after gaining it and the
                // popup is not already open.
                if (isDisplayable() && fe.getID() == FocusEvent.FOCUS_GAINED && focusOwner == this && !this.isPopupVisible()) {
                    this.showPopup();
                }
            }
        };
        //isi combo box
        try {
            db.beforeFirst();
            while (db.next()) {
                // Both combos are filled by walking the same cursor from the first record. Item i
                // of comboBox1 and item i of comboBox2 therefore come from record i+1, and
                // tableChanged relies on that pairing to copy one into the other.
                comboBox1.addItem(db.getString(1));
            }
            // Puts the cursor back on the first record after filling.
            db.absolute(1);
        } catch (SQLException sqle) {
            System.err.println(sqle);
        }
        comboColumn.setCellEditor(new DefaultCellEditor(comboBox1));
    }

    private void setUpComboCol2(int vCol) {

        TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
        comboBox2 = new JComboBox() {
            //added to reduce flickering when the focus gets restored
            @Override
            public void processFocusEvent(FocusEvent fe) {
                super.processFocusEvent(fe);
                Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (isDisplayable() && fe.getID() == FocusEvent.FOCUS_GAINED && focusOwner == this && !this.isPopupVisible()) {
                    this.showPopup();
                }
            }
        };
        //isi combo box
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

    private void addKeyListener() {
        table.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jTable1KeyTyped(evt);
            }
        });
    }

    public void addNewRow() {

        TableModel model = table.getModel();
        // add a new blank row
        Object[] data = new Object[model.getColumnCount()];
        // Cells get "" so later toString calls on them, in validation and totals, do not meet
        // null.
        for (int i = 0; i < model.getColumnCount(); i++) {
            //set data yang lain required is not null
            data[i] = "";
        }

        addRow(data);
        // Moves to column 0 of the new last row.
        table.changeSelection(table.getRowCount() - 1, 0, false, false);
    }

    //ketika press Enter add new row dan berpindah ke row kode barang
    private void jTable1KeyTyped(KeyEvent evt) {
        if (evt.getKeyChar() == '\n') {
            //add new row

            int mRow = table.getSelectedRow();
            int mRowCount = table.getRowCount();
            int mColSelected = table.getSelectedColumn();

            try {

                //data[] (,) sebesar jumlah field di tabel detail di form
                Object[] data = new Object[5];
                if (mRow + 1 == mRowCount && mColSelected == 0) {
                    data[0] = ""; //cbKelompok
                    data[1] = ""; //cbKode
                    data[2] = ""; //cbHarga
                    data[3] = ""; //cbQuantity
                    data[4] = ""; //txtJumlah
                    addRow(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //berpindah ke row cbKodeBarang
            table.changeSelection(table.getSelectedRow(), table.getSelectedColumn(), true, true);
        }
    }


    private void total(int row) {
        TableModel model = table.getModel();
        try {
            double quantity = 0;
            double price = 0;
            //Utility.notNullDouble dari String ke
            //double
            quantity = Utility.notNullDouble(model.getValueAt(row, 3).toString());
            price = Utility.notNullDouble(model.getValueAt(row, 2).toString());
            //output penjumlahan dari setiap quantity * price
            //kemudian di record ke subtotal (jumlah)
            model.setValueAt(price * quantity, row, 4);
        } catch (Exception e) {
        }
    }

    //method ini akan di panggil secara otomatis
    //ketika ada data yg berubah di tabel / combo box
    public void tableChanged(TableModelEvent e) {
        try {
            if (e.getType() == TableModelEvent.UPDATE) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                TableModel model = table.getModel();
                //combo box-nya akan menampilkan pasangannya sesuai indexnya
                String str = "";
                // Reacts only when the edited column is also the selected one. Setting column 1
                // from the column 0 branch fires another UPDATE for column 1 while column 0 is
                // still selected, so it is ignored instead of looping back.
                if (column == 0 && table.getSelectedColumn() == 0) {
                    str = comboBox2.getItemAt(comboBox1.getSelectedIndex()).toString();
                    model.setValueAt(str, row, 1); //cb Nama ke cb Kode
                    //ambil harga yang sesuai di kolom ke-3dari record database

                    db.absolute(comboBox1.getSelectedIndex() + 1);
                    model.setValueAt(db.getDouble(3), row, 2); //harga
                    total(row);
                } else if (column == 1 && table.getSelectedColumn() == 1) {
                    str = comboBox1.getItemAt(comboBox2.getSelectedIndex()).toString();
                    model.setValueAt(str, row, 0); //cb Kode ke cb nama
                    //mengambil harga yNg sesuai di kolom ke-3 dari
                    //record database
                    db.absolute(comboBox2.getSelectedIndex() + 1);
                    model.setValueAt(db.getDouble(3), row, 2); //harga
                    total(row);
                } else if (column == 3) {
                    total(row);
                }
            }
        } catch (Exception ex) {
        }
    }

    public boolean isTableValueValid() {
        boolean result = false;
        String mNote = "";
        int totalRecord = getRowCount();
        // cek apakah ada duplikasi item
        String mkdBrg = "";
        boolean ketemuDuplikasi = false;
        int i = 0;

        //cek apakah ada item yang sudah di input dua kali
        while (ketemuDuplikasi == false && i < totalRecord) {
            mkdBrg = getData(i, 0).toString();
            ketemuDuplikasi = isAlreadyItem(mkdBrg, i);
            i++;
        }

        if (ketemuDuplikasi) {
            mNote = "Duplikasi item";
        }

        // cek subtotal
        String mSubtotal = "";
        i = 0;

        boolean ketemuNol = false;
        while (ketemuNol == false && i < totalRecord) {
            mSubtotal = getData(i, 4).toString();
            // Any subtotal below 1 counts as zero, so 0.5 fails as well.
            if (Utility.notNullDouble(mSubtotal) < 1) {
                ketemuNol = true;
            }
            i++;
        }

        if (ketemuNol) {
            if (mNote.equals("") == false) {
                mNote = mNote + ", ";
            }
            mNote = mNote + " Subtotal Nol";
        }

        if ((ketemuDuplikasi == false) && (ketemuNol == false)) {
            result = true;
        } else {
            // The message is shown only when validation fails, listing both problems when both are
            // found.
            Utility.showMessage(this, "Kesalahan data detil: " + mNote, "Perhatian");
        }
        return result;
    }

    private boolean isAlreadyItem(String vValue, int row) {
        //cek apakah ada duplikasi item
        //cek bahwa item ini belum ada

        int totalRecord = getRowCount();
        boolean result = false;
        for (int i = 0; i < totalRecord; i++) {
            // The row being checked is not compared with itself.
            if (vValue.equals(getData(i, 0).toString()) && row != i) {
                result = true;
            }
        }
        return result;
    }


    public enum TypeColumn {
        Currency,
        Text
    }

    private void setupColumnStyle(int vColumn, TypeColumn vType) {
        TableColumnModel tcm = table.getColumnModel();

        DefaultTableCellRenderer df;
        // Anything other than Currency is rendered left-aligned.
        if (vType == TypeColumn.Currency) {
            df = new CurrencyCell();
        } else {
            df = new AlignCell(SwingConstants.LEFT);
        }

        TableColumn tc = tcm.getColumn(vColumn);
        tc.setCellRenderer(df);
    }

}
