package com.zallaLin;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

public class CurrencyCell extends DefaultTableCellRenderer {
    
    private final String pattern;

    public CurrencyCell() {
        this("##,##0.00");
    }

    /** The DecimalFormat pattern of the subclass, such as NumberCell's. */
    protected CurrencyCell(String pattern) {
        this.pattern = pattern;
        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    }

    /**
     * Text that parses as a double is shown with grouping and, by default, two decimals, e.g.
     * 1234.5 as "1,234.50". Anything else passes through unchanged because the exception is
     * ignored.
     */
    @Override
    public void setValue(Object value) {
        try{
            if (value != null){
                Double numberValue = Double.valueOf(value.toString());
                NumberFormat formatter = new DecimalFormat(pattern);
                value = formatter.format(numberValue);
            }
        }
        catch (Exception e) {
        }
        super.setValue(value);
    }
}
