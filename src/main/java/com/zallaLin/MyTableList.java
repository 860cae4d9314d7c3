/*
 * Shows the records of a DB object in a Swing JTable inside a scroll pane on this panel, and keeps
 * the DB cursor on the table's selected row. setDB reads column captions and default widths from
 * db and, on the first call, builds the header and table through setupColumnHeader. showData then
 * clears the model and copies every record into it. Column names, per-column widths and edit flags
 * are held in fields and pushed into the shared MyModelTable before initModel makes a new JTable
 * over that model. Selection listeners record one-based row and column numbers, with 0 when
 * nothing is selected.
 */
package com.zallaLin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MyTableList extends javax.swing.JPanel {
    JComboBox comboBox1;
    JComboBox comboBox2;

    private DB db;
    private boolean DEBUG = false;
    private MyModelTable myModelTable;    
    private JTable table;
    /**
     * Preferred pixel width per column; its length also sets how many columns showData reads from
     * each record and how many columns adjustColumnWidh sizes.
     */
    private int[] columsWidth;
    private Vector columns;
    /**
     * Viewport width; a value of 0 makes initModel use the sum of columsWidth instead.
     */
    private int tableWidth = 200;
    private int tableHeight = 200;
    private boolean ALLOW_ROW_SELECTION = true;
    /**
     * One-based index of the selected row, or 0 when the selection is empty; colmnSelected follows
     * the same convention for columns.
     */
    private int rowSelected;
    private int colmnSelected;
    
    private boolean isShowed;
    
   
    private JPanel parent;

	public MyTableList() {
        // GridLayout(1, 0) gives one row with any number of cells, so the single scroll pane added
        // by initModel fills the panel.
        super(new GridLayout(1, 0));
        myModelTable = new MyModelTable();
        columns = new Vector();
               
       
    }

    private void selectData(int row){
            if (db instanceof DB) {
                if (row >= 0) {
                    // The table row is zero-based while db.absolute is given a one-based position,
                    // so table row 0 moves db to record 1.
                    db.absolute(row + 1);
                }
            }

    }

    public void setDB(DB value) {
        try {
            db = value;
            // Order matters: widths must be set before getAllColumnsWidth sums them, and columns
            // must be set before setupColumnHeader builds the model from them.
            columns = db.getColumnCaption();
            setColumnWidth(db.getDefaultColumnWitdhs());
            setWidth(getAllColumnsWidth());
            // Only the first call builds the table; later calls replace names and widths in the
            // fields but leave the existing table as it is until setupColumnHeader or setHeader
            // runs.
            if (!(table instanceof JTable)) {
                setupColumnHeader();
            }

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private Object getDataType(int column) throws SQLException {
        String type;
        // getTypeName takes a zero-based index while the getters take the one-based column, hence
        // column - 1. Names are compared in upper case, so "varchar" returns a String, and an
        // unlisted type such as TEXT falls through to getString.
        type = db.getTypeName(column - 1);
        if (type.toUpperCase().equals("VARCHAR")) {
            return (db.getString(column));
        } else if (type.toUpperCase().equals("INTEGER UNSIGNED")) {
            return (db.getString(column));
        } else if (type.toUpperCase().equals("LONG")) {
            return (new Long(db.getLong(column)));
        } else if (type.toUpperCase().equals("SHORT")) {
            return (new Integer(db.getInt(column)));
        } else if (type.toUpperCase().equals("SMALLINT")) {
            return (new Integer(db.getInt(column)));
        } else if (type.toUpperCase().equals("LONGLONG")) {
            return (new Long(db.getLong(column)));
        } else if (type.toUpperCase().equals("DECIMAL")) {
            return (new Double(db.getDouble(column)));
        } else if (type.toUpperCase().equals("DOUBLE")) {
            return (new Double(db.getDouble(column)));
        } else if (type.toUpperCase().equals("FLOAT")) {
            return (new Float(db.getFloat(column)));
        } else if (type.toUpperCase().equals("DATE")) {
            return (db.getDate(column));
        } else if (type.toUpperCase().equals("TIME")) {
            return (db.getTime(column));
        } else {
            return (db.getString(column));
        }
    }

    public void removeRow(int row) {        
        myModelTable.removeRow(row);
    }
    
    public void removeAllRows() {        
        myModelTable.setRowCount(0);
    }

    public void setParent(JPanel value) {
        parent = value;
        // BorderLayout.CENTER only takes effect when parent uses a BorderLayout.
        parent.add(this, BorderLayout.CENTER);
    }

    public void showData() {
        // With no DB set, the call still counts as shown, so getShow returns true for an empty
        // table.
        if (!(db instanceof DB)) {
              isShowed=true;
              return;        	       
        }
        try {
            removeAllRows();
            // The width array decides how many columns are read per record: with three widths,
            // getDataType is called for columns 1, 2 and 3.
            Object[] data = new Object[columsWidth.length];
            db.beforeFirst();            
            while (db.next()) {
                for (int i = 0; i < columsWidth.length; i++) {
                    data[i] = getDataType(i + 1);
                }
                myModelTable.addRow(data);
            }
            isShowed=true;
            // After the loop the cursor is past the last record, so it is moved back to the first
            // one.
            db.absolute(1);
        } catch (SQLException sqle) {
            System.err.println(sqle);
            // Rows added before the failure stay in the model.
            isShowed=false;
            }
        }
    
    public boolean getShow(){
    	return isShowed;
    }

    public void setWidth(int value) {
        tableWidth = value;
    }

    public void setHeight(int value) {
        tableHeight = value;
    }

    public void setColumnWidth(int[] value) {
        columsWidth = value;
    }

    public int[] getColumnWidth() {
        return columsWidth;
    }

    public void setColumnNames(Vector value) {
        columns=value;
    }
    public void RenameCol(int vCol,String vName){
      columns.setElementAt( vName, vCol);	
    }

    public Vector  getColumnNames() {
        return columns;
    }
    @Override
    public void setEnabled(boolean value)
    {
        table.setEnabled(value);
    }

    public boolean editCellAt(int row, int col)
    {
     return table.editCellAt(row,col);
    }

    @Override
    public boolean isEnabled()
    {
      // Before setDB builds the table, the panel's own state answers.
      return table == null ? super.isEnabled() : table.isEnabled();
    }

    /**
     * Sums the column widths; for example, {100, 50, 80} gives 230.
     */
    private int getAllColumnsWidth() {
        int jum = 0;
        for (int i = 0; i < columsWidth.length; i++) {
            jum += columsWidth[i];
        }
        return (jum);
    }

    public int getRowSelected() {
        return rowSelected;
    }

    public int getColumnSelected(){
	return colmnSelected; 
	}

    public Object getData(int row, int col) {
        return myModelTable.getValueAt(row, col);
    }

    public int getRowCount() {
        return myModelTable.getRowCount();
    }

    private void setSelectedListener() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (ALLOW_ROW_SELECTION) { // true by default


            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {

                    //Ignore extra messages.

                    if (e.getValueIsAdjusting()) {
                        return;
                    }
                    int selectedRow;
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        rowSelected = 0;
                    } else {
                        selectedRow = lsm.getMaxSelectionIndex();
                        rowSelected = selectedRow + 1;
                       // Each completed row selection also moves db to the matching record, so
                       // reads from db follow the table.
                       selectData(selectedRow);

                    }
                    
                }
            });
        } else {
            table.setRowSelectionAllowed(false);
        }
    }
    private void setSelectionColumnListener(){
        // Cell selection lets a single column be picked, so the column model's selection reports
        // which column was clicked.
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        ListSelectionModel colSM =table.getColumnModel().getSelectionModel();
		  colSM.addListSelectionListener(new ListSelectionListener() {
		    	public void valueChanged(ListSelectionEvent e) {
		    		if (e.getValueIsAdjusting()) {
	                    return;
	                }
	            ListSelectionModel lsm =(ListSelectionModel)e.getSource();
	            if (lsm.isSelectionEmpty()) {
	            	colmnSelected=0;
	            } else {
	                int selectedCol = lsm.getMaxSelectionIndex();
	                colmnSelected =selectedCol+1;
	                }
		    	}
		   });		
    	}
  
    private void initModel() {
        if (table instanceof JTable) {
            table.removeAll();
            // The old table stops listening and its scroll pane leaves the panel.
            myModelTable.removeTableModelListener(table);
            // table.getParent() is the scroll pane's viewport, and its parent is the scroll pane
            // that initModel added earlier.
            remove(table.getParent().getParent());
        }
        table = new JTable(myModelTable);
        // Listeners go on each new table because the previous table is discarded along with its
        // listeners.
        setSelectedListener();
        setSelectionColumnListener();
        JScrollPane scrollPane = new JScrollPane(table);        
        if (tableWidth == 0) {
            tableWidth = getAllColumnsWidth();
        }
        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));
        add(scrollPane);
    }
    public JTable getJTableObject()
    {
    	return table;
    }
    public void setupColumnHeader() {
    	// -1 matches no column index, so every column starts read-only.
    	int[] atribut={-1};
        setupColumnName(columns);
        // The edit flags are sized from columns and must be in the model before initModel creates
        // the table over it.
        setReadOnlyCol(editAbleInit(columns.size(),atribut));
        initModel();
        // Runs after initModel because the widths are applied to the new table's column model.
        adjustColumnWidh();
        // Mapping selectNextRowCell to an action that does nothing stops the table from moving to
        // the next row through that action, which Swing binds to Enter.
        table.getActionMap().put("selectNextRowCell", new AbstractAction(){

		public void actionPerformed(ActionEvent e) {
			
		}
        	
        });
        
    }
    public void setHeader(int[] editAbleCol){
    	setReadOnlyCol(editAbleInit(columns.size(),editAbleCol));
        initModel();
        adjustColumnWidh();      
    	}
    private int[] editAbleInit(int ColCount,int[] editAbleCol){
    	// Builds one 0/1 flag per column: ColCount 3 with {0, 2} gives {1, 0, 1}. Duplicate
    	// indices set the same flag again, and indices outside 0..ColCount-1 are ignored.
    	int[] atribut=new int[ColCount];
    	for (int i = 0; i < ColCount; i++) {
    		atribut[i]=0;	
    		for(int j=0;j<editAbleCol.length;j++){
    			if (i==editAbleCol[j]){
    				atribut[i]=1; 
    			}	
    		}	
		}
    	return atribut;
    	}
    private void setReadOnlyCol(int[] value) {
        myModelTable.setAllAtribut(value);
    }
    
    public void setEditAbleCol(int vCol){    	
    	 myModelTable.setEditAbleCol(vCol); 
    }

    public void adjustColumnWidh() {
        try {
            for (int i = 0; i < columsWidth.length; i++) {                
                // If columsWidth has more entries than the table has columns, getColumn throws,
                // the exception is printed and the remaining widths are skipped.
                table.getColumnModel().getColumn(i).setPreferredWidth(columsWidth[i]);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void setupColumnName(Vector value) {
        Object data;
        myModelTable.removeAllField();
        // Each element of value becomes one model column, in vector order.
        for (int i = 0; i < value.size(); i++) {
            data = value.elementAt(i);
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

    public enum TypeColumn  {Currency, Text}; 
    
    public void setupColumnStyle(int vColumn,TypeColumn vType){
    		DefaultTableCellRenderer df;
    		TableColumnModel tcm;
    		tcm= table.getColumnModel();
    		// Only Currency gets CurrencyCell; every other TypeColumn, including Text, is drawn by
    		// AlignCell with left alignment. The table must already exist, since its column model
    		// is read here.
    		if (vType==TypeColumn.Currency){
    		df=new CurrencyCell();
    		} else
    		{
    			df =new AlignCell(SwingConstants.LEFT);
    			}
    			    		
        	TableColumn tc=tcm.getColumn(vColumn);	        	
        	tc.setCellRenderer(df);
    		}   
}
