/*
 * Tests TrazadoProgUI, the programmer's screen over the EDT details of a requirement, and
 * NotasProgramadorUI, the dialog that btnInsertarEDT opens for the selected row. Edits confirmed
 * in the dialog go into the WFDetalleEDT held in column 9 of the grid. The file changes only when
 * the main screen's btnConfirmar saves, after which reopening shows the saved solution. The path
 * of each test's data copy is kept in datos, so tests can compare the file's bytes around actions
 * that must not save.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trazado.Gui.campo;
import static trazado.Gui.cerrarMensaje;
import static trazado.Gui.clic;
import static trazado.Gui.columna;
import static trazado.Gui.enEdt;
import static trazado.Gui.esperar;
import static trazado.Gui.leer;
import static trazado.Gui.ventana;
import static trazado.TrazadoUITest.grilla;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import opus.domain.workflow.WFDetalleEDT;
import opus.ui.components.JOpusText;

/**
 * The programmer's view on a copy of the data file: the EDT grid and the solution notes.
 */
class TrazadoProgUITest {

    /**
     * The data copy of the current test, read back to prove that cancelled actions wrote nothing.
     */
    private Path datos;

    @BeforeEach
    void copiar() throws Exception {
        datos = Gui.copiaDatos();
    }

    @AfterEach
    void cerrar() throws Exception {
        Gui.cerrarTodo();
    }

    private static TrazadoProgUI abrir() throws Exception {
        return abrir(Gui.REQUERIMIENTO);
    }

    private static TrazadoProgUI abrir(String requerimiento) throws Exception {
        // The constructor runs queued on the event thread because it may open modal windows.
        // Throwables are wrapped because a Runnable cannot throw them; they then reach the event
        // thread's handler, and the test fails when ventana times out.
        Gui.luego(() -> {
            try {
                new TrazadoProgUI(Gui.params("USUARIO"), requerimiento);
            } catch (Throwable ex) {
                throw new RuntimeException(ex);
            }
        });
        return ventana(TrazadoProgUI.class);
    }

    /**
     * Opens the notes of the grid row and returns the dialog.
     */
    private static NotasProgramadorUI notas(TrazadoProgUI ui, int fila) throws Exception {
        JTable edt = campo(ui, "tblEDT");
        // The selection is set and waited for before the queued click, so the dialog opens for
        // that row.
        enEdt(() -> edt.setRowSelectionInterval(fila, fila));
        clic(campo(ui, "btnInsertarEDT"));
        return ventana(NotasProgramadorUI.class);
    }

    private static List<Object> valores(NotasProgramadorUI dlg) throws Exception {
        // Reads all three fields in one event-thread call. The notes come back as HTML markup.
        return leer(() -> List.of(((JEditorPane) campo(dlg, "txtNotas")).getText(),
                ((JOpusText) campo(dlg, "txtDato")).getText(), ((JCheckBox) campo(dlg, "chkCerrada")).isSelected()));
    }

    @Test
    void abrirMuestraCadaDetalle() throws Exception {
        TrazadoProgUI ui = abrir();
        JTable edt = campo(ui, "tblEDT");
        // The first nine columns of each detail; the ninth is the closed flag.
        assertEquals(List.of(
                List.of("1", "Alta de clientes por la web", "0001", "101", "StarBasic - Programas y Metodos", "JPEREZ", "000000000000", "000000000001", false),
                List.of("1", "Alta de clientes por la web", "0002", "501", "Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)", "MGOMEZ", "000000000000", "000000000002", true),
                List.of("2", "Reporte de ventas", "0001", "901", "Jasper - Instalación de Reporte", "LDIAZ", "000000000000", "000000000000", false)),
                grilla(edt, 9));
        // On opening, the last row is selected.
        assertEquals(2, (int) leer(edt::getSelectedRow));
        assertEquals("Alta de clientes por la web y reporte de ventas", leer(((JOpusText) campo(ui, "txtExpedienteDsc"))::getText));
    }

