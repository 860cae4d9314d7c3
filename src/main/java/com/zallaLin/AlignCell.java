/*
 * Table cell renderer that only sets horizontal alignment at construction.
 */
package com.zallaLin;

import javax.swing.table.DefaultTableCellRenderer;

public class AlignCell extends DefaultTableCellRenderer {
    
    public AlignCell(int vAlign){
        setHorizontalAlignment(vAlign);
    }
}
