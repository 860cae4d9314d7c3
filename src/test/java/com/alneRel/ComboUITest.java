/*
 * Checks ComboUI against the gudang table: filling from a two-column query, showing one chosen
 * column, finding an item by its key, refilling after a new row, and keeping two linked combos in
 * step. Fixture.reset runs before each test, so both tests start from the same two warehouses, G1
 * and G2.
 */
package com.alneRel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Fixture.connection;
import static support.Fixture.edt;
import static support.Fixture.exec;
import static support.Fixture.focus;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.Fixture;

class ComboUITest {

    @BeforeEach
    void rows() throws Exception {
        Fixture.reset();
    }

    /**
     * Column 1 shows the codes and column 2 the names; in the first test getSelectedKey still
     * gives the code when the names are shown.
     */
    static ComboUI combo(int column) throws Exception {
        ComboUI combo = new ComboUI();
        combo.setConnection(connection());
        combo.setQueryList("select kd_gd, nm_gd from gudang order by kd_gd");
        combo.setColumnList(column);
        combo.iniCombo();
        return combo;
    }

    @Test
    void comboFillsFromTheQueryAndSelectsByKey() throws Exception {
        edt(() -> {
            ComboUI names = combo(2);
            assertEquals(2, names.getItemCount());
            assertEquals("Gudang Cabang", names.getItemAt(1));
            // No item is selected right after filling.
            assertEquals(-1, names.getSelectedIndex());

            names.setSelectedIndex(1);
            assertEquals("G2", names.getSelectedKey());
            names.selectItemListFromKey("G1");
            assertEquals("Gudang Utama", names.getSelectedItem());

            ComboUI codes = combo(1);
            codes.selectItemListFromKey("G2");
            assertEquals("G2", codes.getSelectedItem());

            exec("insert into gudang (kd_gd, nm_gd) values (?, ?)", "G3", "Gudang Baru");
            // After ResetComboFill the row inserted above appears as the third item, in kd_gd
            // order.
            names.ResetComboFill();
            assertEquals("Gudang Baru", names.getItemAt(2));
        });
    }

    @Test
    void linkedComboFollowsOnlyAFocusedChange() throws Exception {
        ComboUI codes = combo(1);
        ComboUI names = combo(2);
        codes.setLinkedCombo(names);
        names.setLinkedCombo(codes);
        JPanel form = new JPanel();
        form.add(codes);
        form.add(names);

        // A change on the focused combo is copied to its linked partner; once focus has moved to
        // names, a change made on codes is not copied, so names keeps Gudang Cabang.
        focus(codes);
        edt(() -> codes.setSelectedIndex(1));
        assertEquals("Gudang Cabang", names.getSelectedItem());
        assertEquals("G2", names.getSelectedKey());

        focus(names);
        edt(() -> codes.setSelectedIndex(0));
        assertEquals("Gudang Cabang", names.getSelectedItem());
    }
}
