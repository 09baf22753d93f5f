/*
 * Stand-in for the company framework: shows a cell as text; an empty cell stays blank.
 */
package opus.ui.tools.table.renderers;

import javax.swing.table.DefaultTableCellRenderer;

public class TableStringRenderer extends DefaultTableCellRenderer
{
}
