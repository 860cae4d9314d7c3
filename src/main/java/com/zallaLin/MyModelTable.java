package com.zallaLin;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the MyTable panels. It keeps one flag per column: 1 editable, 0 read-only.
 */
public class MyModelTable extends DefaultTableModel {
    private int[] atribut = new int[0];

    public void setAllAtribut(int[] value) {
        atribut = value.clone();
    }

    public void setEditAbleCol(int vCol) {
        atribut[vCol] = 1;
    }

    public void removeAllField() {
        setColumnCount(0);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column < atribut.length && atribut[column] == 1;
    }
}
