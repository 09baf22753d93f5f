/*
 * Stand-in for the company framework: a table model whose editable flags and column classes are
 * given with its data and column names.
 */
package opus.lang.tools;

import javax.swing.table.DefaultTableModel;

public class GenericJTableModel extends DefaultTableModel
{

    private final boolean[] canEdit;
    private final Class[] columnTypes;

    public GenericJTableModel(Object[][] data, String[] columnNames, boolean[] canEdit, Class[] columnTypes)
    {
        super(data, columnNames);
        this.canEdit = canEdit;
        this.columnTypes = columnTypes;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return canEdit[column];
    }

    @Override
    public Class getColumnClass(int column)
    {
        return columnTypes[column];
    }
}
