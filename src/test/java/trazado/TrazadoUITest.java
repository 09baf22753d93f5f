/*
 * Drives the TrazadoUI tracing window and its RowsEDT and UsuariosHelp dialogs through Gui, with a
 * fresh copy of the data file before each case and every window closed after it. abrir builds the
 * window inside Gui.luego and gets it back by class through ventana. fila and grilla read the
 * table model, where tblEDT keeps a tenth, unshown column holding the WFDetalleEDT. agregarDetalle
 * runs the RowsEDT insert steps. The cases check the grids after loading, inserting, modifying and
 * deleting EDT details with per-case renumbering, the user lookup and its validation, and saving
 * to the file and reading it back on reopen. They also check that reset reloads the unsaved state
 * and that cancel or X leave the file untouched.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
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

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import opus.domain.workflow.WFDetalleEDT;
import opus.ui.components.JOpusCalendar;
import opus.ui.components.JOpusText;

/**
 * The tracing screen on a copy of the data file: loading, the EDT details through RowsEDT,
 * saving, reset and closing.
 */
class TrazadoUITest {

    /**
     * Path of this case's copy of the data file: the save case parses it as JSON and the cancel
     * case compares its bytes before and after.
     */
    private Path datos;

    /**
     * Each case starts from its own copy, so a detail saved by one case is never part of what
     * another one loads.
     */
    @BeforeEach
    void copiar() throws Exception {
        datos = Gui.copiaDatos();
    }

    /**
     * Closes every window left open, so the ventana lookups of the next case find none of this
     * case's windows.
     */
    @AfterEach
    void cerrar() throws Exception {
        Gui.cerrarTodo();
    }

    /**
     * The constructor is not asked to show anything, yet the window is found afterwards (and an
     * unknown request still shows it), so the constructor shows the window itself; ventana then
     * finds it by class.
     */
    static TrazadoUI abrir(String requerimiento) throws Exception {
        Gui.luego(() -> {
            try {
                new TrazadoUI(Gui.params("USUARIO"), requerimiento);
            } catch (Throwable ex) {
                // The lambda cannot throw checked exceptions, so anything the constructor throws,
                // Errors included, is rethrown unchecked.
                throw new RuntimeException(ex);
            }
        });
        return ventana(TrazadoUI.class);
    }

    /**
     * Reads the first columnas model values of one row; the indices are model columns, so for
     * tblEDT indices 0 to 8 are the visible cells and index 9 would be the detail object.
     */
    static List<Object> fila(JTable tabla, int fila, int columnas) throws Exception {
        return leer(() -> {
            Object[] valores = new Object[columnas];
            for (int i = 0; i < columnas; i++) {
                valores[i] = tabla.getModel().getValueAt(fila, i);
            }
            return Arrays.asList(valores);
        });
    }

    /**
     * Every grid cell that the screen shows, the hidden objects left out.
     */
    static List<List<Object>> grilla(JTable tabla, int columnas) throws Exception {
        List<List<Object>> filas = new java.util.ArrayList<>();
        // The row count is read again on every pass, so rows are read one at a time and not as a
        // single snapshot.
        for (int i = 0; i < leer(tabla::getRowCount); i++) {
            filas.add(fila(tabla, i, columnas));
        }
        return filas;
    }

    /**
     * Adds a detail for the case at the combo's index, with user RSOSA, and waits for the grid
     * to hold that many rows.
     */
    private static void agregarDetalle(TrazadoUI ui, int caso, int filas) throws Exception {
        // Which detail the dialog edits depends on the grid's selection; with the Insertar row
        // selected, as after loading, the dialog creates a new detail.
        JTable edt = campo(ui, "tblEDT");
        clic(campo(ui, "btnInsertarEDT"));
        RowsEDT dlg = ventana(RowsEDT.class);
        enEdt(() -> {
            ((JComboBox<?>) campo(dlg, "cmbCasos")).setSelectedIndex(caso);
            ((JOpusText) campo(dlg, "txtUsuarioDst")).setText("RSOSA");
        });
        clic(campo(dlg, "btnConfirmar"));
        // Waits until the count matches instead of reading it once after the confirm click.
        esperar(() -> leer(edt::getRowCount) == filas, "detalle agregado");
    }

    @Test
    void abrirLlenaCadaGrillaDesdeLosDatos() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

