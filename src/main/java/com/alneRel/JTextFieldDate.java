/*
 * Text field that shows jdate formatted with jFormat and refreshes whenever either one is set; the
 * default pattern is day/month/year and the first date is the moment of creation. The text is for
 * display only, because getdate and getStrSQLDate read jdate, not typed edits.
 */
package com.alneRel;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class JTextFieldDate extends JTextField {

//    --------------- Properties----------------------------
    private String jFormat = "dd/MM/yyyy";
    private Date jdate = new Date();

    public void setdate(final Date vdate) {
        jdate = vdate;
        displayDate();
    }

    public Date getdate() {
        return jdate;
    }

    public String getStrSQLDate() {
        final String sqlFormatDate = "yyyy-MM-dd";
        return new SimpleDateFormat(sqlFormatDate).format(jdate);
    }

    public void setFormat(final String value) {
        jFormat = value;
        displayDate();
    }

    public String getFormat() {
        return jFormat;
    }

    /**
     * On an invalid pattern or a null date, the exception is printed and the text keeps its
     * previous value.
     */
    public void displayDate() {
        try {
            this.setText(new SimpleDateFormat(jFormat).format(this.jdate));
        } catch (final Exception e) {
            System.out.println(e);
        }
    }

    //    --------------- Constructor----------------------------
    public JTextFieldDate() {
        displayDate();
    }

}
