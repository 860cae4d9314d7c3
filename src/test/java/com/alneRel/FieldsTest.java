/*
 * Checks the text fields of com.alneRel by typing into them one KEY_TYPED event per character and
 * reading back the text. The cases cover a letters-only and a digits-only filter, a length limit,
 * a password field with a limit, and date fields that show dd/MM/yyyy by default and give
 * yyyy-MM-dd for SQL. JTextEx is checked in each of these roles, chosen by its input type, with a
 * default limit of 25 characters.
 */
package com.alneRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Fixture.edt;
import static support.Fixture.focus;

import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class FieldsTest {

    /** Types the text into the field one KEY_TYPED event a character, as the keyboard does. */
    static void type(JTextComponent field, String text) throws Exception {
        focus(field);
        edt(() -> {
            for (char c : text.toCharArray()) {
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    static Date date(String yyyyMMdd) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd);
    }

    @Test
    void letterFieldDropsNonLetters() throws Exception {
        JTextLetter field = new JTextLetter();
        // Both the digit and the trailing space are dropped: "a1b " leaves "ab".
        type(field, "a1b ");
        assertEquals("ab", field.getText());
    }

    @Test
    void digitFieldKeepsOnlyDigits() throws Exception {
        JTextNumber field = new JTextNumber();
        type(field, "1a2.-");
        assertEquals("12", field.getText());
    }

    @Test
    void lengthLimitedFieldStopsAtItsLimitAndZeroMeansNone() throws Exception {
        // With a limit of 3 the fourth character is refused; a field left at its default limit
        // takes all four.
        JTextLimit field = new JTextLimit();
        field.setMaxlength(3);
        type(field, "abcd");
        assertEquals("abc", field.getText());

        JTextLimit unlimited = new JTextLimit();
        type(unlimited, "abcd");
        assertEquals("abcd", unlimited.getText());
    }

    @Test
    void passwordFieldStopsAtItsLimit() throws Exception {
        JPasswordEx field = new JPasswordEx();
        field.setMaxlength(3);
        type(field, "abcd");
        assertEquals("abc", new String(field.getPassword()));
    }

    @Test
    void dateFieldShowsTheFormatAndGivesTheSqlDate() throws Exception {
        JTextFieldDate field = new JTextFieldDate();
        field.setdate(date("2024-03-05"));
        assertEquals("05/03/2024", field.getText());
        // Changing the format reshows the date already held, while getStrSQLDate stays in
        // yyyy-MM-dd.
        field.setFormat("yyyy/MM/dd");
        assertEquals("2024/03/05", field.getText());
        assertEquals("2024-03-05", field.getStrSQLDate());
    }

    @Test
    void multiPurposeFieldFiltersByTypeAndLength() throws Exception {
        JTextEx letters = new JTextEx();
        letters.setInputType(JTextEx.TypeText.Alphabet);
        type(letters, "a1b");
        assertEquals("ab", letters.getText());

        JTextEx digits = new JTextEx();
        digits.setInputType(JTextEx.TypeText.Number);
        type(digits, "1a2.");
        assertEquals("12", digits.getText());

        JTextEx general = new JTextEx();
        // With no limit set, JTextEx keeps 25 of the 30 characters typed; with a limit of 3 and
        // the default type, "a1-b" keeps "a1-", so digits and signs pass too.
        type(general, "x".repeat(30));
        assertEquals(25, general.getText().length());
        general.setText("");
        general.setMaxlength(3);
        type(general, "a1-b");
        assertEquals("a1-", general.getText());

        JTextEx dated = new JTextEx();
        dated.setdate(date("2024-03-05"));
        assertEquals("05/03/2024", dated.getText());
        assertEquals("2024-03-05", dated.getStrSQLDate());
    }

    @Test
    void multiPurposeFieldTakesOnlyDigitsAsDateAndNoCheckAtLengthZero() throws Exception {
        JTextEx dated = new JTextEx();
        dated.setdate(date("2024-03-05"));
        // Switching to TextDate keeps the date shown; typed input then keeps only digits, so
        // "1/2a" gives "12".
        dated.setInputType(JTextEx.TypeText.TextDate);
        assertEquals("05/03/2024", dated.getText());
        dated.setText("");
        type(dated, "1/2a");
        assertEquals("12", dated.getText());

        JTextEx unchecked = new JTextEx();
        unchecked.setInputType(JTextEx.TypeText.Number);
        // With the limit set to 0 not even the Number filter acts: "a1" is kept whole.
        unchecked.setMaxlength(0);
        type(unchecked, "a1");
        assertEquals("a1", unchecked.getText());
    }
}
