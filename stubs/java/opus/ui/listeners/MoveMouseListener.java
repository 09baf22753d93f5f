/*
 * Stand-in for the company framework: dragging the given component moves its window.
 */
package opus.ui.listeners;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class MoveMouseListener extends MouseInputAdapter
{

    private final JComponent target;
    private Point inicio;

    public MoveMouseListener(JComponent target)
    {
        this.target = target;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        inicio = e.getLocationOnScreen();
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        Window ventana = SwingUtilities.getWindowAncestor(target);
        Point actual = e.getLocationOnScreen();
        if (ventana != null && inicio != null)
        {
            Point lugar = ventana.getLocation();
            ventana.setLocation(lugar.x + actual.x - inicio.x, lugar.y + actual.y - inicio.y);
        }
        inicio = actual;
    }
}
