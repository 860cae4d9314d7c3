/*
 * Swing combo box whose items come from an SQL query run through a DBCombo helper, and which can
 * be chained to a second ComboUI so that picking an item here moves the other one to the row at
 * the same position. Callers set the connection, query and display column, then call iniCombo;
 * ResetComboFill reloads with the stored query. Focus listeners keep isInFocus current, and
 * ItemChanged only passes a change on while this combo has focus.
 */
package com.alneRel;

import com.zallaLin.DBCombo;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JComboBox;

public class ComboUI extends JComboBox {

    //--------------- Properties----------------------------
    private Connection jConnect;
    private DBCombo dBCombo = new DBCombo();
    /**
     * 1-based result-set column whose values are shown as items; the default of 1 shows the first
     * column.
     */
    private int ColumnList = 1;
    private String queryList = "";
    private ComboUI objLinked;
    /**
     * True between focusGained and focusLost, which lets ItemChanged tell a user's choice from a
     * programmatic one.
     */
    private boolean isInFocus = false;

    //--------------- Constructor----------------------------
    public ComboUI() {
        this.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent evt) {
                ItemChanged(evt);
            }
        });

        this.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(final FocusEvent evt) {
                ToFocusGained(evt);
            }

            @Override
            public void focusLost(final FocusEvent evt) {
                ToFocusLost(evt);
            }
        });
    }

    public boolean getInFocus() {
        return isInFocus;
    }

    /**
     * Null turns syncing off; the linked combo's own ColumnList decides which column's value is
     * selected there.
     */
    public void setLinkedCombo(final ComboUI vCombo) {
        objLinked = vCombo;
    }

    public void setResultSet(final ResultSet vrs) {
        dBCombo.setResultSet(vrs);
    }

    public ResultSet getResultSet() {
        return dBCombo.getResultSet();
    }

    public void setQueryList(final String vQuery) {
        queryList = vQuery;
    }

    public String getQueryList() {
        return queryList;
    }

    public void setColumnList(final int vColumn) {
        ColumnList = vColumn;
    }

    public int getColumnList() {
        return ColumnList;
    }

    public void setConnection(final Connection vCon) {
        jConnect = vCon;
    }

    //---------------------Private Method-----------------------
    private void ToFocusGained(final FocusEvent evt) {
        isInFocus = true;
    }

    private void ToFocusLost(final FocusEvent evt) {
        isInFocus = false;
    }

    // When the user changes this combo, select the matching row in the linked combo.
    private void ItemChanged(final ItemEvent evt) {
        if (objLinked == null) {
            return;
        }
        // When this combo selects an item in the linked one, that combo is not focused, so its own
        // listener stops here instead of passing the change on again.
        if (!this.getInFocus()) {
            return;
        }

        try {
            final int objColum = objLinked.getColumnList();
            // Item indexes are 0-based and JDBC rows 1-based, so index 2 moves the cursor to row
            // 3. On an SQLException the error is printed and the linked selection is left as it
            // was.
            objLinked.getResultSet().absolute(this.getSelectedIndex() + 1);
            objLinked.setSelectedItem(objLinked.getResultSet().getString(objColum));
        } catch (final SQLException ex) {
            System.out.print(ex);
        }
    }

    //----------------------Public Method------------------------
    public void iniCombo() {
        // Run after setConnection and setQueryList, because this is the only method that hands the
        // connection to the helper.
        dBCombo.setConnection(jConnect);
        dBCombo.setStrSql(queryList);
        dBCombo.buildCombo(this, ColumnList);
    }

    /**
     * Passes no connection of its own, so it relies on iniCombo having run first, then reloads
     * using the current queryList.
     */
    public void ResetComboFill() {
        dBCombo.setStrSql(queryList);
        dBCombo.makeResulset();
        dBCombo.buildCombo(this, ColumnList);
    }

    /**
     * The key is column 1 of the row at the selected position; for example, item index 0 reads row
     * 1. Any failure returns an empty string.
     */
    public String getSelectedKey() {
        String result = "";

        try {
            dBCombo.absolute(this.getSelectedIndex() + 1);
            result = dBCombo.getString(1);
        } catch (final Exception e) {
            System.out.println(e);
        }
        return result;
    }

    public void selectItemListFromKey(final String vKey) {
        try {

            // On any exception the error is printed and the current selection stays unchanged.
            dBCombo.locate(vKey);
            // The displayed text comes from ColumnList, the column the items were loaded from.
            this.setSelectedItem(dBCombo.getString(ColumnList));
        } catch (final Exception e) {
            System.out.println(e);
        }
    }
}
