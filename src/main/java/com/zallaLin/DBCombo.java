/*
 * Fills a Swing combo box with one column of a DBQuery result, running the query first when no
 * result is held yet. Each call clears the combo, adds one string item per row and leaves nothing
 * selected.
 */
package com.zallaLin;

import java.sql.SQLException;

public class DBCombo extends DBQuery {
    public DBCombo(){
    }


    public void buildCombo(javax.swing.JComboBox combo) {
        // A result already held is reused as it is, so a changed SQL string takes effect only once
        // resultSet is null again.
        if (resultSet==null){
            try {
                makeResulset();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        combo.removeAllItems();
        // A failed query leaves no result set, and so an empty combo.
        if (resultSet == null) return;
        try {
            resultSet.beforeFirst();
            while (resultSet.next()) {
                combo.addItem(resultSet.getString(1));
            }
            combo.setSelectedIndex(-1);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }
    }

    /**
     * colnumber is a 1-based JDBC column index.
     */
    public void buildCombo(javax.swing.JComboBox combo, int colnumber) {
        if (resultSet==null){
            try {
                makeResulset();
            } catch (Exception ex) {
                System.out.println(ex);
            }
        }
        combo.removeAllItems();
        // A failed query leaves no result set, and so an empty combo.
        if (resultSet == null) return;
        try{
            resultSet.beforeFirst();
            while (resultSet.next()){
                combo.addItem(resultSet.getString(colnumber));
            }
            combo.setSelectedIndex(-1);
        }
        catch (SQLException sqle) {
           System.err.println(sqle);
        }
    }
}
