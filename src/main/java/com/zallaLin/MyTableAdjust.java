/*
 * A Swing panel that shows a warehouse combo above a single-selection JTable and, when wired to a
 * second result list, turns the table into a per-item entry grid. setDB or setupColumnHeader must
 * run first, because it builds the table and scroll pane in initModel. setDBList runs after that:
 * it fills two index-aligned combo editors for columns 0 and 1 and sets the editable columns and
 * currency renderers. The panel listens to its own model. After an edit in column 0 or 1,
 * tableChanged fills the other column and looks up the stock for the picked item and warehouse
 * into columns 2 and 3. After any of these edits, total sets column 4 to column 3 minus column 2.
 * isTableValueValid drops rows with a null code and then rejects an empty table, duplicate codes
 * or a zero difference.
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

public class MyTableAdjust
    extends JPanel implements TableModelListener {

  /**
   * comboBox1 and comboBox2 are filled from the same jDBList rows in the same order, so item i of
   * each comes from record i+1; tableChanged relies on this alignment to map one column's pick to
   * the other.
   */
  JComboBox comboBox1;
  JComboBox comboBox2;

  /**
   * Source for both combo editors and for the code used in stock lookups; its cursor is moved by
   * the combo setup and by tableChanged.
   */
  private DB jDBList;

  /**
   * Source for showData; selecting a table row moves its cursor to the matching record.
   */
  private DB db;

  private boolean DEBUG = false;

  private MyModelTable myModelTable;

  private JTable table;
  private boolean isReadonly = false;

  /**
   * Its length sets how many columns showData reads per record and how many column widths
   * adjustColumnWidh applies.
   */
  private int[] columsWidth;
  private Vector columns;
  private int tableWidth = 200;
  private int tableHeight = 200;
  private boolean ALLOW_ROW_SELECTION = true;
  /**
   * 1-based index of the selected row, with 0 meaning no selection.
   */
  private int rowSelected;
  private int colmnSelected;
  private boolean isShowed;

  private JPanel parent;

  JLabel jLabel1 = new JLabel();
  JPanel jPanel2;
  ComboUI jCbo_gudang;

  public void setReadonly(boolean value)
  {
    this.isReadonly = value;
  }

  public ComboUI getGudang()
  {
    return jCbo_gudang;
  }

  /**
   * Only the header panel and an empty model exist here; the table is built later in initModel, so
   * methods that touch table need setupColumnHeader or setDB to run first.
   */
  public MyTableAdjust()
  {
    this.setLayout(new BorderLayout());
    jCbo_gudang = new ComboUI();
    jCbo_gudang.setColumnList(2);
    jLabel1.setName("jLabel1");
    jLabel1.setText("Gudang");
    jPanel2 = new JPanel();
    jPanel2.setName("jPanel2");
    jPanel2.add(jLabel1);
    jPanel2.add(jCbo_gudang);
    jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER));
    this.add(jPanel2, BorderLayout.PAGE_START);
    myModelTable = new MyModelTable();
    columns = new Vector();
  }

  /**
   * Maps a 0-based view row to the 1-based cursor position, so row 0 goes to absolute(1); this
   * matches only while rows keep the order showData loaded them in.
   */
  private void selectData(int row)
  {
    if (db instanceof DB)
    {
      if (row >= 0)
      {
        db.absolute(row + 1);
      }
    }
  }

  private void setupComboGudang(DB value)
  {
    // The combo items come from two columns, key and name, matching setColumnList(2) in the
    // constructor.
    jCbo_gudang.setConnection(value.getConnection());
    jCbo_gudang.setQueryList("select kd_gd, nm_gd from gudang");
    jCbo_gudang.iniCombo();
  }

  /**
   * Any exception, including one from setupComboCell when no table exists yet, is printed and the
   * remaining setup steps are skipped.
   */
  public void setDBList(DB value)
  {
    try
    {
      jDBList = value;
      setupComboGudang(value);
      setupComboCell();
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

  }

  private Object getDataType(int column) throws SQLException
  {

    // getTypeName takes a 0-based index while the getters below take the 1-based column, so column
    // 1 reads the type at index 0. Unlisted types, and INTEGER UNSIGNED, come back as strings.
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

  public void removeRow(int row)
  {
    myModelTable.removeRow(row);
    // The warehouse combo stays disabled while rows remain, so the warehouse cannot change under
    // entered items; it is re-enabled once the table is empty.
    if (table.getRowCount() > 0)
    {
      jCbo_gudang.setEnabled(false);
    }
    else
    {
      jCbo_gudang.setEnabled(true);
    }
  }

  public void removeAllRows()
  {
    // Unlike removeRow, this leaves the warehouse combo's enabled state unchanged.
    myModelTable.setRowCount(0);
  }

  public void setParent(JPanel value)
  {
    parent = value;
    // Assumes the parent uses BorderLayout so that CENTER applies.
    parent.add(this, BorderLayout.CENTER);
  }

  public void setWidth(int value)
  {
    tableWidth = value;
  }

  public void setHeight(int value)
  {
    tableHeight = value;
  }

  public void setColumnWidth(int[] value)
  {
    columsWidth = value;
    // The preferred width becomes the sum of the widths; for example {100, 200, 80} gives 380.
    setWidth(getAllColumnsWidth());
  }

  public int[] getColumnWidth()
  {
    return columsWidth;
  }

  public void setColumnNames(Vector value)
  {
    columns = value;
  }

  public void RenameCol(int vCol, String vName)
  {
    columns.setElementAt(vName, vCol);
  }

  public Vector getColumnNames()
  {
    return columns;
  }

  @Override
  public void setEnabled(boolean value)
  {
    // Only the table is enabled or disabled, not the panel; the table must already exist.
    table.setEnabled(value);
  }

  public boolean editCellAt(int row, int col)
  {
    return table.editCellAt(row, col);
  }

  @Override
  public boolean isEnabled()
  {
    // Before the table is built, the panel's own state answers.
    return table == null ? super.isEnabled() : table.isEnabled();
  }

  private int getAllColumnsWidth()
  {
    int width = 0;
    // Requires the widths to be set first, by setColumnWidth or setDB.
    for (int i = 0; i < columsWidth.length; i++)
    {
      width = width + columsWidth[i];
    }
    return width;
  }

  public int getRowSelected()
  {
    return rowSelected;
  }

  public int getColumnSelected()
  {
    return colmnSelected;
  }

  public Object getData(int row, int col)
  {
    return myModelTable.getValueAt(row, col);
  }

  public int getRowCount()
  {
    return myModelTable.getRowCount();
  }

  private void setSelectedListener()
  {
    // Single selection means the max selection index is the only selected row or column.
    table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    if (ALLOW_ROW_SELECTION)
    { // true by default
      ListSelectionModel rowSM = table.getSelectionModel();
      rowSM.addListSelectionListener(new ListSelectionListener()
      {
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
          //Ignore extra messages.
          if (e.getValueIsAdjusting())
            return;

          ListSelectionModel lsm =
              (ListSelectionModel) e.getSource();
          if (lsm.isSelectionEmpty())
          {
            rowSelected = 0; //no rows are selected
          }
          else
          {
            // The listener stores a 1-based index and moves the db cursor to the same record.
            int selectedRow = lsm.getMaxSelectionIndex();
            rowSelected = selectedRow + 1;
            selectData(selectedRow);
            // A non-empty selection implies rows exist, so in practice this disables the warehouse
            // combo.
            if (table.getRowCount() > 0)
            {
              jCbo_gudang.setEnabled(false);
            }
            else
            {
              jCbo_gudang.setEnabled(true);
            }
          }
        }
      });
    }
    else
    {
      table.setRowSelectionAllowed(false);
    }
  }

  private void setSelectionColumnListener()
  {
    table.setCellSelectionEnabled(true);
    table.setColumnSelectionAllowed(true);
    ListSelectionModel colSM =
        table.getColumnModel().getSelectionModel();
    colSM.addListSelectionListener(new ListSelectionListener()
    {
      @Override
      public void valueChanged(ListSelectionEvent e)
      {
        //Ignore extra messages.
        if (e.getValueIsAdjusting())
          return;

        ListSelectionModel lsm =
            (ListSelectionModel) e.getSource();
        if (lsm.isSelectionEmpty())
        {
          colmnSelected = 0; //no columns are selected
        }
        else
        {
          int selectedCol = lsm.getMaxSelectionIndex();
          // Stored 1-based, like rowSelected.
          colmnSelected = selectedCol + 1;
        }
      }
    });
  }

  /**
   * An editable table whose keyboard selection changes are filtered, and in which Tab from the
   * last cell appends a row.
   */
  private JTable initInputTable()
  {
    return new JTable(myModelTable)
    {
      private final KeyStroke tabKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

      @Override
      public void changeSelection(int rowIndex, int columnIndex,
                                  boolean toggle, boolean extend)
      { // distinguish between actions
        AWTEvent currentEvent = EventQueue.getCurrentEvent();
        if (currentEvent instanceof KeyEvent)
        {
          KeyEvent ke = (KeyEvent) currentEvent;
          // Selection moves caused by key events from another component are dropped, so keys
          // delivered elsewhere do not move the table selection.
          if (ke.getSource() != this)
          {
            return;
          }

          // tabbing past the last cell wraps to (0,0): append a new row instead
          if (rowIndex == 0 && columnIndex == 0
              && KeyStroke.getKeyStrokeForEvent(ke).equals(tabKeyStroke))
          {
            ((MyModelTable) getModel()).addRow(new Object[getColumnCount()]);
            // The appended row is last, so selection lands on its first cell instead of wrapping
            // to the top.
            rowIndex = getRowCount() - 1;
          }

        }
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
      }
    };
  }

  private void initModel()
  {
    if (table instanceof JTable)
    {
      // Rebuilding tears down the previous table first, so repeated header setups do not stack
      // tables in the panel.
      table.removeAll();
      // The old table and this panel stop listening, and the old scroll pane leaves the panel.
      myModelTable.removeTableModelListener(table);
      myModelTable.removeTableModelListener(this);
      // The table's parent is the viewport, and the viewport's parent is the scroll pane that was
      // added to this panel.
      remove(table.getParent().getParent());
    }
    // Every initModel call adds another item listener; the model listener removed above is added
    // again, so it stays one.
    jCbo_gudang.addItemListener(new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        setEnabled(true);
      }
    });
    // The panel must listen to the model for tableChanged to sync combos and recompute
    // differences.
    myModelTable.addTableModelListener(this);
    if (isReadonly)
    {
      table = new JTable(myModelTable);
    }
    else
    {
      table = initInputTable();
    }
    // Replacing the action that JTable binds to Enter by default with an empty one keeps Enter
    // from moving to the next row.
    table.getActionMap().put("selectNextRowCell", new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
      }
    });
    setSelectedListener();
    setSelectionColumnListener();
    //Create the scroll pane and add the table to it.
    JScrollPane scrollPane = new JScrollPane(table);
    // A width of 0 falls back to the sum of the column widths.
    if (this.tableWidth == 0)
    {
      this.tableWidth = getAllColumnsWidth();
    }

    table.setPreferredScrollableViewportSize(new Dimension(this.
        tableWidth, this.tableHeight));
    //Add the scroll pane to this panel.
    this.add(scrollPane);

  }

  public JTable getJTableObject()
  {
    return table;
  }

  public void setupColumnHeader(Vector vColNames, int[] vColWidts)
  {
    // {-1} matches no column index, so every column starts read-only; for 5 columns the attributes
    // are {0,0,0,0,0}.
    int[] atribut = {
        -1};
    setColumnNames(vColNames);
    setupColumnName(vColNames);
    setColumnWidth(vColWidts);
    setReadOnlyCol(editAbleInit(columns.size(), atribut));
    initModel();
    adjustColumnWidh();
  }

  public void setupColumnHeader()
  {
    int[] atribut = {
        -1};
    setupColumnName(columns);
    setReadOnlyCol(editAbleInit(columns.size(), atribut));
    initModel();
    adjustColumnWidh();
  }

  public void setDB(DBQuery value)
  {
    try
    {
      // Column captions and default widths come from the query; the table is only built on the
      // first call, so later calls do not rebuild the headers.
      db = value;
      setupComboGudang(value);
      columns = db.getColumnCaption();
      setColumnWidth(db.getDefaultColumnWitdhs());
      setWidth(getAllColumnsWidth());
      if (!(table instanceof JTable))
      {
        setupColumnHeader();
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }
  }

  public void showData()
  {
    if (db instanceof DB)
    {
      try
      {
        removeAllRows();
        // Each record fills one value per configured width; with three widths, columns 1 to 3 are
        // read.
        Object[] rowData = new Object[columsWidth.length];
        db.beforeFirst();
        while (db.next())
        {
          for (int i = 0; i < columsWidth.length; i++)
          {
            rowData[i] = getDataType(i + 1);
          }
          myModelTable.addRow(rowData);
        }
        isShowed = true;
        // Returns the cursor to the first record, which matches table row 0.
        db.absolute(1);
      }
      catch (SQLException sqle)
      {
        System.err.println(sqle);
        isShowed = false;
      }
    }
    else
    {
      // With no db there is nothing to load, so the panel counts as shown.
      isShowed = true;
    }
  }

  public void setHeader(int[] editAbleCol)
  {
    // editAbleCol holds 0-based indices of the columns to make editable.
    setReadOnlyCol(editAbleInit(columns.size(), editAbleCol));
    initModel();
    adjustColumnWidh();
  }

  //atr 0=readonly, 1=editable
  private int[] editAbleInit(int ColCount, int[] editAbleCol)
  {
    // For example, ColCount 4 with {1, 3} gives {0,1,0,1}; indices out of range are ignored and
    // duplicates have no extra effect.
    int[] atribut = new int[ColCount];
    for (int i = 0; i < ColCount; i++)
    {
      atribut[i] = 0;
      for (int j = 0; j < editAbleCol.length; j++)
      {
        if (i == editAbleCol[j])
        {
          atribut[i] = 1;
        }
      }
    }
    return atribut;
  }

  private void setReadOnlyCol(int[] value)
  {
    myModelTable.setAllAtribut(value);
  }

  public void setEditAbleCol(int vCol)
  {
    myModelTable.setEditAbleCol(vCol);
  }

  public void adjustColumnWidh()
  {
    try
    {
      // If there are more widths than columns, getColumn throws at the first missing one and the
      // exception is printed; widths already applied are kept.
      for (int i = 0; i < columsWidth.length; i++)
      {
        table.getColumnModel().getColumn(i).setPreferredWidth(columsWidth[i]);
      }
    }
    catch (Exception e)
    {
      System.out.println(e);
    }

  }

  //SetColumName
  public void setupColumnName(Vector value)
  {
    // Clears existing fields before adding one column per name, so repeated calls do not append
    // duplicate columns.
    myModelTable.removeAllField();
    for (int i = 0; i < value.size(); i++)
    {
      Object data = value.elementAt(i);
      myModelTable.addColumn(data);
    }
  }

  public void addRow(Vector data)
  {
    myModelTable.addRow(data);
  }

  public void addRow(Object[] data)
  {
    myModelTable.addRow(data);
  }

  public void updateRow(Object data, int row, int col)
  {
    myModelTable.setValueAt(data, row, col);
  }

  /**
   * Selects the renderer used by setupColumnStyle.
   */
  public enum TypeColumn
  {
    Currency,
    Text
  }

  //++++Autochange combo

  public void setupComboCell()
  {
    // Fixed layout: code combo in column 0, name combo in column 1, quantity edited in column 3,
    // and columns 2 to 4 shown as currency. This needs a table of at least five columns and
    // jDBList already set.
    setUpComboCol1(0);
    setUpComboCol2(1);
    setEditAbleCol(0);
    setEditAbleCol(1);
    setEditAbleCol(3);
    setupColumnStyle(2, TypeColumn.Currency);
    setupColumnStyle(3, TypeColumn.Currency);
    setupColumnStyle(4, TypeColumn.Currency);
  }

  private void setUpComboCol1(int vCol)
  {
    //Set up the combo editor for the column.
    TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
    // Opening the popup when the editor gains focus lets the user pick an item as soon as editing
    // starts.
    comboBox1 = new JComboBox()
    {
      @Override
      public void processFocusEvent(FocusEvent fe)
      {
        super.processFocusEvent(fe);
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (isDisplayable())
        {
          if (fe.getID() == FocusEvent.FOCUS_GAINED)
          {
            if (focusOwner == this)
            {
              if (!isPopupVisible())
                showPopup();
            }
          }
        }
      }
    };

    //Fill the combo box with the first column of the list.
    try
    {
      jDBList.beforeFirst();
      while (jDBList.next())
      {
        comboBox1.addItem(jDBList.getString(1));
      }
      // Leaves the list cursor on its first record after filling.
      jDBList.absolute(1);

    }
    catch (SQLException sqle)
    {
      System.err.println(sqle);
    }
    comboColumn.setCellEditor(new DefaultCellEditor(comboBox1));

  }

  private void setUpComboCol2(int vCol)
  {
    //Set up the combo editor for the column.
    TableColumn comboColumn = table.getColumnModel().getColumn(vCol);
    comboBox2 = new JComboBox()
    {
      @Override
      public void processFocusEvent(FocusEvent fe)
      {
        super.processFocusEvent(fe);
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (isDisplayable())
        {
          if (fe.getID() == FocusEvent.FOCUS_GAINED)
          {
            if (focusOwner == this)
            {
              if (!isPopupVisible())
                showPopup();
            }
          }
        }
      }
    };
    //Fill the combo box with the second column of the list.
    try
    {
      jDBList.beforeFirst();
      while (jDBList.next())
      {
        comboBox2.addItem(jDBList.getString(2));
      }
      jDBList.absolute(1);
    }
    catch (SQLException sqle)
    {
      System.err.println(sqle);
    }
    comboColumn.setCellEditor(new DefaultCellEditor(comboBox2));
  }

  public void addNewRow()
  {
    TableModel model = table.getModel();
    Object[] data = new Object[model.getColumnCount()];
    for (int f = 0; f < model.getColumnCount(); f++)
    {
      // Empty strings rather than nulls, so deletedNull, which removes only rows with a null code,
      // keeps these rows.
      data[f] = "";
    }
    addRow(data);
    table.changeSelection(table.getRowCount() - 1, 0, false, false);
  }

  ///kode_barang,nama_barang,stok,fisik,selisih
  private void total(int row)
  {
    TableModel model = table.getModel();
    double mQtyFisik, mStockData;
    try
    {
      //Calculate difference
      mQtyFisik = 0;
      mStockData = 0;
      // Physical count minus stock; for example 7 and 10 give -3. Any exception, such as a null
      // cell, leaves column 4 unchanged.
      mQtyFisik = Utility.notNullDouble(model.getValueAt(row, 3).toString());
      mStockData = Utility.notNullDouble(model.getValueAt(row, 2).toString());
      // This update fires another UPDATE event for column 4, which no branch of tableChanged
      // handles.
      model.setValueAt(mQtyFisik - mStockData, row, 4);
    }
    catch (Exception e)
    {
    }
  }

  private double getStokData(String vKdBrg)
  {
    double result = 0.0;
    DBQuery q = new DBQuery();
    q.setConnection(jDBList.getConnection());
    // Single quotes in both values are doubled before being placed inside the SQL string literals.
    q.setStrSql("SELECT g.jumlah  FROM barang_digudang as g where kd_gd='" +
                String.valueOf(jCbo_gudang.getSelectedKey()).replace("'", "''") + "'" +
                " and kd_brg = '" + String.valueOf(vKdBrg).replace("'", "''") + "'");

    try
    {
      q.makeResulset();
      if (q.next())
      {
        result = q.getDouble(1);
      }
    }
    catch (Exception e)
    {
    }
    // Returns 0.0 when no matching row exists or the query fails.
    return result;
  }

  @Override
  public void tableChanged(TableModelEvent e)
  {
    try
    {
      if (e.getType() == TableModelEvent.UPDATE)
      {
        int row = e.getFirstRow();
        int column = e.getColumn();
        TableModel model = table.getModel();
        String str = "";

        // The selected-column check separates a user edit from the programmatic write into column
        // 0 made by the column 1 branch. That write fires an event while column 1 is selected, so
        // it does not loop back.
        if (column == 0 && table.getSelectedColumn() == 0)
        {
          str = comboBox2.getItemAt(comboBox1.getSelectedIndex()).toString();
          model.setValueAt(str, row, 1);
          // Picking index 2 moves the list to record 3, and the stock lookup uses that record's
          // first column as the item code.
          jDBList.absolute(comboBox1.getSelectedIndex() + 1);
          double mStokData = getStokData(jDBList.getString(1));
          model.setValueAt(mStokData, row, 2);
          // Physical count starts equal to stock, so the difference begins at 0 until column 3 is
          // edited.
          model.setValueAt(mStokData, row, 3);
          total(row);
        }
        else if (column == 1 && table.getSelectedColumn() == 1)
        {
          str = comboBox1.getItemAt(comboBox2.getSelectedIndex()).toString();
          model.setValueAt(str, row, 0);
          jDBList.absolute(comboBox2.getSelectedIndex() + 1);
          double mStokData = getStokData(jDBList.getString(1));
          model.setValueAt(mStokData, row, 2);
          model.setValueAt(mStokData, row, 3);
          total(row);
        }
        else if (column == 3)
        {
          total(row);
        }

      } //End of if (e.getType() == TableModelEvent.UPDATE)
    }
    catch (Exception ex)
    {
      System.out.println(ex);
    }

  } //end of method

  private boolean deletedNull()
  {
    // Removes only the first row with a null code and returns at once, because removal shifts the
    // indices of later rows.
    boolean deleted = false;
    int totalRecord = this.getRowCount();
    try
    {
      for (int i = 0; i < totalRecord; i++)
      {
        if (getData(i, 0) == null)
        {
          removeRow(i);
          deleted = true;
          return deleted;
        }
      }
    }
    catch (Exception e)
    {
    }
    return deleted;
  }

  public void removeNullValue()
  { // periksa apakah calon row baru kosong kalau iya delete
    // Repeats until no null-code row is left; for rows [A, null, null] this takes two removals and
    // a final pass that finds none.
    while (deletedNull())
    {
    }
  }

  public boolean isTableValueValid()
  {
    removeNullValue();
    boolean result = false;
    int i;
    String mNote;
    mNote = "";

    boolean isEmpty = false;
    int totalRecord = this.getRowCount();
    if (totalRecord < 1)
    {
      isEmpty = true;
    }
    if (isEmpty)
    {
      mNote = "masih kosong \n";
    }
    //--- 1. periksa ada data rangkap ?
    String mkdBrg = "";
    boolean ketemuDuplikasi = false;
    i = 0;
    while (ketemuDuplikasi == false && i < totalRecord)
    {
      // Blank codes are compared too, so two empty rows count as a duplicate.
      mkdBrg = getData(i, 0).toString();

      ketemuDuplikasi = isAlreadyItem(mkdBrg, i);
      i++;
    } //end loop
    if (ketemuDuplikasi)
    {
      if (!mNote.equals(""))
      {
        mNote += ", ";
      }
      mNote += "Duplikasi item \n";
    }
    //--- 2. periksa ada selisih nol ?
    String mSubtotal = "";
    i = 0;
    boolean ketemuNol = false;
    while (ketemuNol == false && i < totalRecord)
    {
      mSubtotal = getData(i, 4).toString();

      // A row whose difference is zero fails validation.
      if (Utility.notNullDouble(mSubtotal) == 0)
      {
        ketemuNol = true;
      }
      i++;
    }
    if (ketemuNol)
    {
      if (!mNote.equals(""))
      {
        mNote += ", ";
      }
      mNote += " Selisih Nol";
    }

    if (ketemuDuplikasi == false && ketemuNol == false && isEmpty == false)
    {
      result = true;
    }
    else
    {
      // Failures are reported in a dialog and the method returns false.
      Utility.showMessage(this, "Kesalahan data detil: " + mNote, "Perhatian");
    }
    return result;
  }

  private boolean isAlreadyItem(String vValue, int row)
  {
    int totalRecord = getRowCount();
    boolean result = false; //false (tidak rangkap)
    for (int i = 0; i < totalRecord; i++)
    {
      // The row being checked is skipped so it does not match itself; calling this for every row
      // makes the duplicate check quadratic in the row count.
      if (vValue.equals(getData(i, 0).toString()) && (row != i))
      {
        result = true; //rangkap
      }
    }
    return result;
  }

  public void setupColumnStyle(int vColumn, TypeColumn vType)
  {
    TableColumnModel tcm = table.getColumnModel();
    DefaultTableCellRenderer df;
    if (vType == TypeColumn.Currency)
    {
      df = new CurrencyCell();
    }
    else
    {
      df = new AlignCell(SwingConstants.LEFT);
    }
    TableColumn tc = tcm.getColumn(vColumn);
    // Only the renderer changes, so editing in this column keeps its existing editor.
    tc.setCellRenderer(df);
  }

}
