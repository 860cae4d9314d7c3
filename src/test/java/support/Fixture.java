package support;

import com.zallaLin.DBQuery;

import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Shared set-up of the tests: the connection, the rows of the schema's tables, the event thread
 * and the modal messages.
 */
public final class Fixture {
    private static Connection connection;
    private static JFrame frame;

    public interface Body {
        void run() throws Exception;
    }

    /** The result of a check and the text of the message it showed ("" for none). */
    public record Shown(boolean result, String message) {
    }

    public static synchronized Connection connection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(
                    System.getProperty("db.url", "jdbc:mariadb://localhost:3306/stokdb"),
                    System.getProperty("db.user", "stok"),
                    System.getProperty("db.password", "stok"));
        }
        return connection;
    }

    public static void exec(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    public static String value(String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = connection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Three items, two warehouses, stock of items 0001 and 0002 in G1 and of 0001 in G2. */
    public static void reset() throws SQLException {
        exec("delete from barang_digudang");
        exec("delete from barang");
        exec("delete from gudang");
        String item = "insert into barang (kd_brg, nm_brg, harga) values (?, ?, ?)";
        exec(item, "0001", "Buku Tulis", 3500);
        exec(item, "0002", "Pensil", 2000);
        exec(item, "0003", "Penghapus", 1500);
        exec("insert into gudang (kd_gd, nm_gd) values (?, ?)", "G1", "Gudang Utama");
        exec("insert into gudang (kd_gd, nm_gd) values (?, ?)", "G2", "Gudang Cabang");
        String stock = "insert into barang_digudang (kd_gd, kd_brg, jumlah) values (?, ?, ?)";
        exec(stock, "G1", "0001", 100);
        exec(stock, "G1", "0002", 50);
        exec(stock, "G2", "0001", 10);
    }

    public static DBQuery query(String sql) throws SQLException {
        DBQuery q = new DBQuery();
        q.setConnection(connection());
        q.setStrSql(sql);
        q.makeResulset();
        return q;
    }

    /** Runs the body on the event thread and passes on what it throws. */
    public static void edt(Body body) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                body.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        if (failure.get() instanceof Exception e) {
            throw e;
        } else if (failure.get() != null) {
            throw (Error) failure.get();
        }
    }

    /** Shows the component and its panel in a window and gives it the keyboard focus, as a click does. */
    public static void focus(Component component) throws Exception {
        edt(() -> {
            if (frame == null) {
                frame = new JFrame();
            }
            if (SwingUtilities.getWindowAncestor(component) != frame) {
                Component top = component;
                while (top.getParent() != null) {
                    top = top.getParent();
                }
                frame.getContentPane().removeAll();
                frame.add(top);
                frame.pack();
                frame.setVisible(true);
            }
            frame.toFront();
            component.requestFocus();
        });
        for (int i = 0; i < 200 && !component.isFocusOwner(); i++) {
            Thread.sleep(25);
        }
        if (!component.isFocusOwner()) {
            throw new IllegalStateException("no focus for " + component);
        }
    }

    /** Clicks the cell and picks the item in its combo editor, as a user does. */
    public static void pick(JTable table, int row, int column, Object item) {
        table.changeSelection(row, column, false, false);
        table.editCellAt(row, column);
        ((JComboBox<?>) table.getEditorComponent()).setSelectedItem(item);
    }

    /** Clicks the cell, types the text in its editor and ends the edit. */
    public static void enter(JTable table, int row, int column, String text) {
        table.changeSelection(row, column, false, false);
        table.editCellAt(row, column);
        ((JTextField) table.getEditorComponent()).setText(text);
        table.getCellEditor().stopCellEditing();
    }

    /** Runs the check; another thread reads the modal message it shows and closes it. */
    public static Shown shown(BooleanSupplier check) {
        AtomicReference<String> text = new AtomicReference<>("");
        Thread closer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog d && d.isShowing()
                            && d.getContentPane().getComponent(0) instanceof JOptionPane pane) {
                        text.set(String.valueOf(pane.getMessage()));
                        SwingUtilities.invokeLater(d::dispose);
                        return;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        closer.start();
        boolean result = check.getAsBoolean();
        closer.interrupt();
        return new Shown(result, text.get());
    }
}
