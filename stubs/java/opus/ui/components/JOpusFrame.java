/*
 * Stand-in for the company framework: the base frame of its screens.
 */
package opus.ui.components;

import javax.swing.JFrame;

public class JOpusFrame extends JFrame
{
}