    @Test
    void unRequerimientoQueNoEstaDejaLaGrillaVacia() throws Exception {
        // An unknown requirement leaves the grid empty while the window stays open.
        TrazadoProgUI ui = abrir("000000000001");
        assertEquals(0, (int) leer(((JTable) campo(ui, "tblEDT"))::getRowCount));
        assertTrue(leer(ui::isShowing));
    }

    @Test
    void editarGrabarYReabrirConservaLaSolucion() throws Exception {
        TrazadoProgUI ui = abrir();
        // Snapshot of eight columns, leaving out the closed flag that this test changes.
        List<List<Object>> antes = grilla(campo(ui, "tblEDT"), 8);

        NotasProgramadorUI dlg = notas(ui, 0);
        List<Object> actuales = valores(dlg);
        assertTrue(((String) actuales.get(0)).contains("Se agrego la validacion del CUIT."));
        assertEquals(List.of("v1.2", false), actuales.subList(1, 3));
        enEdt(() -> {
            ((JEditorPane) campo(dlg, "txtNotas")).setText("<html><body>CUIT validado en el alta</body></html>");
            ((JOpusText) campo(dlg, "txtDato")).setText("v1.3");
            ((JCheckBox) campo(dlg, "chkCerrada")).setSelected(true);
        });
        clic(campo(dlg, "btnConfirmar"));
        esperar(() -> !dlg.isShowing(), "cierre de las notas");

        // Row 2 has no notes yet, so its dato starts empty.
        NotasProgramadorUI sinNota = notas(ui, 2);
        assertEquals(List.of("", false), valores(sinNota).subList(1, 3));
        enEdt(() -> {
            ((JEditorPane) campo(sinNota, "txtNotas")).setText("<html><body>Reporte instalado</body></html>");
            ((JOpusText) campo(sinNota, "txtDato")).setText("rep-7");
        });
        clic(campo(sinNota, "btnConfirmar"));
        esperar(() -> !sinNota.isShowing(), "cierre de las notas");
        JTable edt = campo(ui, "tblEDT");
        WFDetalleEDT detalle = leer(() -> (WFDetalleEDT) edt.getModel().getValueAt(2, 9));
        // Confirming notes for a row without a memo stores a new memo id in the detail, before
        // anything is saved to the file.
        assertEquals("000000000702", detalle.getObservacionTXT());

        // Watching starts here, so the null check below covers only the save and the window
        // closing.
        AtomicReference<String> hilo = Gui.vigilarHilos();
        clic(campo(ui, "btnConfirmar"));
        // cerrarMensaje returns the message box title.
        assertEquals("OK!!!", cerrarMensaje("Datos grabados correctamente"));
        esperar(() -> !ui.isDisplayable(), "cierre de la ventana");
        assertNull(hilo.get());

        TrazadoProgUI otra = abrir();
        List<List<Object>> despues = grilla(campo(otra, "tblEDT"), 8);
        assertEquals(antes, despues);
        // After reopening, row 0 is now closed, row 1 was closed already, and row 2 stays open.
        assertEquals(Arrays.asList(true, true, false), columna(campo(otra, "tblEDT"), 8));
        NotasProgramadorUI guardada = notas(otra, 0);
        List<Object> nuevos = valores(guardada);
        assertTrue(((String) nuevos.get(0)).contains("CUIT validado en el alta"));
        assertEquals(List.of("v1.3", true), nuevos.subList(1, 3));
        // btnSalir closes the first dialog, so the next ventana call finds only the new one.
        clic(campo(guardada, "btnSalir"));
        NotasProgramadorUI otraNota = notas(otra, 2);
        assertTrue(((String) valores(otraNota).get(0)).contains("Reporte instalado"));
        assertEquals("rep-7", valores(otraNota).get(1));
        Gui.cerrarTodo();

        // The full screen on the same requirement still sees four EDT rows and three sessions.
        // Column 5 of its grid keeps the three details' users in order and ends with a null.
        TrazadoUI completa = TrazadoUITest.abrir(Gui.REQUERIMIENTO);
        assertEquals(4, (int) leer(((JTable) campo(completa, "tblEDT"))::getRowCount));
        assertEquals(3, (int) leer(((JTable) campo(completa, "tblSesiones"))::getRowCount));
        assertEquals(Arrays.asList("JPEREZ", "MGOMEZ", "LDIAZ", null), columna(campo(completa, "tblEDT"), 5));
    }

