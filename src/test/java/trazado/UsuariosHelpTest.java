/*
 * Exercises the UsuariosHelp key lookup on table MAE by calling its static getSelection, with a
 * fresh data copy and no per-user case configuration files before and after each case. abrir runs
 * getSelection inside Gui.luego, stores its result in elegido and sets cerrada only once it
 * returns, so a case closes the lookup and then waits on cerrada before checking what was chosen.
 * buscar, pagina and primeraPagina type the start key and pattern, search, and wait for a page
 * identified by its row count and first key. The cases cover filtered search and the single-match
 * close, paging of 10 rows and its limits, choosing or cancelling, and the upper-case mode set by
 * button or Ctrl+A and kept per user.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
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

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import opus.ui.components.JOpusText;

/**
 * The key lookup on table MAE of a copy of the data file, as its own main opens it.
 */
class UsuariosHelpTest {

    /**
     * The users whose configuration files are deleted around each case; every case opens the
     * lookup as one of them.
     */
    private static final String[] USUARIOS = {"PRUEBA_AYUDA", "PRUEBA_GRABAR", "PRUEBA_OTRO"};

    /**
     * Written from the Gui.luego thread and read from the test thread; elegido stays null when the
     * lookup closes without a choice.
     */
    private final AtomicReference<String[]> elegido = new AtomicReference<>();
    private final AtomicBoolean cerrada = new AtomicBoolean();

    @BeforeEach
    void copiar() throws Exception {
        Gui.copiaDatos();
        // Deleting the files again here and after each case keeps a mode saved in one case from
        // deciding the starting mode of another.
        borrarConfiguraciones();
    }

    @AfterEach
    void cerrar() throws Exception {
        Gui.cerrarTodo();
        borrarConfiguraciones();
    }

    private static Path configuracion(String usuario) {
        // One file per user, whose name ends in the user name; saving in upper-case mode writes
        // CaseConfiguration: TRUE to it.
        return Path.of("/home/opus/bin/Save Case Sensitive Configuration " + usuario + ".ini");
    }

    private static void borrarConfiguraciones() throws Exception {
        for (String usuario : USUARIOS) {
            Files.deleteIfExists(configuracion(usuario));
        }
    }

