/*
 * Text field that caps typed input at jMaxlength characters once a nonzero limit is set; the limit
 * starts at 0, so nothing is blocked until setMaxlength is called.
 */
package com.alneRel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class JTextLimit extends JTextField {

//    --------------- Properties----------------------------
    private int jMaxlength = 0;

    public JTextLimit() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent evt) {
                setKey(evt);
            }
        });
    }

    public void setMaxlength(final int value) {
        jMaxlength = value;

    }

    // A maximum length of 0 means no limit.
    private void setKey(final KeyEvent evt) {

        if (jMaxlength == 0) {
            return;
        }
        // With a limit of 5, a sixth keystroke is consumed because the text length already equals
        // 5.
        if (getText().length() == jMaxlength) {
            evt.consume();
        }
    }

    public int gettMaxlength() {
        return jMaxlength;
    }
}
