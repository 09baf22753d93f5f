/*
 * Tests the read-only viewers that TrazadoUI opens for requirement Gui.REQUERIMIENTO. Each test
 * opens the screen with TrazadoUITest.abrir and presses a button through Gui.clic, which queues
 * the press so a modal window cannot block the test thread. It then finds the new window by type
 * or title and reads its contents on the event thread. Before each test a fresh copy of the data
 * file is made, and after it every window is disposed, so edits to the JSON in one test never
 * reach the next.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static trazado.Gui.campo;
import static trazado.Gui.clic;
import static trazado.Gui.columna;
import static trazado.Gui.leer;
import static trazado.Gui.ventana;
import static trazado.TrazadoUITest.abrir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import opus.ui.components.JOpusText;
import opus.ui.tools.LegajosPunteros;

/**
 * The viewers of the tracing screen: the task, the plan notes, Otros Documentos and the legajo.
 */
class DocumentosTest {

    /**
     * A new copy per test, so the JSON edits made below stay inside their own test.
     */
    @BeforeEach
    void copiar() throws Exception {
        Gui.copiaDatos();
    }

    /**
     * Disposes every window, so a viewer left open cannot be the match that ventana returns in a
     * later test.
     */
    @AfterEach
    void cerrar() throws Exception {
        Gui.cerrarTodo();
    }

    /**
     * The two HTML viewers share the JDialog type and differ only by title, so the title must
     * match exactly; the lookup waits up to ten seconds.
     */
    private static JDialog visor(String titulo) throws Exception {
        return ventana(JDialog.class, d -> titulo.equals(d.getTitle()));
    }

    /**
     * Takes the first JEditorPane found depth-first in the content pane. getText returns the full
     * HTML markup, which is why callers use contains rather than equals.
     */
    private static String html(JDialog visor) throws Exception {
        return leer(() -> Gui.buscar(visor.getContentPane(), JEditorPane.class).getText());
    }

    @Test
    void verTareaMuestraLaNotaDelRequerimiento() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        clic(campo(ui, "btnVerTarea"));
        assertTrue(html(visor("Prioridad/Notas")).contains("Alta de clientes desde la web y reporte mensual de ventas."));
    }

    @Test
    void notasDelPlanSoloConNota() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        JTable plan = campo(ui, "tblPlan");
        // Column 4 of plan row 1 holds a CompCellPanel whose button belongs to a row without a
        // note, so pressing it must open no dialog. The press is queued because a dialog, if one
        // opened, would be modal.
        Gui.luego(() -> ((TrazadoUI.CompCellPanel) plan.getModel().getValueAt(1, 4)).getComponente().doClick());
        // The absence of a window cannot be polled for, so a fixed pause gives the click time to
        // open one before the check.
        Thread.sleep(500);
        assertFalse(Gui.hayVentana(JDialog.class));

        // Row 0 has a note, so the same button there opens the "Ver Notas" viewer.
        Gui.luego(() -> ((TrazadoUI.CompCellPanel) plan.getModel().getValueAt(0, 4)).getComponente().doClick());
        assertTrue(html(visor("Ver Notas")).contains("Desarrollo del alta con validaciones."));
    }

    @Test
    void otrosDocumentosListaElCapitulo062() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        clic(campo(ui, "btnOtrosDocumentos"));
        VisorAdjuntos visor = ventana(VisorAdjuntos.class);
        assertEquals("000000194943", leer(((JOpusText) campo(visor, "txtExpediente"))::getText));
        assertEquals("001", leer(((JOpusText) campo(visor, "txtCliente"))::getText));
        // Column 0 of the attachment table lists the file names of the chapter, in model order.
        assertEquals(List.of("Especificacion funcional.docx", "Planilla de pruebas.xlsx"), columna(campo(visor, "tblAdjuntos"), 0));
        clic(campo(visor, "btnSalir"));
        // btnSalir is pressed later on the event thread, so the test waits for the viewer to hide.
        Gui.esperar(() -> !visor.isShowing(), "cierre del visor");
    }

    @Test
    void otrosDocumentosSinCapituloOVacioAbreLaListaVacia() throws Exception {
        // The same check runs twice: once with the second chapter removed, and once with that
        // chapter's registros replaced by an empty array.
        for (boolean quitar : new boolean[] {true, false}) {
            // Each pass takes its own copy, so the removal in the first pass does not carry into
            // the second. The system property also moves to the new copy.
            Path copia = Gui.copiaDatos();
            JsonObject raiz = JsonParser.parseString(Files.readString(copia)).getAsJsonObject();
            // Follows the path ordenes[0].legajo.capitulos in the JSON tree.
            JsonArray capitulos = raiz.getAsJsonArray("ordenes").get(0).getAsJsonObject().getAsJsonObject("legajo").getAsJsonArray("capitulos");
            if (quitar) {
                capitulos.remove(1);
            } else {
                // add on a key that already exists replaces its value, so the chapter stays but
                // has no records.
                capitulos.get(1).getAsJsonObject().add("registros", new JsonArray());
            }
            // The file is written before abrir, so the screen loads the edited data.
            Files.writeString(copia, raiz.toString());

            TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
            clic(campo(ui, "btnOtrosDocumentos"));
            VisorAdjuntos visor = ventana(VisorAdjuntos.class);
            assertEquals(0, (int) leer(((JTable) campo(visor, "tblAdjuntos"))::getRowCount));
            // Closing inside the loop keeps the first pass's viewer from being found by the second
            // pass's ventana call.
            Gui.cerrarTodo();
        }
    }

    @Test
    void legajoAbreLosCapitulosDelExpediente() throws Exception {
        TrazadoUI ui = abrir(Gui.REQUERIMIENTO);
        clic(campo(ui, "btnLegajo"));
        LegajosPunteros legajo = ventana(LegajosPunteros.class);
        assertEquals("Legajo 000000194943", leer(legajo::getTitle));
        // The root of the first JTree in the legajo window, read on the event thread.
        TreeNode raiz = leer(() -> (TreeNode) Gui.buscar(legajo.getContentPane(), JTree.class).getModel().getRoot());
        // Each child of the root is labelled with a chapter code.
        assertEquals(List.of("01", "06_2"), List.of(raiz.getChildAt(0).toString(), raiz.getChildAt(1).toString()));
        // The second entry under the second chapter is one of the two attachments listed by the
        // Otros Documentos test.
        assertEquals("Planilla de pruebas.xlsx", raiz.getChildAt(1).getChildAt(1).toString());
    }
}