    @Test
    void salirYXNoCambianElDetalleYSinFilaNoAbreNada() throws Exception {
        TrazadoProgUI ui = abrir();
        JTable edt = campo(ui, "tblEDT");
        WFDetalleEDT detalle = leer(() -> (WFDetalleEDT) edt.getModel().getValueAt(0, 9));
        byte[] original = Files.readAllBytes(datos);
        // btnSalir and jButton6 must both discard the edits: getDevol stays null and the detail
        // keeps its memo id, dato and open state.
        for (String boton : new String[] {"btnSalir", "jButton6"}) {
            NotasProgramadorUI dlg = notas(ui, 0);
            enEdt(() -> {
                ((JOpusText) campo(dlg, "txtDato")).setText("otro");
                ((JCheckBox) campo(dlg, "chkCerrada")).setSelected(true);
            });
            clic(campo(dlg, boton));
            esperar(() -> !dlg.isShowing(), "cierre con " + boton);
            assertNull(dlg.getDevol());
            assertEquals(List.of("000000000601", "v1.2", false), List.of(detalle.getObservacionTXT(), detalle.getDato(), detalle.getEstaCerrada()));
        }
        // The file is byte for byte unchanged, so neither close saved anything.
        assertTrue(Arrays.equals(original, Files.readAllBytes(datos)));

        enEdt(edt::clearSelection);
        clic(campo(ui, "btnInsertarEDT"));
        // With no row selected the button opens nothing; a fixed pause gives a dialog time to
        // appear before the check.
        Thread.sleep(500);
        assertFalse(Gui.hayVentana(NotasProgramadorUI.class));
    }

    @Test
    void resetDescartaYCancelarXYGuionCierranOMinimizan() throws Exception {
        TrazadoProgUI ui = abrir();
        NotasProgramadorUI dlg = notas(ui, 1);
        // Unchecking closed on row 1 changes only the detail in memory.
        enEdt(() -> ((JCheckBox) campo(dlg, "chkCerrada")).setSelected(false));
        clic(campo(dlg, "btnConfirmar"));
        esperar(() -> !dlg.isShowing(), "cierre de las notas");
        JTable edt = campo(ui, "tblEDT");
        assertFalse(leer(() -> ((WFDetalleEDT) edt.getModel().getValueAt(1, 9)).getEstaCerrada()));

        // btnResetar opens a new screen that reloads from the file, where row 1 is still closed
        // because nothing was saved.
        clic(campo(ui, "btnResetar"));
        TrazadoProgUI otra = ventana(TrazadoProgUI.class, w -> w != ui);
        assertTrue(leer(() -> ((WFDetalleEDT) ((JTable) campo(otra, "tblEDT")).getModel().getValueAt(1, 9)).getEstaCerrada()));

        byte[] original = Files.readAllBytes(datos);
        // jButton1 minimizes the window; btnCancelar and, on a third screen, jButton6 close it.
        // The final byte comparison shows that none of these saved.
        clic(campo(otra, "jButton1"));
        esperar(() -> otra.getState() == Frame.ICONIFIED, "minimizada");
        clic(campo(otra, "btnCancelar"));
        esperar(() -> !otra.isDisplayable(), "cierre con Cancelar");
        TrazadoProgUI tercera = abrir();
        clic(campo(tercera, "jButton6"));
        esperar(() -> !tercera.isDisplayable(), "cierre con X");
        assertTrue(Arrays.equals(original, Files.readAllBytes(datos)));
    }
}
