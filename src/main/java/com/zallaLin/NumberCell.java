package com.zallaLin;

/**
 * A CurrencyCell with up to two decimals, e.g. 1234 as "1,234" and 2.5 as "2.5".
 */
public class NumberCell extends CurrencyCell {

    public NumberCell() {
        super("##,##0.##");
    }
}
