/*
 * Stand-in for the company framework's HTML editor. Every caller here opens it read only, so it
 * only shows the title and the HTML, with a button that closes it, and returns the HTML.
 */
package opus.ui.tools.HTMLEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;

public class HTMLEditor
{

    public static String editAndGetHTML(Frame parent, boolean modal, OpusBasicController basicController, MemoControllerNew memoController, String memoId, String titulo, String html, boolean editable, boolean notas)
    {
        JDialog dialogo = new JDialog(parent, titulo.trim(), modal);
        JEditorPane texto = new JEditorPane("text/html", html);
        texto.setEditable(false);
        JButton cerrar = new JButton("Cerrar");
        cerrar.addActionListener(e -> dialogo.dispose());
        JPanel botones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botones.add(cerrar);
        dialogo.add(new JLabel(titulo.trim()), BorderLayout.PAGE_START);
        dialogo.add(new JScrollPane(texto), BorderLayout.CENTER);
        dialogo.add(botones, BorderLayout.PAGE_END);
        dialogo.setSize(new Dimension(600, 400));
        dialogo.setLocationRelativeTo(parent);
        dialogo.setVisible(true);
        return html;
    }
}
