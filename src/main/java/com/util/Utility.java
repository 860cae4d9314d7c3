package com.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Helpers shared by the grid panels of com.zallaLin.
 */
public class Utility {

    /**
     * The number in the text, or 0 when the text is null, empty or not a number.
     */
    public static double notNullDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showMessage(Component parent, String message, String title) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.WARNING_MESSAGE);
    }
}
