/*
 * Stand-in for the company framework: shows an error with its message and stack trace.
 */
package opus.ui.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OpusErrorTraceDialog
{

    public static void showErrorDialog(Throwable ex)
    {
        StringWriter traza = new StringWriter();
        ex.printStackTrace(new PrintWriter(traza));
        JTextArea area = new JTextArea(ex.getMessage() + "\n\n" + traza, 15, 60);
        area.setEditable(false);
        JOptionPane.showMessageDialog(null, new JScrollPane(area), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