        assertEquals("Alta de clientes por la web y reporte de ventas", leer(((JOpusText) campo(ui, "txtExpedienteDsc"))::getText));
        assertEquals("001", leer(((JOpusText) campo(ui, "txtCliente"))::getText));
        assertEquals("CLIENTE DEMO S.A.", leer(((JOpusText) campo(ui, "txtClienteDsc"))::getText));
        assertEquals("0000 /USUARIO/999", leer(((JLabel) campo(ui, "lblDatosLogueo"))::getText));
        assertEquals(f.parse("2026-03-02"), leer(((JOpusCalendar) campo(ui, "txtFecIni"))::getDate));
        assertEquals(f.parse("2026-03-13"), leer(((JOpusCalendar) campo(ui, "txtFecFin"))::getDate));

        // Each row is name, hours, days, start and end dates.
        assertEquals(List.of(
                List.of("Desarrollo", 40, 5.0, f.parse("2026-03-02"), f.parse("2026-03-09")),
                List.of("Testing", 16, 2.0, f.parse("2026-03-09"), f.parse("2026-03-11")),
                List.of("Implantación", 10, 1.5, f.parse("2026-03-09"), f.parse("2026-03-13"))),
                grilla(campo(ui, "tblHoras"), 5));
        assertEquals(List.of(List.of("Técnico", 8, 1.0, f.parse("2026-03-02"), f.parse("2026-03-11"))), grilla(campo(ui, "tblTecnicos"), 5));
        // The summary's 74 and 9.5 are the sums of the Horas and Técnicos rows (40+16+10+8 and
        // 5.0+2.0+1.5+1.0), and its dates run from the earliest start, 03-02, to the latest end,
        // 03-13.
        assertEquals(List.of(List.of("Resumen", 74, 9.5, f.parse("2026-03-02"), f.parse("2026-03-13"))), grilla(campo(ui, "tblResumen"), 5));

        JTable edt = campo(ui, "tblEDT");
        // Detail ids restart in each case: case 1 has 0001 and 0002, case 2 starts again at 0001.
        // The last row is the Insertar row, with only column 1 filled.
        assertEquals(List.of(
                List.of("1", "Alta de clientes por la web", "0001", "101", "StarBasic - Programas y Metodos", "JPEREZ", "000000000000", "000000000001", false),
                List.of("1", "Alta de clientes por la web", "0002", "501", "Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)", "MGOMEZ", "000000000000", "000000000002", true),
                List.of("2", "Reporte de ventas", "0001", "901", "Jasper - Instalación de Reporte", "LDIAZ", "000000000000", "000000000000", false),
                Arrays.asList(null, "Insertar", null, null, null, null, null, null, null)),
                grilla(edt, 9));
        // After loading, the selection sits on the Insertar row, index 3.
        assertEquals(3, (int) leer(edt::getSelectedRow));
        // The view shows 9 columns, even though the model also answers for column 9 with the
        // detail object.
        assertEquals(9, (int) leer(edt::getColumnCount));

        JTable sesiones = campo(ui, "tblSesiones");
        // In the sessions grid the Insertar row puts its text in column 3, not in column 1.
        assertEquals(List.of(
                List.of("0001", f.parse("2026-03-03"), "09:00", "12:00", "DES", "JPEREZ", "Pend.", true),
                List.of("0002", f.parse("2026-03-10"), "14:00", "16:00", "TES", "MGOMEZ", "Term.", false),
                Arrays.asList(null, null, null, "Insertar", null, null, null, null)),
                grilla(sesiones, 8));
        assertEquals(List.of(), columna(campo(ui, "tblUsuarios"), 0));