    private UsuariosHelp abrir(String usuario) throws Exception {
        // Both values are reset before opening, so waiting on cerrada afterwards concerns only
        // this lookup and not an earlier one.
        elegido.set(null);
        cerrada.set(false);
        Gui.luego(() -> {
            try {
                elegido.set(UsuariosHelp.getSelection(null, true, Gui.params(usuario), "MAE", 0, 0));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
            // Only reached after getSelection returns, which happens once the lookup has closed,
            // with a choice or without.
            cerrada.set(true);
        });
        return ventana(UsuariosHelp.class);
    }

    private static void buscar(UsuariosHelp ayuda, String desde, String patron) throws Exception {
        enEdt(() -> {
            ((JOpusText) campo(ayuda, "txtDesde")).setText(desde);
            ((JOpusText) campo(ayuda, "txtPatron")).setText(patron);
        });
        clic(campo(ayuda, "btnBuscar"));
    }

    private static void pagina(JTable grilla, String primera, int filas) throws Exception {
        // Both the count and the first key are checked, so the same count on a different page does
        // not end the wait: the last page has 3 rows from YESO, the others 10.
        esperar(() -> grilla.getRowCount() == filas && primera.equals(grilla.getValueAt(0, 0)), "página desde " + primera);
    }

    /**
     * Searches with empty fields and returns the grid, once it shows the first page.
     */
    private static JTable primeraPagina(UsuariosHelp ayuda) throws Exception {
        JTable grilla = campo(ayuda, "grdHelp");
        buscar(ayuda, "", "");
        pagina(grilla, "ACEITE", 10);
        return grilla;
    }

    @Test
    void buscarDesdeConPatronYUnicoResultadoCierra() throws Exception {
        UsuariosHelp ayuda = abrir("PRUEBA_AYUDA");
        JTable grilla = campo(ayuda, "grdHelp");
        // The start key C gives the 10 keys from CABLE on; the pattern AN keeps only keys
        // containing it, ARANDELA and CANDADO.
        buscar(ayuda, "C", "");
        pagina(grilla, "CABLE", 10);
        assertEquals(List.of("CABLE", "CANDADO", "CLAVO", "DISCO", "ESCALERA", "GRAMPA", "LIJA", "MARTILLO", "MECHA", "PINCEL"), columna(grilla, 0));
        buscar(ayuda, "", "AN");
        pagina(grilla, "ARANDELA", 2);
        assertEquals(List.of("ARANDELA", "CANDADO"), columna(grilla, 0));
        assertTrue(leer(ayuda::isShowing));
        // No match leaves an empty grid with the lookup still open; exactly one match, YESO,
        // closes it and returns that key.
        buscar(ayuda, "", "QQ");
        esperar(() -> grilla.getRowCount() == 0, "grilla vacía sin coincidencias");
        assertTrue(leer(ayuda::isShowing));

        buscar(ayuda, "", "YESO");
        esperar(cerrada::get, "cierre con un solo resultado");
        assertArrayEquals(new String[] {"YESO"}, elegido.get());
    }

    @Test
    void paginarAdelanteYAtrasSinPasarLosExtremos() throws Exception {
        // A first lookup is paged and cancelled; its grid, still on ACEITE later, shows that
        // paging the second lookup does not reach it.
        UsuariosHelp primera = abrir("PRUEBA_AYUDA");
        JTable grillaCerrada = primeraPagina(primera);
        clic(campo(primera, "btnCancelar"));
        esperar(cerrada::get, "cierre de la primera ayuda");

        UsuariosHelp ayuda = abrir("PRUEBA_AYUDA");
        JTable grilla = primeraPagina(ayuda);

        // btnAdelante and Page Down both move forward: ACEITE, then GRAMPA to VALVULA, then YESO,
        // ZOCALO and ZUNCHO.
        clic(campo(ayuda, "btnAdelante"));
        pagina(grilla, "GRAMPA", 10);
        Gui.tecla(grilla, KeyEvent.VK_PAGE_DOWN, 0);
        pagina(grilla, "YESO", 3);
        assertEquals("ACEITE", leer(() -> grillaCerrada.getValueAt(0, 0)));
        assertEquals(List.of("YESO", "ZOCALO", "ZUNCHO"), columna(grilla, 0));
        // Going forward from the last page keeps it; the pause gives any change time to appear
        // before the check.
        clic(campo(ayuda, "btnAdelante"));
        Thread.sleep(300);
        pagina(grilla, "YESO", 3);

        // Page Up and btnAtras move back the same way, and at the first page Page Up leaves it
        // where it is.
        Gui.tecla(grilla, KeyEvent.VK_PAGE_UP, 0);
        pagina(grilla, "GRAMPA", 10);
        assertEquals("VALVULA", leer(() -> grilla.getValueAt(9, 0)));
        clic(campo(ayuda, "btnAtras"));
        pagina(grilla, "ACEITE", 10);
        Gui.tecla(grilla, KeyEvent.VK_PAGE_UP, 0);
        Thread.sleep(300);
        pagina(grilla, "ACEITE", 10);
    }

    @Test
    void seleccionarDobleClicCancelarYX() throws Exception {
        UsuariosHelp ayuda = abrir("PRUEBA_AYUDA");
        JTable grilla = primeraPagina(ayuda);
        // Seleccionar with no row selected does nothing and the lookup stays open.
        clic(campo(ayuda, "btnSeleccionar"));
        Thread.sleep(300);
        assertTrue(leer(ayuda::isShowing));
        clicFila(grilla, 3, 1);
        clic(campo(ayuda, "btnSeleccionar"));
        esperar(cerrada::get, "cierre con Seleccionar");
        assertArrayEquals(new String[] {"BISAGRA"}, elegido.get());

        JTable grilla2 = primeraPagina(abrir("PRUEBA_AYUDA"));
        // A click count of 2 is a double click, which chooses row 4, BULON, and closes the lookup.
        clicFila(grilla2, 4, 2);
        esperar(cerrada::get, "cierre con doble clic");
        assertArrayEquals(new String[] {"BULON"}, elegido.get());

        // btnCancelar and jButton6 both close with a null result even while a row is selected.
        for (String boton : new String[] {"btnCancelar", "jButton6"}) {
            UsuariosHelp ultima = abrir("PRUEBA_AYUDA");
            clicFila(primeraPagina(ultima), 1, 1);
            clic(campo(ultima, boton));
            esperar(cerrada::get, "cierre con " + boton);
            assertNull(elegido.get(), boton);
        }
    }

    @Test
    void modoMayusculasConBotonYCtrlA() throws Exception {
        // A lookup opened before, as RowsEDT opens one each time, must not keep Ctrl+A to itself.
        clic(campo(abrir("PRUEBA_AYUDA"), "btnCancelar"));
        esperar(cerrada::get, "cierre de la primera ayuda");
        UsuariosHelp ayuda = abrir("PRUEBA_AYUDA");
        JOpusText desde = campo(ayuda, "txtDesde");
        JOpusText patron = campo(ayuda, "txtPatron");
        JToggleButton mayus = campo(ayuda, "btnMayus");
        assertFalse(leer(mayus::isSelected));
        // In the starting lower-case mode, typed text stays as typed.
        Gui.escribir(desde, "ab");
        assertEquals("ab", leer(desde::getText));

        // Switching the mode on changes only what is typed afterwards, in both fields: ab stays
        // and c becomes C.
        clic(mayus);
        esperar(() -> "A".equals(mayus.getText()), "modo A");
        Gui.escribir(desde, "c");
        Gui.escribir(patron, "x");
        assertEquals(List.of("abC", "X"), leer(() -> List.of(desde.getText(), patron.getText())));

        // Ctrl+A switches the mode back and unselects the button; a second Ctrl+A switches it on
        // again.
        Gui.tecla(patron, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
        esperar(() -> "a".equals(mayus.getText()), "modo a con Ctrl+A");
        assertFalse(leer(mayus::isSelected));
        Gui.escribir(desde, "d");
        assertEquals("abCd", leer(desde::getText));

        Gui.tecla(patron, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
        esperar(() -> "A".equals(mayus.getText()), "modo A con Ctrl+A");
        Gui.escribir(desde, "e");
        assertEquals("abCdE", leer(desde::getText));
    }

    @Test
    void sinCarpetaDeConfiguracionAbreEnMinusculas() throws Exception {
        clic(campo(abrir("PRUEBA_OTRO"), "btnCancelar"));
        esperar(cerrada::get, "cierre");
        String sistema = System.getProperty("os.name");
        // With os.name changed the lookup still opens in lower case; the finally block puts the
        // real value back for the cases that follow.
        System.setProperty("os.name", "Otro");
        try {
            UsuariosHelp ayuda = abrir("PRUEBA_OTRO");
            assertFalse(leer(((JToggleButton) campo(ayuda, "btnMayus"))::isSelected));
        } finally {
            System.setProperty("os.name", sistema);
        }
    }

    @Test
    void grabarGuardaElModoDelUsuario() throws Exception {
        UsuariosHelp ayuda = abrir("PRUEBA_GRABAR");
        // btnGrabar writes the mode to this user's file; the next lookup for the same user starts
        // in A mode and upper-cases typing.
        clic(campo(ayuda, "btnMayus"));
        esperar(() -> "A".equals(((JToggleButton) campo(ayuda, "btnMayus")).getText()), "modo A");
        clic(campo(ayuda, "btnGrabar"));
        cerrarMensaje("Configuración Guardada con exito");
        assertEquals("CaseConfiguration: TRUE", Files.readString(configuracion("PRUEBA_GRABAR")));
        clic(campo(ayuda, "btnCancelar"));
        esperar(cerrada::get, "cierre");

        UsuariosHelp otra = abrir("PRUEBA_GRABAR");
        JToggleButton mayus = campo(otra, "btnMayus");
        assertEquals(List.of(true, "A"), leer(() -> List.of(mayus.isSelected(), mayus.getText())));
        Gui.escribir(campo(otra, "txtDesde"), "bu");
        assertEquals("BU", leer(((JOpusText) campo(otra, "txtDesde"))::getText));
        clic(campo(otra, "btnCancelar"));
        esperar(cerrada::get, "cierre");

        // A user without a file starts in lower case, and opening the lookup does not create a
        // file for that user.
        UsuariosHelp sinArchivo = abrir("PRUEBA_OTRO");
        assertFalse(leer(((JToggleButton) campo(sinArchivo, "btnMayus"))::isSelected));
        Gui.escribir(campo(sinArchivo, "txtDesde"), "bu");
        assertEquals("bu", leer(((JOpusText) campo(sinArchivo, "txtDesde"))::getText));
        assertFalse(Files.exists(configuracion("PRUEBA_OTRO")));
    }
}
