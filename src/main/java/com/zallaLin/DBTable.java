/*
 * Opens a whole table as a scrollable result and edits it row by row through append, edit, post
 * and cancel, with requestOperation holding the pending change. delete first queries each
 * registered dependent table for rows sharing the current row's value in the dependence field, and
 * deletes only when none is found. makeActive must run after setTableName and before the other
 * calls, which use the result and metadata it loads.
 */
package com.zallaLin;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DBTable extends DB {
    //properties - START -
    private String tableName; //Nama tabel database
 
    // Operation command
    private final int APPEND = 1;
    private final int EDIT = 2;
    private final int NONE = 0;
    /**
     * APPEND after append, EDIT after edit, back to NONE after post or cancel.
     */
    private int requestOperation = NONE;

    //data tabel turunan
    private Vector tDependenceTbl;
    private String tDependenceField = "";
    //properties - END -

    public DBTable() {
        setReadOnly(false);
    }

    //private method - START -
    private void setRequesOperation(int value){
        requestOperation = value;
    }
    //private method - END -

    public void append() throws SQLException {
        // Moving to the last row first makes moveToCurrentRow after post or cancel return there.
        resultSet.last();
        resultSet.moveToInsertRow();
        setRequesOperation(APPEND);
    }

    public void edit() {
        setRequesOperation(EDIT);
    }

    /**
     * Drops the pending append or edit; an append leaves the insert row for the row it came from.
     */
    public void cancel() throws SQLException {
        if (requestOperation == APPEND) resultSet.moveToCurrentRow();
        else resultSet.cancelRowUpdates();
        setRequesOperation(NONE);
    }

    /**
     * An append inserts the staged row, returns to the last row and recounts; an edit writes the
     * current row's staged values. With NONE nothing is written.
     */
    public void post() throws SQLException{
        if (requestOperation == APPEND) {
            resultSet.insertRow();
            resultSet.moveToCurrentRow();
            setRowCount();
        }
        else if (requestOperation == EDIT){
            resultSet.updateRow();
        }
        setRequesOperation(NONE);
    }

    public void addDependenceTable(String vTableName){
        if (tDependenceTbl == null){
            tDependenceTbl = new Vector();
        }
        tDependenceTbl.add(vTableName);
    }

    public void setDependenceField(String vField) {
        tDependenceField = vField;
    }

    public boolean delete() {
        boolean result = false;
        try {
            boolean founded = false;
            // Periksa apakah terdapat turunan
            DBQuery newDb = new DBQuery();
            newDb.setReadOnly(true);
            String strSelect="";

            newDb.setConnection(getConnection());
            // With a field set, addDependenceTable must have been called, since the loop reads the
            // vector.
            if (tDependenceField.length() > 0) {
                for(int i = 0; i < tDependenceTbl.size(); i++){
                    strSelect = "select " + tDependenceField + " from "
                            + tDependenceTbl.elementAt(i) + " where "
                            + tDependenceField + "=?";

                    newDb.setStrSql(strSelect);
                    newDb.preparedStatement();
                    newDb.params().setObject(1, resultSet.getObject(tDependenceField));
                    // Cleared so that a failed query shows as null below rather than the earlier
                    // table's result.
                    newDb.setResultSet(null);
                    newDb.makeResulsetPrepared();
                    // A check that could not run leaves no result set and counts as a match.
                    if(newDb.getResultSet() == null || newDb.getRowCount()>0){
                        founded=true;
                    };
                    newDb.params().close();
                }
            }
            else {
                founded = false;
            }

            if(!founded){
                resultSet.deleteRow();
                setRowCount();
                result = true;
            }
            else{
                result = false;
            }
        }
        catch (SQLException e) {
            System.out.println(e);
        }

        return result;
    }

    /**
     * Needs makeActive's metadata. The number is the count of non-null first-column values plus
     * one, padded to the column width: 7 rows and width 5 give 00008.
     */
    public String getAutoNumberInt(){
        //New ID
        String newNumber = "1";
        //Open get New id
        String sqlNewId = "select (count(" + getColumnNames().elementAt(0) + ")"
                + " + 1) from " + tableName;
        String strTemp = "";
        // A scrollable type lets isLast and first be called on this result.
        // Closing the statement closes the result too.
        try (Statement mStatement = getConnection().createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            ResultSet resultSetNewId = mStatement.executeQuery(sqlNewId);
            // Get new ID
            if(!resultSetNewId.isLast()){
                resultSetNewId.first();
                newNumber = resultSetNewId.getString(1);
                if (resultSetNewId.wasNull()) newNumber = "1";
            }

        }catch(SQLException sqle) {
            System.err.println(sqle);
        }
    //  Pad with leading zeros up to the first column's display width
        int zerroField = getColumnWitdhs()[0] - newNumber.length();
        for(int i=1;i<=zerroField;i++) {
            strTemp = strTemp + "0";
        }
        strTemp = strTemp + newNumber;
    return strTemp;
    }


    public void makeActive(){
        setStrSql("select * from " + tableName);
        try{
            Statement statement;
            // A read-only setting gives a read-only result; otherwise it is updatable, as append,
            // post and delete need.
            if (getReadOnly()){
                statement= getConnection().createStatement
                        (ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            } else {
                statement = getConnection().createStatement
                        (ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
            }
            resultSet = statement.executeQuery(getStrSql());
            getMetaData(resultSet);
            // setRowCount is not called here, so getRowCount keeps its earlier value until post or
            // delete recounts.
            setActive(true);
        }catch(SQLException sqle) {
            System.out.print("DB failed");
            System.err.println(sqle);
            setActive(false);
        }
    }

    // setter -----------------------------------
    public void setTableName(String table) {
        tableName = table;
    }

}
