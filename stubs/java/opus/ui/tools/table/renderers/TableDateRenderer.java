/*
 * Stand-in for the company framework: shows a date as dd/MM/yyyy; an empty cell stays blank.
 */
package opus.ui.tools.table.renderers;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

public class TableDateRenderer extends DefaultTableCellRenderer
{

    private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected void setValue(Object value)
    {
        setText(value instanceof Date ? formato.format((Date) value) : "");
    }
}
