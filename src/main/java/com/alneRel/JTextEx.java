/*
 * Text field that combines a keystroke filter with date display: setKey drops typed characters
 * that go past jMaxlength or do not fit jInputType, while setdate, setFormat and
 * setInputType(TextDate) render jdate through jFormat into the text. The date is stored apart from
 * the text, so getdate and getStrSQLDate return jdate, not what the user typed.
 */
package com.alneRel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class JTextEx extends JTextField {

//    --------------- Properties----------------------------
    public enum TypeText {

        Alphabet, Number, GeneralText, TextDate
    }
    private TypeText jInputType = TypeText.GeneralText;
    private int jMaxlength = 25;
    /**
     * SimpleDateFormat pattern for the displayed text only; getStrSQLDate always uses yyyy-MM-dd.
     */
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
     * A bad pattern or a null date makes formatting throw; the exception is printed and the old
     * text stays.
     */
    public void displayDate() {
        try {
            this.setText(new SimpleDateFormat(jFormat).format(this.jdate));
        } catch (final Exception e) {
            System.out.println(e);
        }
    }

    public void setMaxlength(final int value) {
        jMaxlength = value;
    }

    public int gettMaxlength() {
        return jMaxlength;
    }

    /**
     * Switching to TextDate shows the date at once; editability and listeners stay as the
     * constructor set them.
     */
    public void setInputType(final TypeText vType) {
        this.jInputType = vType;
        if (jInputType == TypeText.TextDate) {
            displayDate();
        }
        revalidate();
    }

    public TypeText getInputType() {
        return this.jInputType;
    }

    //    --------------- Constructor----------------------------
    public JTextEx() {
        // Field initializers have already run, so jInputType is GeneralText here and the key
        // listener is attached; setKey rereads the type on every keystroke, so later setInputType
        // calls take effect.
        if (jInputType == TypeText.TextDate) {
            this.displayDate();
            setEditable(false);
        } else {
            setEditable(true);
            addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(final KeyEvent evt) {
                    setKey(evt);
                }
            });
        }
    }

    //    ---------------------Private Method-----------------------
    private boolean isNumber(final String value) {
        boolean result = false;
        try {
            // Each typed character is parsed on its own: "7" parses, while "." or "-" alone throw
            // and count as non-numeric.
            Double.parseDouble(value);
            result = true;
        } catch (final NumberFormatException nfe) {
        }
        return result;
    }

    // Enforces the maximum length (0 disables all checks) and the input type.
    private void setKey(final KeyEvent evt) {

        if (jMaxlength == 0) {
            return;
        }
        // This check does not return, so the type checks below still run; an event already
        // consumed stays consumed.
        if (getText().length() == jMaxlength) {
            evt.consume();
        }
        if (jInputType == TypeText.Alphabet) {
            if (!Character.isLetter(evt.getKeyChar())) {
                evt.consume();
            }
        } else if (jInputType == TypeText.Number) {
            if (!isNumber(String.valueOf(evt.getKeyChar()))) {
                evt.consume();
            }
        } else if (jInputType == TypeText.GeneralText) {
            //Do Nothing
        } else if (jInputType == TypeText.TextDate) {
            if (!isNumber(String.valueOf(evt.getKeyChar()))) {
                evt.consume();
            }
        }
    }
}
