/*
 * Stand-in for the company framework: a panel that paints the image /Images/<name> across its
 * whole area.
 */
package opus.ui.components;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JImagePanel extends JPanel
{

    private Image imagen;

    public void setImgName(String imgName)
    {
        URL url = getClass().getResource("/Images/" + imgName);
        imagen = url == null ? null : new ImageIcon(url).getImage();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (imagen != null)
        {
            g.drawImage(imagen, 0, 0, getWidth(), getHeight(), this);
        }
    }
}
