/*
 * Keeps one JDBC ResultSet together with per-column metadata (names, labels, type codes, type
 * names, display sizes) loaded by either getMetaData form, and a row count loaded by setRowCount.
 * Subclasses open the result, then call getMetaData and setRowCount; the typed getters, the
 * updaters and the cursor moves all act on the shared resultSet field at its current row. The
 * metadata accessors need a getMetaData call first, since the vectors and arrays start null.
 * locate walks the result from the first row, and refresh re-reads every row.
 */
package com.zallaLin;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.Vector;

/**
 * Wraps one JDBC ResultSet with cached column metadata and a cached row count. Most accessors
 * print an SQLException and return a default (null, 0 or false) instead of throwing.
 */
public class DB {
    //@property - START -
    private boolean readOnly = false;
    /**
     * Only stored here; DBTable.makeActive sets it true on success and false on failure.
     */
    private boolean isActivate = false; // Is it query result?
    private Statement statement; //statement
    /**
     * Subclasses assign this directly, and every accessor here reads it, so it must be set before
     * any of them is called.
     */
    public ResultSet resultSet;    //resultset
    private String strSql; //kalimat sql
    /**
     * Column count from the last getMetaData call; it sizes the arrays below and bounds the loops
     * in displayMetaData.
     */
    private int colCount; //banyaknya kolom
    private int rowCount = 0; //banyaknya baris
    /**
     * Column names in JDBC order, with column 1 at index 0.
     */
    private Vector colName; //nama field
    /**
     * Column labels, which differ from the names when the SQL gives a column an alias.
     */
    private Vector colNameCaption; //nama field
    /**
     * java.sql.Types codes, one per column, at index column minus 1.
     */
    private int[] colType; //type field
    /**
     * Driver-reported maximum width in characters, used for percent widths and for the zero
     * padding of auto numbers.
     */
    private int[] columnDisplaySize; // lebar column
    private String[] colTypeName;
    /**
     * Used by subclasses to prepare or create statements; nothing here opens or closes it.
     */
    private Connection jConnection;
    //@property - END -
    
    public Statement getStatement() {
        return statement;
    }


    public void setConnection(Connection value) {
        jConnection = value;
    }
    
    public Connection getConnection(){
        return jConnection;
    }
    
    public void setResultSet(ResultSet vrs){
        resultSet = vrs;
    }
    
    public ResultSet getResultSet() {
        return resultSet;
    }
        
    public boolean getActive() {
        return isActivate;
    }

    public void setActive(boolean value) {
        isActivate = value;
    }
    
    public void setStrSql(String query) {
        strSql = query;
    }

    public String getStrSql() {
        return strSql;
    }

    /**
     * Replaces all cached metadata from rs but does not store rs in resultSet, and passes any
     * SQLException on. JDBC positions start at 1, so pos - 1 stores column 1 at index 0.
     */
    public void getMetaData(ResultSet rs) throws SQLException{
        ResultSetMetaData meta = rs.getMetaData();
        colCount = meta.getColumnCount();
        colName = new Vector(); //nama field
        colNameCaption = new Vector(); //nama field
        colType = new int [colCount]; //type field
        colTypeName = new String[colCount];
        columnDisplaySize = new int[colCount]; //lebar column
        for (int pos = 1; pos <= colCount; pos++) {
                colName.add(meta.getColumnName(pos));
                colNameCaption.add(meta.getColumnLabel(pos));
                colType[pos - 1] = meta.getColumnType(pos);
                colTypeName[pos - 1] = meta.getColumnTypeName(pos);
                columnDisplaySize[pos - 1] = meta.getColumnDisplaySize(pos);
            }
    }

