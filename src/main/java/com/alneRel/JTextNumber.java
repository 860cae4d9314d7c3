/*
 * Text field that consumes each typed character which Double.parseDouble cannot parse on its own.
 */
package com.alneRel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class JTextNumber extends JTextField {

    public JTextNumber() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent evt) {
                checkKey(evt);
            }
        });
    }

    //---------------------Private Method-----------------------
    private boolean isNumber(final String value) {
        boolean result = false;
        try {
            Double.parseDouble(value);
            result = true;
        } catch (final NumberFormatException nfe) {
        }
        return result;
    }

    private void checkKey(final KeyEvent evt) {
        // Each character is checked alone, so digits pass while '.' and '-' are blocked wherever
        // they are typed.
        if (!isNumber(String.valueOf(evt.getKeyChar()))) {
            evt.consume();
        }
    }

}
