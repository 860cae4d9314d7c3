/*
 * Runs the SQL text held in DB through a PreparedStatement and loads the result, its metadata and
 * its row count into the inherited fields. makeResulset prepares and runs in one step.
 * Alternatively, preparedStatement, then binding through params, then makeResulsetPrepared or
 * executeUpdate split those steps so that parameters can be bound in between.
 */
package com.zallaLin;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBQuery extends DB{

    /**
     * Shared by both paths; makeResulset replaces it, so parameters bound beforehand are lost.
     */
    PreparedStatement pStatement;
    
    public DBQuery() {
    }

    public void preparedStatement(){
        try {
            pStatement = getConnection().prepareStatement(getStrSql(),
                    ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        }catch (SQLException e) {
            System.out.println(e);
        }
    }

    public PreparedStatement params(){
        return pStatement;
    }

    public void makeResulset() {
        try {
            ////Make resultset
            // A scrollable type lets setRowCount and the cursor moves be called on this result.
            pStatement = getConnection().prepareStatement(getStrSql(),
                    ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            resultSet = pStatement.executeQuery();
            getMetaData(resultSet);

            // Menentukan banyaknya baris
            setRowCount();
        }catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Needs preparedStatement and any parameter binding first; on an error resultSet keeps its
     * previous value.
     */
    public void makeResulsetPrepared() {
        try{
            //Make resulset
            resultSet = pStatement.executeQuery();
            getMetaData(resultSet);
            
            // Menentukan banyaknya baris
            setRowCount();
        }catch (SQLException e) {
            System.out.println(e);
        }
    }

    /**
     * Runs the prepared statement as an update and drops the affected-row count; preparedStatement
     * must run first.
     */
    public void executeUpdate() {
        try {
            pStatement.executeUpdate();
        }catch (SQLException e) {
            System.out.println(e);
        }
    }
    
}