        assertEquals(List.of(
                List.of("1", "DES", "Desarrollo del alta de clientes", 24.0),
                List.of("2", "TES", "Pruebas del reporte de ventas", 8.0)),
                grilla(campo(ui, "tblPlan"), 4));
    }

    @Test
    void unRequerimientoQueNoEstaDejaLasGrillasVacias() throws Exception {
        TrazadoUI ui = abrir("000000000001");
        for (String tabla : new String[] {"tblHoras", "tblTecnicos", "tblResumen", "tblEDT", "tblSesiones", "tblPlan", "tblUsuarios"}) {
            assertEquals(0, (int) leer(((JTable) campo(ui, tabla))::getRowCount), tabla);
        }
        assertTrue(leer(ui::isShowing));
    }

    @Test
    void agregarDetalleAlFinalDeSuCaso() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        clic(campo(ui, "btnInsertarEDT"));
        RowsEDT dlg = ventana(RowsEDT.class);
        JComboBox<?> casos = campo(dlg, "cmbCasos");
        JComboBox<?> acciones = campo(dlg, "cmbAccion");
        JOpusText id = campo(dlg, "txtAutonumberadoID");

        assertTrue(leer(((JLabel) campo(dlg, "lblTitulo"))::getText).contains("Creación de EDT"));
        assertEquals(List.of("1 - Alta de clientes por la web", "2 - Reporte de ventas"),
                leer(() -> List.of(casos.getItemAt(0).toString(), casos.getItemAt(1).toString())));
        // The proposed id is the next one within the selected case: case 1 already holds 0001 and
        // 0002, so 0003; case 2 holds only 0001, so 0002.
        assertEquals("0003", leer(id::getText));
        enEdt(() -> casos.setSelectedIndex(1));
        assertEquals("0002", leer(id::getText));
        enEdt(() -> casos.setSelectedIndex(0));
        assertEquals("0003", leer(id::getText));
        // There are 18 actions and the first one, 101, comes preselected.
        assertEquals(18, (int) leer(acciones::getItemCount));
        assertEquals("101 - StarBasic - Programas y Metodos", leer(() -> acciones.getSelectedItem().toString()));

        enEdt(() -> {
            // Index 2 is action 103, StarBasic - Reportes, as the row read below shows.
            acciones.setSelectedIndex(2);
            ((JOpusText) campo(dlg, "txtUsuarioDst")).setText("RSOSA");
        });
        clic(campo(dlg, "btnConfirmar"));
        esperar(() -> !dlg.isShowing(), "cierre de RowsEDT");

        // The new detail goes after the last detail of its case, at index 2; case 2's detail moves
        // to 3 and the Insertar row to 4.
        assertEquals(Arrays.asList("1", "1", "1", "2", null), columna(edt, 0));
        assertEquals(List.of("1", "Alta de clientes por la web", "0003", "103", "StarBasic - Reportes", "RSOSA", "000000000000", "000000000000", false), fila(edt, 2, 9));
        // Model column 9 holds the WFDetalleEDT, which gets the new id and its case id.
        WFDetalleEDT nuevo = leer(() -> (WFDetalleEDT) edt.getModel().getValueAt(2, 9));
        assertEquals("0003", nuevo.getId());
        assertEquals("1", nuevo.getCasoId());
        // The selection follows the Insertar row to its new index, 4.
        assertEquals(4, (int) leer(edt::getSelectedRow));
    }

    @Test
    void salirOXNoAgreganNada() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        // btnSalir and jButton6 both close the dialog without adding a row, even with a user typed
        // in, so the grid keeps its 4 rows.
        for (String boton : new String[] {"btnSalir", "jButton6"}) {
            clic(campo(ui, "btnInsertarEDT"));
            RowsEDT dlg = ventana(RowsEDT.class);
            enEdt(() -> ((JOpusText) campo(dlg, "txtUsuarioDst")).setText("RSOSA"));
            clic(campo(dlg, boton));
            esperar(() -> !dlg.isShowing(), "cierre con " + boton);
            assertEquals(4, (int) leer(edt::getRowCount));
        }
    }

    @Test
    void modificarDetalleEnSuLugar() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        WFDetalleEDT deta = leer(() -> (WFDetalleEDT) edt.getModel().getValueAt(1, 9));
        // With a detail row selected, the same insert button opens the dialog in modification mode
        // for that detail.
        enEdt(() -> edt.setRowSelectionInterval(1, 1));
        clic(campo(ui, "btnInsertarEDT"));
        RowsEDT dlg = ventana(RowsEDT.class);
        JComboBox<?> casos = campo(dlg, "cmbCasos");
        JComboBox<?> acciones = campo(dlg, "cmbAccion");
        JOpusText usuario = campo(dlg, "txtUsuarioDst");

        assertTrue(leer(((JLabel) campo(dlg, "lblTitulo"))::getText).contains("Modificación de EDT"));
        // In modification mode the case cannot be changed, and the fields come filled from the
        // selected detail.
        assertFalse(leer(casos::isEnabled));
        assertEquals("1 - Alta de clientes por la web", leer(() -> casos.getSelectedItem().toString()));
        assertEquals("0002", leer(((JOpusText) campo(dlg, "txtAutonumberadoID"))::getText));
        assertEquals("501 - Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)", leer(() -> acciones.getSelectedItem().toString()));
        assertEquals("MGOMEZ", leer(usuario::getText));

        enEdt(() -> {
            // Index 17 is the last of the 18 actions, 999 Otros.
            acciones.setSelectedIndex(17);
            usuario.setText("LDIAZ");
        });
        clic(campo(dlg, "btnConfirmar"));
        esperar(() -> !dlg.isShowing(), "cierre de RowsEDT");

        // The detail keeps its id and session, and column 8, true when loaded, now reads false.
        assertEquals(List.of("1", "Alta de clientes por la web", "0002", "999", "Otros", "LDIAZ", "000000000000", "000000000002", false), fila(edt, 1, 9));
        // The modified row still holds the same WFDetalleEDT, edited in place rather than
        // replaced, so the new action and user can be read straight from deta.
        assertSame(deta, leer(() -> edt.getModel().getValueAt(1, 9)));
        assertEquals("999", deta.getAccion());
        assertEquals("LDIAZ", deta.getUsuario());
        assertFalse(deta.getEstaCerrada());
        assertEquals(4, (int) leer(edt::getRowCount));
    }

    @Test
    void borrarRenumeraLosDetallesPosterioresDelCaso() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        agregarDetalle(ui, 0, 5);
        JButton borrar = campo(ui, "btnBorrarEDT");
        clicFila(edt, 1, 1);
        // Waits for the delete button to be enabled after the row click before pressing it.
        esperar(borrar::isEnabled, "borrar habilitado");
        clic(borrar);
        esperar(() -> leer(edt::getRowCount) == 4, "fila borrada");

        assertEquals(Arrays.asList("1", "1", "2", null), columna(edt, 0));
        assertEquals(Arrays.asList("0001", "0002", "0001", null), columna(edt, 2));
        assertEquals(Arrays.asList("JPEREZ", "RSOSA", "LDIAZ", null), columna(edt, 5));
        // The renumbering reaches the WFDetalleEDT itself and not only the grid cell.
        assertEquals("0002", leer(() -> ((WFDetalleEDT) edt.getModel().getValueAt(1, 9)).getId()));
    }

    @Test
    void trasBorrarElDetalleNuevoDelUltimoCasoVaAntesDeInsertar() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        clicFila(edt, 0, 1);
        clic(campo(ui, "btnBorrarEDT"));
        esperar(() -> leer(edt::getRowCount) == 3, "detalle borrado");
        clicFila(edt, 2, 1);
        agregarDetalle(ui, 1, 4);
        assertEquals(Arrays.asList("1", "2", "2", null), columna(edt, 0));
        assertEquals(Arrays.asList("MGOMEZ", "LDIAZ", "RSOSA", null), columna(edt, 5));
    }

    @Test
    void usuarioDelDetalleConAyudaYValidacion() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        clic(campo(ui, "btnInsertarEDT"));
        RowsEDT dlg = ventana(RowsEDT.class);
        JOpusText usuario = campo(dlg, "txtUsuarioDst");

        // The help button opens the lookup on table N_US; its 4 users come up, and choosing row 2
        // writes MGOMEZ into the user field.
        clic(campo(dlg, "btnAyuUsuarioDst"));
        UsuariosHelp ayuda = ventana(UsuariosHelp.class);
        assertEquals("Ayuda sobre tabla N_US", leer(ayuda::getTitle));
        clic(campo(ayuda, "btnBuscar"));
        JTable grilla = campo(ayuda, "grdHelp");
        esperar(() -> grilla.getRowCount() == 4, "usuarios de N_US");
        clicFila(grilla, 2, 1);
        clic(campo(ayuda, "btnSeleccionar"));
        esperar(() -> "MGOMEZ".equals(usuario.getText()), "usuario elegido");

        // Ctrl+A in the user field opens a second lookup; the filter skips the first one in case
        // it is still found.
        Gui.tecla(usuario, java.awt.event.KeyEvent.VK_A, java.awt.event.InputEvent.CTRL_DOWN_MASK);
        UsuariosHelp ayuda2 = ventana(UsuariosHelp.class, w -> w != ayuda);
        // The pattern SOSA matches a single user, so the search alone closes the lookup and fills
        // in RSOSA, with no Seleccionar click.
        enEdt(() -> {
            ((JOpusText) campo(ayuda2, "txtPatron")).setText("SOSA");
        });
        clic(campo(ayuda2, "btnBuscar"));
        esperar(() -> "RSOSA".equals(usuario.getText()), "usuario único elegido");

        JOpusText sesiones = campo(dlg, "txtSesiones");
        // Leaving the field with an unknown user shows a message and then empties the field.
        enEdt(() -> usuario.setText("NADIE"));
        Gui.salirDe(usuario, sesiones);
        cerrarMensaje("No existe el elemento en la tabla N_US");
        esperar(() -> usuario.getText().isEmpty(), "usuario borrado");

        enEdt(() -> usuario.setText("LDIAZ"));
        Gui.salirDe(usuario, sesiones);
        // A known user raises no message, so after a short pause the text is still there.
        Thread.sleep(300);
        assertEquals("LDIAZ", leer(usuario::getText));

        // Confirming with an empty user shows Usuario invalido and leaves the dialog open.
        enEdt(() -> usuario.setText(""));
        clic(campo(dlg, "btnConfirmar"));
        cerrarMensaje("Usuario invalido");
        assertTrue(leer(dlg::isShowing));
    }

    @Test
    void confirmarGrabaYAlReabrirSeVeLoMismo() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        // Adds a case 2 detail, changes case 2's first detail (row 2) to JPEREZ, then deletes case
        // 1's first detail, so the saved state differs from the file in all three ways.
        agregarDetalle(ui, 1, 5);

        enEdt(() -> edt.setRowSelectionInterval(2, 2));
        clic(campo(ui, "btnInsertarEDT"));
        RowsEDT cambio = ventana(RowsEDT.class);
        enEdt(() -> {
            ((JOpusText) campo(cambio, "txtUsuarioDst")).setText("JPEREZ");
        });
        clic(campo(cambio, "btnConfirmar"));
        esperar(() -> "JPEREZ".equals(edt.getModel().getValueAt(2, 5)), "detalle cambiado");

        clicFila(edt, 0, 1);
        clic(campo(ui, "btnBorrarEDT"));
        esperar(() -> leer(edt::getRowCount) == 4, "detalle borrado");
        List<List<Object>> antes = grilla(edt, 9);
        List<List<Object>> sesionesAntes = grilla(campo(ui, "tblSesiones"), 8);

        AtomicReference<String> hilo = Gui.vigilarHilos();
        clic(campo(ui, "btnConfirmar"));
        // Saving shows a message, closed here with OK!!! expected back from cerrarMensaje, and
        // then the window is disposed.
        assertEquals("OK!!!", cerrarMensaje("Datos grabados correctamente"));
        esperar(() -> !ui.isDisplayable(), "cierre de la ventana");
        assertNull(hilo.get());

        // The first order in the saved JSON holds exactly two sessions, each written as an object.
        JsonObject orden = JsonParser.parseString(Files.readString(datos)).getAsJsonObject().getAsJsonArray("ordenes").get(0).getAsJsonObject();
        JsonArray guardadas = orden.getAsJsonArray("listSesiones");
        assertEquals(2, guardadas.size());
        for (JsonElement sesion : guardadas) {
            assertTrue(sesion.isJsonObject());
        }

        // A new window reading the saved file shows the same EDT and session grids as before
        // saving, with cases 1, 2, 2 ahead of the Insertar row.
        TrazadoUI otra = abrir(Gui.REQUERIMIENTO);
        assertNotSame(ui, otra);
        assertEquals(antes, grilla(campo(otra, "tblEDT"), 9));
        assertEquals(sesionesAntes, grilla(campo(otra, "tblSesiones"), 8));
        assertEquals(Arrays.asList("1", "2", "2", null), columna(campo(otra, "tblEDT"), 0));
    }

    @Test
    void resetReabreDesdeElServidor() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable edt = campo(ui, "tblEDT");
        clicFila(edt, 0, 1);
        clic(campo(ui, "btnBorrarEDT"));
        esperar(() -> leer(edt::getRowCount) == 3, "detalle borrado");

        // Reset disposes this window and opens another; the filter keeps the old one from being
        // taken for the new one.
        clic(campo(ui, "btnResetar"));
        TrazadoUI otra = ventana(TrazadoUI.class, w -> w != ui);
        assertFalse(leer(ui::isDisplayable));
        // The new window reloads the data and drops the unsaved delete, so the three ids are back.
        assertEquals(Arrays.asList("0001", "0002", "0001", null), columna(campo(otra, "tblEDT"), 2));
    }

    @Test
    void cancelarYXCierranSinGrabarYGuionMinimiza() throws Exception {
        byte[] original = Files.readAllBytes(datos);
        // For both btnCancelar and jButton6 a delete is made and the window closed, and the file's
        // bytes must match those read before.
        for (String boton : new String[] {"btnCancelar", "jButton6"}) {
            TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
            JTable edt = campo(ui, "tblEDT");
            clicFila(edt, 0, 1);
            clic(campo(ui, "btnBorrarEDT"));
            esperar(() -> leer(edt::getRowCount) == 3, "detalle borrado");
            clic(campo(ui, boton));
            esperar(() -> !ui.isDisplayable(), "cierre con " + boton);
            assertTrue(Arrays.equals(original, Files.readAllBytes(datos)), boton);
        }
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        // jButton1 leaves the window open but iconified.
        clic(campo(ui, "jButton1"));
        esperar(() -> ui.getState() == Frame.ICONIFIED, "minimizada");
    }
}
