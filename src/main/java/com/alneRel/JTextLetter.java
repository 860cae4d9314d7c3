/*
 * Text field that drops every typed character failing Character.isLetter, so digits, spaces and
 * punctuation never reach the text.
 */
package com.alneRel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class JTextLetter extends JTextField {

    // Accepts letters only.
    public JTextLetter() {
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent evt) {
                if (!Character.isLetter(evt.getKeyChar())) {
                    evt.consume();
                }
            }
        });
    }

}
