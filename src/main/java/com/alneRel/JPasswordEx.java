/*
 * Password field that, once given a nonzero maximum, drops each keystroke typed while the field
 * already holds that many characters.
 */
package com.alneRel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;

public class JPasswordEx extends JPasswordField {

//    --------------- Properties----------------------------
    private int jMaxlength = 0;

    public JPasswordEx() {
        setMaxlength(jMaxlength);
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
        // With a maximum of 8, the ninth typed character arrives when the length equals 8 and is
        // consumed, so it is never inserted.
        if (getPassword().length == jMaxlength) {
            evt.consume();
        }
    }

    public int gettMaxlength() {
        return jMaxlength;
    }
}
