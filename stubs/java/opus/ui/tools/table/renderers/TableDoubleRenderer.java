/*
 * Stand-in for the company framework: shows a number through a DecimalFormat pattern, right
 * aligned; an empty cell stays blank.
 */
package opus.ui.tools.table.renderers;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TableDoubleRenderer extends DefaultTableCellRenderer
{

    private final DecimalFormat formato;

    public TableDoubleRenderer(String pattern)
    {
        formato = new DecimalFormat(pattern);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value)
    {
        setText(value instanceof Number ? formato.format(value) : "");
    }
}
