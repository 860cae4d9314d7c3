/*
 * Opens one database connection from system properties, then builds on the Swing event thread a
 * tabbed window with an item list and three entry grids for a sale, a stock adjustment and a stock
 * transfer. Each entry grid gets its column captions and widths first and then its own item query
 * as a lookup list. Each entry grid is wrapped with two buttons that call its addNewRow and
 * isTableValueValid. All the queries built here share the one connection.
 */
package example;

import com.zallaLin.DBQuery;
import com.zallaLin.MyTableAdjust;
import com.zallaLin.MyTableInput;
import com.zallaLin.MyTableList;
import com.zallaLin.MyTableTransfer;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * One window with a tab for each grid panel, over the tables of schema.sql.
 */
public class Example {

    /**
     * Connection values come from the db.url, db.user and db.password system properties, with the
     * inline defaults used when a property is absent; a failed connection throws out of main
     * before any window is built.
     */
    public static void main(String[] args) throws Exception {
        Connection con = DriverManager.getConnection(
                System.getProperty("db.url", "jdbc:mariadb://localhost:3306/stokdb"),
                System.getProperty("db.user", "stok"),
                System.getProperty("db.password", "stok"));
        // The connection is opened on the main thread, but the window is built on the event
        // dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> show(con));
    }

    /**
     * Builds a DBQuery on the shared connection and runs the SQL at once through makeResulset, so
     * the caller gets a query whose result set is already made.
     */
    private static DBQuery query(Connection con, String sql) {
        DBQuery q = new DBQuery();
        q.setConnection(con);
        q.setStrSql(sql);
        q.makeResulset();
        return q;
    }

    /**
     * A new DBQuery is made on each call, so no two grids share one query object or its cursor.
     */
    private static DBQuery itemList(Connection con) {
        return query(con, "select kd_brg, nm_brg, harga from barang");
    }

    private static Vector<String> names(String... captions) {
        return new Vector<>(Arrays.asList(captions));
    }

    // The grid with two buttons under it: add a row, check the rows.
    private static JPanel withButtons(JPanel grid, Runnable addRow, Runnable check) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(grid, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        JButton tambah = new JButton("Tambah Baris");
        tambah.addActionListener(e -> addRow.run());
        JButton periksa = new JButton("Periksa");
        periksa.addActionListener(e -> check.run());
        buttons.add(tambah);
        buttons.add(periksa);
        panel.add(buttons, BorderLayout.PAGE_END);
        return panel;
    }

    private static void show(Connection con) {
        // Five widths, one for each of the five captions given to every entry grid.
        int[] widths = {60, 160, 80, 60, 90};
        JTabbedPane tabs = new JTabbedPane();

        MyTableList list = new MyTableList();
        list.setDB(query(con, "select * from barang"));
        list.showData();
        tabs.addTab("Daftar Barang", list);

        MyTableInput input = new MyTableInput();
        // Captions and widths are set before setDBList, the same order used for every grid here
        // and in the tests.
        input.setupColumnHeader(names("Kode", "Nama", "Harga", "Jumlah", "Subtotal"), widths);
        input.setDBList(itemList(con));
        tabs.addTab("Penjualan", withButtons(input, input::addNewRow, input::isTableValueValid));

        MyTableAdjust adjust = new MyTableAdjust();
        adjust.setupColumnHeader(names("Kode", "Nama", "Stok", "Fisik", "Selisih"), widths);
        adjust.setDBList(itemList(con));
        tabs.addTab("Penyesuaian Stok",
                withButtons(adjust, adjust::addNewRow, adjust::isTableValueValid));

        MyTableTransfer transfer = new MyTableTransfer();
        transfer.setupColumnHeader(names("Kode", "Nama", "Stok", "Jumlah", "Sisa"), widths);
        transfer.setDBList(itemList(con));
        tabs.addTab("Transfer Stok",
                withButtons(transfer, transfer::addNewRow, transfer::isTableValueValid));

        JFrame frame = new JFrame("Contoh Komponen");
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(tabs);
        // pack sizes the frame to the tabs' preferred size, and setLocationRelativeTo(null) then
        // centers it on screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
