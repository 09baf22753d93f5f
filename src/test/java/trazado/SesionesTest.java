/*
 * Exercises the sessions grid of TrazadoUI and its RowsSesiones dialog on a copy of the data file.
 * For Gui.REQUERIMIENTO the grid starts with two stored sessions plus a trailing row marked
 * Insertar, whose id column is null. With no row selected, btnInsertarSesion opens the dialog in
 * creation mode; with a stored session selected, it opens in modification mode. Tests fill the
 * dialog's private fields on the event thread, confirm, then poll the grid model. Only the confirm
 * test presses the main screen's btnConfirmar and reopens the screen to check what was stored.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trazado.Gui.campo;
import static trazado.Gui.cerrarMensaje;
import static trazado.Gui.clic;
import static trazado.Gui.clicFila;
import static trazado.Gui.columna;
import static trazado.Gui.enEdt;
import static trazado.Gui.esperar;
import static trazado.Gui.leer;
import static trazado.Gui.ventana;
import static trazado.TrazadoUITest.abrir;
import static trazado.TrazadoUITest.fila;
import static trazado.TrazadoUITest.grilla;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import opus.domain.workflow.WFSesiones;
import opus.ui.components.JOpusCalendar;
import opus.ui.components.JOpusText;

/**
 * The sessions of the tracing screen through RowsSesiones, on a copy of the data file.
 */
class SesionesTest {

    /**
     * Only the day pattern is used, so expected dates are midnight in the JVM's default time zone.
     */
    private final SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

    @BeforeEach
    void copiar() throws Exception {
        Gui.copiaDatos();
    }

    @AfterEach
    void cerrar() throws Exception {
        Gui.cerrarTodo();
    }

    /**
     * Nothing is selected, so the dialog opens for creation. It proposes the id after the two
     * stored sessions, keeps that id field disabled, and preselects state P.
     */
    @Test
    void agregarSesionAntesDeInsertar() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable sesiones = campo(ui, "tblSesiones");
        clic(campo(ui, "btnInsertarSesion"));
        RowsSesiones dlg = ventana(RowsSesiones.class);

        assertTrue(leer(((JLabel) campo(dlg, "lblTitulo"))::getText).contains("Creación de Sesión"));
        assertEquals("0003", leer(((JOpusText) campo(dlg, "txtSesionId"))::getText));
        assertFalse(leer(((JOpusText) campo(dlg, "txtSesionId"))::isEnabled));
        assertEquals("P", leer(((JComboBox<?>) campo(dlg, "cmbEstado"))::getSelectedItem));

        // Setting the fields directly sends no key or focus events, so no per-field validation
        // runs.
        enEdt(() -> {
            ((JOpusCalendar) campo(dlg, "txtFecha")).setDate(f.parse("2026-03-12"));
            ((JOpusText) campo(dlg, "txtHoraInicial")).setText("10:00");
            ((JOpusText) campo(dlg, "txtHoraFinal")).setText("11:30");
            ((JOpusText) campo(dlg, "txtTipoSesion")).setText("IMP");
            ((JComboBox<?>) campo(dlg, "cmbEstado")).setSelectedItem("C");
            ((JOpusText) campo(dlg, "txtUsuario1")).setText("RSOSA");
            ((JOpusText) campo(dlg, "txtUsuario3")).setText("LDIAZ");
        });
        clic(campo(dlg, "btnConfirmar"));
        // The new session goes in before the Insertar row, which moves from index 2 to index 3.
        esperar(() -> sesiones.getRowCount() == 4, "sesión agregada");

