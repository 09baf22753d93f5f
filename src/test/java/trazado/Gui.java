/*
 * Helpers that the UI tests share to drive real Swing windows. copiaDatos prepares a private data
 * copy, and campo reaches private fields by reflection. leer and enEdt run code on the event
 * dispatch thread, wait for it, and rethrow any exception on the test thread. Actions that may
 * open a modal window go through luego or clic, which queue the action and return at once; the
 * test then polls with esperar or ventana, both of which fail after ten seconds. The remaining
 * helpers build synthetic key, focus and mouse events and dispatch them straight to a component.
 */
package trazado;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import opus.domain.OpusParameters;

/**
 * Drives the real windows for the tests: the data file copy, the event thread, the windows and
 * the events that a user's mouse and keyboard would send.
 */
final class Gui {

    /**
     * The requirement number every test opens; the viewers are expected to show it as the
     * expediente number.
     */
    static final String REQUERIMIENTO = "000000194943";

    private Gui() {
    }

    /**
     * Points the server stand-in at a fresh copy of the data file and returns the copy.
     */
    static Path copiaDatos() throws Exception {
        // REPLACE_EXISTING is needed because createTempFile has already created the empty file,
        // and a plain copy onto it would throw FileAlreadyExistsException.
        Path copia = Files.createTempFile("servidor", ".json");
        Files.copy(Paths.get("stubs/datos/servidor.json"), copia, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The property is global to the JVM, so each call repoints every later read of opus.datos
        // to the newest copy.
        System.setProperty("opus.datos", copia.toString());
        // createDirectories does nothing when the directory already exists, so repeated calls are
        // harmless.
        Files.createDirectories(Paths.get("/home/opus/bin"));
        return copia;
    }

    /**
     * Fixed connection values; only the user name varies between callers.
     */
    static OpusParameters params(String usuario) {
        OpusParameters params = new OpusParameters("127.0.0.1:8888", "/home/servicio", "0000", usuario, "PASSWORD", "99", "Jb");
        params.setShortName("");
        params.setTty("999");
        return params;
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object objeto, String nombre) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field inherited from a
        // superclass throws NoSuchFieldException. The unchecked cast makes a wrong expected type
        // fail with ClassCastException at the caller's assignment.
        Field field = objeto.getClass().getDeclaredField(nombre);
        field.setAccessible(true);
        return (T) field.get(objeto);
    }

    /**
     * Like Runnable, but may throw checked exceptions so that enEdt can pass them through.
     */
    interface Accion {

        void correr() throws Exception;
    }

    static void enEdt(Accion accion) throws Exception {
        // Wraps the action as a Callable that returns null, leaving the thread handling to leer.
        leer(() -> {
            accion.correr();
            return null;
        });
    }

