package com.zallaLin;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AutoNumber {
    private Connection jConnection;
    private String jTableName;
        
    public void setConnection(Connection vCon) {
        jConnection = vCon;
    }
    
    public void setTableName(String vTable) {
        jTableName = vTable;
    }
    
    /**
     * Returns the first column's maximum plus one, left-padded with zeros to that column's display
     * size. It stays "1" when the maximum is null or the query throws.
     */
    public String getAutoNumberInt() {
        // Initial setup
        DBQuery q = new DBQuery();
        q.setConnection(jConnection);
        // This query is opened only to read the first column's name and display size.
        q.setStrSql("select * from " + jTableName);
        q.makeResulset();
        
        // New ID
        String newNumber = "1";

        //Open get New id
        String sqlNewId = "select (max(" + q.getColumnNames().elementAt(0) + " * 1 )"
                + " + 1) from " + jTableName;

        String strTemp = "";

        // A scrollable type lets isLast and first be called on this result; closing the statement
        // closes the result too.
        try (Statement mStatement = jConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
                ResultSet.CONCUR_READ_ONLY)) {
            ResultSet resultSetNewId = mStatement.executeQuery(sqlNewId);
        
            // Get new ID
            if (!resultSetNewId.isLast()) {
                resultSetNewId.first();
                newNumber = resultSetNewId.getString(1);
                if (resultSetNewId.wasNull())
                    newNumber = "1";
            }
        }
        catch(SQLException sqle) {
            System.err.println(sqle);
        }
                   
        // Pad with leading zeros up to the first column's display width
        int zerroField = q.getColumnWitdhs()[0] - newNumber.length();
        for(int i = 1; i <= zerroField; i++)
            strTemp = strTemp + "0";
        strTemp = strTemp + newNumber;

        return strTemp;     
    }
}
