package com.zallaLin;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class NumberCell extends DefaultTableCellRenderer {

    public NumberCell() {
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }

    /**
     * Text that parses as a double is shown with grouping and up to two decimals, e.g. 1234 as
     * "1,234" and 2.5 as "2.5". Anything else passes through unchanged.
     */
    @Override
    public void setValue(Object value) {
        try{
            if (value != null){
                Double numberValue = Double.valueOf(value.toString());
                NumberFormat formatter = new DecimalFormat("##,##0.##");
                value = formatter.format(numberValue);
            }
        }
        catch (Exception e) {
        }
        super.setValue(value);
    }
}