    static <T> T leer(Callable<T> lectura) throws Exception {
        // On the event thread the call runs directly, because invokeAndWait called from that
        // thread would throw an Error.
        if (SwingUtilities.isEventDispatchThread()) {
            return lectura.call();
        }
        AtomicReference<T> valor = new AtomicReference<>();
        // Exceptions are caught inside the runnable and rethrown here unchanged. Left uncaught,
        // invokeAndWait would wrap them in an InvocationTargetException.
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                valor.set(lectura.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return valor.get();
    }

    /**
     * Runs on the event thread without waiting, for actions that open a modal window.
     */
    static void luego(Runnable accion) {
        // An exception thrown by the action reaches the event thread's handler, not the test.
        SwingUtilities.invokeLater(accion);
    }

    static void clic(AbstractButton boton) {
        // Queued rather than waited for, because a button that opens a modal dialog would keep
        // invokeAndWait blocked until that dialog closed.
        luego(boton::doClick);
    }

    /**
     * Checks the condition on the event thread every 50 ms, for up to 10000 ms. An exception from
     * the condition ends the wait at once, and a timeout fails the test with the given label.
     */
    static void esperar(Callable<Boolean> condicion, String que) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < fin) {
            if (leer(condicion)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("No sucedió: " + que);
    }

    /**
     * The newest showing window of the type that meets the condition.
     */
    static <W extends Window> W ventana(Class<W> tipo, Predicate<W> condicion) throws Exception {
        AtomicReference<W> hallada = new AtomicReference<>();
        esperar(() -> {
            // Each poll scans every window and keeps overwriting hallada, so the last match in
            // Window.getWindows order wins. The poll succeeds on the first scan that finds any
            // match.
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing() && condicion.test(tipo.cast(w))) {
                    hallada.set(tipo.cast(w));
                }
            }
            return hallada.get() != null;
        }, "ventana " + tipo.getSimpleName());
        return hallada.get();
    }

    static <W extends Window> W ventana(Class<W> tipo) throws Exception {
        // Accepts any showing window of the type.
        return ventana(tipo, w -> true);
    }

    /**
     * From now on, records the first SwingWorker thread that changes a component on screen,
     * which Swing allows on the event thread only.
     */
    static AtomicReference<String> vigilarHilos() throws Exception {
        AtomicReference<String> hilo = new AtomicReference<>();
        // Replaces the global RepaintManager from the event thread, and it stays installed after
        // the test. Every repaint request passes through addDirtyRegion. Only threads whose names
        // start with SwingWorker, the naming of SwingWorker's pool threads, are recorded, and
        // compareAndSet keeps just the first.
        enEdt(() -> RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (Thread.currentThread().getName().startsWith("SwingWorker")) {
                    hilo.compareAndSet(null, Thread.currentThread().getName());
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        }));
        return hilo;
    }

    static boolean hayVentana(Class<? extends Window> tipo) throws Exception {
        // A single check with no waiting; callers pause beforehand when they expect no window.
        return leer(() -> {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Waits for a message box showing the text, closes it and returns its window's title.
     */
    static String cerrarMensaje(String texto) throws Exception {
        AtomicReference<JOptionPane> panel = new AtomicReference<>();
        esperar(() -> {
            for (Window w : Window.getWindows()) {
                // Searches each showing window's component tree for an option pane. String.valueOf
                // lets a message that is not a String match through its text form.
                JOptionPane p = w.isShowing() ? buscar((Container) w, JOptionPane.class) : null;
                if (p != null && String.valueOf(p.getMessage()).contains(texto)) {
                    panel.set(p);
                    return true;
                }
            }
            return false;
        }, "mensaje " + texto);
        // The cast assumes the pane sits in a java.awt.Dialog; any other ancestor throws
        // ClassCastException.
        String titulo = leer(() -> ((java.awt.Dialog) SwingUtilities.getWindowAncestor(panel.get())).getTitle());
        // Setting the value fires the property change that makes a dialog built by JOptionPane
        // hide, as if OK were pressed.
        enEdt(() -> panel.get().setValue(JOptionPane.OK_OPTION));
        return titulo;
    }

    /**
     * Depth-first, in component order, returning the first match and never testing raiz itself.
     * Returns null when nothing matches.
     */
    static <C extends Component> C buscar(Container raiz, Class<C> tipo) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                C hallado = buscar((Container) c, tipo);
                if (hallado != null) {
                    return hallado;
                }
            }
        }
        return null;
    }

    static void cerrarTodo() throws Exception {
        // Five passes with 50 ms pauses, so that windows opened after an earlier pass, for example
        // by events still queued, are disposed as well.
        for (int i = 0; i < 5; i++) {
            enEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            });
            Thread.sleep(50);
        }
    }

    static void tecla(Component c, int codigo, int modificadores) {
        // Queued, so a key that opens a modal window does not block. Press and release go straight
        // to the component, bypassing the focus manager; no KEY_TYPED event is sent.
        luego(() -> {
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modificadores, codigo, KeyEvent.CHAR_UNDEFINED));
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), modificadores, codigo, KeyEvent.CHAR_UNDEFINED));
        });
    }

    static void escribir(Component c, String texto) throws Exception {
        // Sends only KEY_TYPED events, whose key code must be VK_UNDEFINED, one per character, and
        // waits until all are dispatched.
        enEdt(() -> {
            for (char ch : texto.toCharArray()) {
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
            }
        });
    }

    /**
     * Leaves the field for another component, as a click elsewhere would.
     */
    static void salirDe(Component c, Component destino) {
        // Calls the component's own focus listeners with a FOCUS_LOST event naming destino as the
        // opposite component. Focus itself never moves, so destino receives no gain event. The
        // call is queued because validation may open a modal message.
        luego(() -> {
            FocusEvent evento = new FocusEvent(c, FocusEvent.FOCUS_LOST, false, destino);
            for (FocusListener l : c.getFocusListeners()) {
                l.focusLost(evento);
            }
        });
    }

    /**
     * The values of a column of the table's model, row by row.
     */
    static java.util.List<Object> columna(JTable tabla, int columna) throws Exception {
        // Reads the model, not the view, so sorting cannot reorder the result; columna is a model
        // column index.
        return leer(() -> {
            java.util.List<Object> valores = new java.util.ArrayList<>();
            for (int i = 0; i < tabla.getModel().getRowCount(); i++) {
                valores.add(tabla.getModel().getValueAt(i, columna));
            }
            return valores;
        });
    }

    static void clicFila(JTable tabla, int fila, int clics) throws Exception {
        enEdt(() -> {
            // Aims 5 px inside the left edge of the first-column cell, halfway down.
            Rectangle r = tabla.getCellRect(fila, 0, true);
            int x = r.x + 5;
            int y = r.y + r.height / 2;
            long t = System.currentTimeMillis();
            // Press and release are waited for, so the row is selected before the method returns;
            // clics sets the click count, so 2 gives a double click.
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, clics, false, MouseEvent.BUTTON1));
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_RELEASED, t, 0, x, y, clics, false, MouseEvent.BUTTON1));
        });
        // The CLICKED event is queued because a double click may open a modal window. The cell
        // rectangle is computed again because this runs later.
        luego(() -> {
            Rectangle r = tabla.getCellRect(fila, 0, true);
            tabla.dispatchEvent(new MouseEvent(tabla, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + r.height / 2, clics, false, MouseEvent.BUTTON1));
        });
    }
}
