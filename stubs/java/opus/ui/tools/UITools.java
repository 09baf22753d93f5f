/*
 * Stand-in for the company framework: look and feel set-up.
 */
package opus.ui.tools;

import javax.swing.UIManager;

public class UITools
{

    public static void setNimbusUI()
    {
        try
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (Exception ex)
        {
            // The default look and feel stays.
        }
    }
}
