/*
 * Stand-in for the company framework: shows a Boolean as a check box; an empty cell stays blank.
 */
package opus.ui.tools.table.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TableCheckRenderer implements TableCellRenderer
{

    private final JCheckBox check = new JCheckBox();
    private final DefaultTableCellRenderer vacio = new DefaultTableCellRenderer();

    public TableCheckRenderer()
    {
        check.setHorizontalAlignment(SwingConstants.CENTER);
        check.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if (!(value instanceof Boolean))
        {
            return vacio.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        }
        check.setSelected((Boolean) value);
        check.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return check;
    }
}
