/*
 * Stand-in for the company framework: shows the message of an error.
 */
package opus.ui.tools.throwables;

import javax.swing.JOptionPane;

public class ShowThrowable
{

    public static void showThrowable(Throwable ex)
    {
        JOptionPane.showMessageDialog(null, String.valueOf(ex.getMessage()), "Error", JOptionPane.ERROR_MESSAGE);
    }
}