        // Compares the first eight model columns of row 2. State C appears as "Canc." and the
        // eighth column is false; the terminated session in the next test shows true there.
        assertEquals(List.of("0003", f.parse("2026-03-12"), "10:00", "11:30", "IMP", "RSOSA", "Canc.", false), fila(sesiones, 2, 8));
        assertEquals("Insertar", leer(() -> sesiones.getModel().getValueAt(3, 3)));
        // Column 8 holds the WFSesiones object itself. A new session has an empty agenda web id,
        // and it keeps usuario3 although the grid does not show that user.
        WFSesiones nueva = leer(() -> (WFSesiones) sesiones.getModel().getValueAt(2, 8));
        assertEquals("", nueva.getAgendaWebId());
        assertEquals("LDIAZ", nueva.getUsuario3());
        // After the insert, the selection moves to the Insertar row.
        assertEquals(3, (int) leer(sesiones::getSelectedRow));
    }

    @Test
    void modificarSesionConSusValores() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable sesiones = campo(ui, "tblSesiones");
        // A single click on stored row 0 switches the dialog to modification mode, filled with
        // that session's values.
        clicFila(sesiones, 0, 1);
        clic(campo(ui, "btnInsertarSesion"));
        RowsSesiones dlg = ventana(RowsSesiones.class);

        assertTrue(leer(((JLabel) campo(dlg, "lblTitulo"))::getText).contains("Modificación de Sesión"));
        assertEquals(List.of("0001", f.parse("2026-03-03"), "09:00", "12:00", "DES", "P", "JPEREZ", "MGOMEZ", "", "LDIAZ", ""), leer(() -> List.of(
                ((JOpusText) campo(dlg, "txtSesionId")).getText(), ((JOpusCalendar) campo(dlg, "txtFecha")).getDate(),
                ((JOpusText) campo(dlg, "txtHoraInicial")).getText(), ((JOpusText) campo(dlg, "txtHoraFinal")).getText(),
                ((JOpusText) campo(dlg, "txtTipoSesion")).getText(), ((JComboBox<?>) campo(dlg, "cmbEstado")).getSelectedItem(),
                ((JOpusText) campo(dlg, "txtUsuario1")).getText(), ((JOpusText) campo(dlg, "txtUsuario2")).getText(),
                ((JOpusText) campo(dlg, "txtUsuario3")).getText(), ((JOpusText) campo(dlg, "txtUsuario4")).getText(),
                ((JOpusText) campo(dlg, "txtUsuario5")).getText())));

        enEdt(() -> {
            ((JComboBox<?>) campo(dlg, "cmbEstado")).setSelectedItem("T");
            ((JOpusText) campo(dlg, "txtUsuario1")).setText("RSOSA");
            ((JOpusText) campo(dlg, "txtHoraFinal")).setText("13:00");
        });
        clic(campo(dlg, "btnConfirmar"));
        // Column 5 shows the first user, so it reflects the edit once the grid is updated.
        esperar(() -> "RSOSA".equals(sesiones.getModel().getValueAt(0, 5)), "sesión cambiada");

        assertEquals(List.of("0001", f.parse("2026-03-03"), "09:00", "13:00", "DES", "RSOSA", "Term.", true), fila(sesiones, 0, 8));
        WFSesiones cambiada = leer(() -> (WFSesiones) sesiones.getModel().getValueAt(0, 8));
        // The stored agenda web id survives the edit, and the unchanged row count shows that no
        // row was added.
        assertEquals("000000000777", cambiada.getAgendaWebId());
        assertEquals("T", cambiada.getEstadoSesion());
        assertEquals(3, (int) leer(sesiones::getRowCount));
    }

    @Test
    void borrarSesion() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable sesiones = campo(ui, "tblSesiones");
        clicFila(sesiones, 0, 1);
        // The delete button is enabled only once a session is selected, so the test waits for that
        // before pressing it.
        esperar(((javax.swing.JButton) campo(ui, "btnBorrarSesiones"))::isEnabled, "borrar habilitado");
        clic(campo(ui, "btnBorrarSesiones"));
        esperar(() -> sesiones.getRowCount() == 2, "sesión borrada");
        // Arrays.asList is used because List.of rejects the null id of the Insertar row.
        assertEquals(Arrays.asList("0002", null), columna(sesiones, 0));
    }

    @Test
    void elegirSesionListaSusUsuarios() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable sesiones = campo(ui, "tblSesiones");
        JTable usuarios = campo(ui, "tblUsuarios");

        // Selecting a session fills tblUsuarios with that session's users.
        clicFila(sesiones, 0, 1);
        esperar(() -> usuarios.getRowCount() == 3, "usuarios de la sesión 0001");
        assertEquals(List.of("JPEREZ", "MGOMEZ", "LDIAZ"), columna(usuarios, 0));

        // Arrow keys move the selection the way a user would, and each move reloads the user grid.
        Gui.tecla(sesiones, KeyEvent.VK_DOWN, 0);
        esperar(() -> usuarios.getRowCount() == 1, "usuarios de la sesión 0002");
        assertEquals(List.of("MGOMEZ"), columna(usuarios, 0));

        Gui.tecla(sesiones, KeyEvent.VK_DOWN, 0);
        // The Insertar row has no users, so the grid empties, and moving back up fills it again.
        esperar(() -> usuarios.getRowCount() == 0, "grilla vacía en Insertar");

        Gui.tecla(sesiones, KeyEvent.VK_UP, 0);
        esperar(() -> usuarios.getRowCount() == 1, "usuarios de la sesión 0002 otra vez");
    }

    @Test
    void confirmarGrabaLasSesiones() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable sesiones = campo(ui, "tblSesiones");
        // Adds one session and deletes stored row 0, so the save carries both an insert and a
        // delete.
        clic(campo(ui, "btnInsertarSesion"));
        RowsSesiones dlg = ventana(RowsSesiones.class);
        enEdt(() -> {
            ((JOpusCalendar) campo(dlg, "txtFecha")).setDate(f.parse("2026-03-12"));
            ((JOpusText) campo(dlg, "txtUsuario1")).setText("RSOSA");
        });
        clic(campo(dlg, "btnConfirmar"));
        esperar(() -> sesiones.getRowCount() == 4, "sesión agregada");
        clicFila(sesiones, 0, 1);
        clic(campo(ui, "btnBorrarSesiones"));
        esperar(() -> sesiones.getRowCount() == 3, "sesión borrada");
        // Snapshot of the edited grid, taken before saving, for comparison after reopening.
        List<List<Object>> antes = grilla(sesiones, 8);

        clic(campo(ui, "btnConfirmar"));
        // The confirmation message is modal; closing it lets the screen finish and dispose itself,
        // which the next wait checks.
        cerrarMensaje("Datos grabados correctamente");
        esperar(() -> !ui.isDisplayable(), "cierre");

        TrazadoUI otra = abrir(Gui.REQUERIMIENTO);
        assertEquals(antes, grilla(campo(otra, "tblSesiones"), 8));
        // After the delete and the insert, the stored ids are 0002 and 0003, followed by the
        // Insertar row.
        assertEquals(Arrays.asList("0002", "0003", null), columna(campo(otra, "tblSesiones"), 0));
    }

    @Test
    void usuariosDeLaSesionConAyudaYValidacion() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        clic(campo(ui, "btnInsertarSesion"));
        RowsSesiones dlg = ventana(RowsSesiones.class);
        JOpusText usuario1 = campo(dlg, "txtUsuario1");
        JOpusText usuario5 = campo(dlg, "txtUsuario5");

        // Confirming with the first user empty shows "Usuario invalido" and leaves the dialog
        // open.
        clic(campo(dlg, "btnConfirmar"));
        cerrarMensaje("Usuario invalido");
        assertTrue(leer(dlg::isShowing));

        // Ctrl+A on a user field opens UsuariosHelp. With this pattern, pressing Buscar alone
        // fills the field, without a row being picked.
        Gui.tecla(usuario5, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
        UsuariosHelp ayuda = ventana(UsuariosHelp.class);
        enEdt(() -> ((JOpusText) campo(ayuda, "txtPatron")).setText("PEREZ"));
        clic(campo(ayuda, "btnBuscar"));
        esperar(() -> "JPEREZ".equals(usuario5.getText()), "usuario 5 elegido");

        clic(campo(dlg, "btnAyuUsuario1"));
        // The filter w != ayuda makes sure the earlier help window is never returned.
        UsuariosHelp ayuda2 = ventana(UsuariosHelp.class, w -> w != ayuda);
        clic(campo(ayuda2, "btnBuscar"));
        JTable grilla = campo(ayuda2, "grdHelp");
        // A search with an empty pattern lists four users of table N_US; row 1 is then picked with
        // Seleccionar.
        esperar(() -> grilla.getRowCount() == 4, "usuarios de N_US");
        clicFila(grilla, 1, 1);
        clic(campo(ayuda2, "btnSeleccionar"));
        esperar(() -> "LDIAZ".equals(usuario1.getText()), "usuario 1 elegido");

        // An unknown user is rejected when the field loses focus: the message names table N_US and
        // the field is cleared.
        enEdt(() -> usuario5.setText("NADIE"));
        Gui.salirDe(usuario5, usuario1);
        cerrarMensaje("No existe el elemento en la tabla N_US");
        esperar(() -> usuario5.getText().isEmpty(), "usuario 5 borrado");
    }
}