    // mendapatkan metadata dari sql yang diinput
    public void getMetaData() {
        // Same as the form above on the resultSet field, but an error is only printed, and fields
        // already reassigned before it stay replaced.
        try {
            ResultSetMetaData meta = resultSet.getMetaData();
            colCount = meta.getColumnCount();
            colName = new Vector(); //nama field
            colNameCaption = new Vector(); //nama field
            colType = new int [colCount]; //type field
            colTypeName = new String[colCount];
            columnDisplaySize = new int[colCount]; //lebar column
   
            for (int pos = 1; pos <= colCount; pos++) {
                colName.add(meta.getColumnName(pos));
                colNameCaption.add(meta.getColumnLabel(pos));
                colType[pos - 1] = meta.getColumnType(pos);
                colTypeName[pos - 1] = meta.getColumnTypeName(pos);
                columnDisplaySize[pos - 1] = meta.getColumnDisplaySize(pos);
            }
        }
        catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * column is 0-based here, unlike the 1-based JDBC getters below.
     */
    public String getTypeName(int column) {
        return colTypeName[column];
    }
    //@property - START -
    // @returns colomn name
    public String getColumnName(int column) {
        return String.valueOf(colName.elementAt(column)) ;
    }
    
    /**
     * Returns the cached Vector itself, so a caller's changes to it are seen by later calls.
     */
    public Vector getColumnCaption(){
        return colNameCaption;
    }
    
    public Vector getColumnNames(){
        return colName;
    }

    public int[] getColumnWitdhs() {
        return columnDisplaySize;
    }

    /**
     * Gives each column's share of the total display size as a whole percent, truncated, so the
     * sum can be under 100: sizes 10, 20, 30 give 16, 33, 50. A total of 0 makes the first
     * division throw ArithmeticException, which is printed, and every entry stays 0.
     */
    public int[] getDefaultColumnWitdhs(){
        int mTotalColWith = 0;
        int [] mColumnWitdhs = new int[columnDisplaySize.length];
        try {
            for (int pos = 1; pos <= columnDisplaySize.length; pos++) {
                mTotalColWith = mTotalColWith + columnDisplaySize[pos-1];
            }
            for (int pos = 1; pos <= columnDisplaySize.length; pos++) {
                mColumnWitdhs[pos-1] = columnDisplaySize[pos-1]*100/mTotalColWith;
            }
        }
        catch (Exception e){
            System.out.println(e);
        }
        return mColumnWitdhs;
    }
    //@property - END -

    public void displayMetaData() {
        // Needs getMetaData to have run, since it reads the cached vectors and arrays.
        System.out.print("All Field: ");
        for (int i = 0; i < colCount; i++)
            System.out.print(colName.elementAt(i)+ ", ");
        System.out.print("\n All Type code: ");
        for (int i = 0; i < colCount; i++)
            System.out.print(colType[i] + ", ");
        System.out.print("\n All Type Name: ");
        for (int i = 0; i < colCount; i++)
            System.out.print(colTypeName[i] + ", ");
        System.out.print("\n All Field Size : ");
        for (int i = 0; i < colCount; i++)
            System.out.print(columnDisplaySize[i]+ ", ");        
        System.out.println("");
    }

    /**
     * Counts rows by moving to the last row and reading its number, then puts the cursor back on
     * the saved row, or before the first row when it was on none. With 5 rows and the cursor on
     * row 2, rowCount becomes 5 and the cursor returns to row 2. A forward-only result makes last
     * throw.
     */
    public void setRowCount() throws SQLException {
        int oldRow =  resultSet.getRow();
        if (resultSet.last()){
            rowCount = resultSet.getRow();
            if (oldRow>0) resultSet.absolute(oldRow);
            else resultSet.beforeFirst();
        }
        else{
            rowCount = 0;
        };
    }

    /**
     * Returns the cached count, which changes only when setRowCount runs.
     */
    public int getRowCount() throws SQLException {
        return rowCount;
    }
    //@column: updating - START -
    public void updateString(String colomName, String value) {
        try {
            resultSet.updateString(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this + ".updateString:"+ex);
        }
    }


    public void updateInt(String colomName, int value) {
        try {
            resultSet.updateInt(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }
    }


    public void updateFloat(String colomName, float value) {
        try {
            resultSet.updateFloat(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }
    }

    public void updateDouble(String colomName, double value) {
        try {
            resultSet.updateDouble(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }
    }

    public void updateBigDecimal(String colomName, BigDecimal value) {
        try {
            resultSet.updateBigDecimal(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }
    }

    public void updateDate(String colomName, Date value) {
        try {
            resultSet.updateDate(colomName, value);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }
    }

    //@column: updating - END -
    //@column: view - START -
    public String getString(String colomName) {
        // null comes back both for SQL NULL and after a printed error, so the two look the same.
        String result = null;
        try {
            result = resultSet.getString(colomName);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return result;
    }


    public String getString(int colomn) {
        String result = null;
        try {
            result = resultSet.getString(colomn);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return result;
    }


    public int getInt(String colomName) {
        // 0 stands for SQL NULL, for a printed error or for a real zero.
        int result = 0;
        try {
            result = resultSet.getInt(colomName);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return result;
    }


    public int getInt(int colomn) {
        int result = 0;
        try {
            result = resultSet.getInt(colomn);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return result;
    }

    public long getLong(String colomnName){
        long jResult = 0;
        try {
            jResult = resultSet.getLong(colomnName);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }

        return jResult;
    }

    public long getLong(int colomn){
        long jResult = 0;
        try {
            jResult = resultSet.getLong(colomn);
        }
        catch (SQLException ex) {
           System.err.println(this.toString()+ex);
        }

        return jResult;
    }

    /**
     * Unlike the getters above, this one and the BigDecimal, Date and Time getters pass
     * SQLException on to the caller.
     */
    public float getFloat(String colomName) throws SQLException{
        return resultSet.getFloat(colomName);
    }

    public float getFloat(int column) throws SQLException{
        return resultSet.getFloat(column);
    }


    public double getDouble(String colomName) {
        double result = 0;
        try {
            result = resultSet.getDouble(colomName);
        }
        catch (SQLException e) {
            System.err.println(this.toString()+e);
        }

        return result;
    }


    public double getDouble(int column){
        double result = 0;
        try {
            result = resultSet.getDouble(column);
        }
        catch (SQLException e) {
            System.err.println(this.toString()+e);
        }
        return result;
    }

    public BigDecimal getBigDecimal(String colomName) throws SQLException{
        return resultSet.getBigDecimal(colomName);
    }

    public BigDecimal getBigDecimal(int column) throws SQLException{
        return resultSet.getBigDecimal(column);
    }

    public Date getDate(String colomName) throws SQLException{
        return resultSet.getDate(colomName);
    }

    public Date getDate(int column)throws SQLException{
        return resultSet.getDate(column);
    }

    public Time getTime(String colomName) throws SQLException{
        return resultSet.getTime(colomName);
    }

    public Time getTime(int column) throws SQLException{
        return resultSet.getTime(column);
    }

    //@column: view - END -
    //@movement: - START -
    public void absolute(int curRow) {
        // Row numbers start at 1, and JDBC counts negative ones back from the end; an error is
        // only printed.
        try{
            resultSet.absolute(curRow);
        }catch (SQLException e) {
            System.out.println(e);
        }
    }
    public void beforeFirst() throws SQLException{
        resultSet.beforeFirst();
    }

    public void first() throws SQLException{
        resultSet.first();
    }

    public boolean isLast() throws SQLException{
        return resultSet.isLast();
    }
    //-----------
    public boolean next(){
        // Returns false at the end and also after an error, so a loop over next stops either way.
        boolean result = false;
        try {
            result = resultSet.next();
        }catch (SQLException sqle) {
            System.err.println(sqle);
        }
        return result;
    }
    public boolean last()
    {
      boolean result = false;
      try
      {
        result = resultSet.last();
      }
      catch (SQLException sqle)
      {
        System.err.println(sqle);
      }
      return result;
    }


    public void closeResulSet() throws SQLException{
        try{
            // Any exception from close is swallowed, so nothing reaches the caller in spite of the
            // throws clause, and later reads on the closed result fail.
            resultSet.close();
        }
        catch(Exception e){};
    }
    //@movement: - END -

    //@locate: - START -
    public boolean locate(String wordFind, String colomName) {
        // Scans from the first row and stops with the cursor on the first row whose trimmed value
        // equals wordFind. If nothing matches, the cursor goes back to its starting row, or stays
        // on the last row when it started on none. On an empty result getString throws after the
        // first next, and the error is printed and the result is false.
        String current = null;
        boolean found = false;
        int currentRow = 0;
        try {
           currentRow = resultSet.getRow();
           resultSet.beforeFirst();
           do {
              resultSet.next();
              current = resultSet.getString(colomName);
              // Null cells are skipped, and only the stored value is trimmed, so wordFind must be
              // given without padding.
              if (current != null && wordFind.equals(current.trim())) found = true;
           }
           while (!found && !resultSet.isLast());
           if (!found && currentRow>0){
               resultSet.absolute(currentRow);
           }
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return found;
    }


    public boolean locate(String wordFind) {
        // Same walk as the form above but on column 1 with an exact, untrimmed match; null cells
        // never match, since wordFind.equals(null) is false.
        String current = null;
        boolean found = false;
        int currentRow = 0;
        try {
           currentRow = resultSet.getRow();
           resultSet.beforeFirst();
           do {
              resultSet.next();
              current = resultSet.getString(1);
              if (wordFind.equals(current)) found = true;
           }
           while (!found && !resultSet.isLast());
           if (!found && currentRow>0){
               resultSet.absolute(currentRow);
           }
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }

        return found;
    }
    //@locate: - END -

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    public boolean getReadOnly() {
        return readOnly;
    }

    //@refresh: - START -
     public void refresh() {
        // Re-reads every row from the database and leaves the cursor after the last row, so
        // callers must move it before reading.
        try {
            resultSet.beforeFirst();
            while (resultSet.next()){
                resultSet.refreshRow();
            }
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }
    }
    //@refresh: - END -


}
