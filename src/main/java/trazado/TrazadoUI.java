/*
 * Shows one workflow requirement and lets the user edit its EDT details and its sessions before
 * sending the whole order back. The constructor builds the widgets and creates the controllers and
 * empty table models. getRequerimiento then loads the order into request, and cargarUI fills the
 * header and the hours, sessions, EDT and plan grids from it. Each EDT, session and plan row keeps
 * its domain object in a hidden last model column, and the EDT and session grids end with an
 * Insertar row that the insert buttons treat as "add new". Confirmar runs Worker, whose grabar
 * rebuilds request from the rows and saves it through setTrazado; reset reopens a fresh copy of
 * the window.
 */
package trazado;

import com.toedter.calendar.JTextFieldDateEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import opus.domain.OpusParameters;
import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;
import opus.domain.workflow.WFSesiones;
import opus.domain.workflow.WFSesionesAdicionales;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JOpusFrame;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.LegajosPunteros;
import opus.ui.tools.table.renderers.TableCheckRenderer;
import opus.ui.tools.table.renderers.TableDateRenderer;
import opus.ui.tools.table.renderers.TableDoubleRenderer;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ui.tools.throwables.ShowThrowable;
import opus.ws.persistence.MemoControllerNew;
import opus.ws.persistence.OpusBasicController;
import opus.ws.persistence.OpusLegajosController;
import opus.ws.persistence.OpusWorkflowController;

/**
 * The window is undecorated, so its title panel supplies the minimize and close buttons. The
 * renderers, column arrays and models declared below are created once and reused every time a grid
 * is reloaded.
 */
public class TrazadoUI extends JOpusFrame
{

    /**
     * Connection and session parameters, handed to every controller and to the windows this one
     * opens.
     */
    private final OpusParameters params;
    /**
     * Requirement number being traced; it is shown in txtExpediente and used to fetch the order.
     */
    private final String requerimiento;
    /**
     * First order returned for requerimiento; it stays null when the fetch finds nothing, and
     * cargarUI and grabar both read and rewrite it.
     */
    private WFOrden request;

    /**
     * Fetches the order in getRequerimiento and saves it in grabar.
     */
    private OpusWorkflowController wfController;
    /**
     * Passed to the description lookup, the HTML editor and the EDT and session dialogs.
     */
    private OpusBasicController basicController;
    /**
     * Reads memo HTML by id, both for the task text and for each plan row's notes.
     */
    private MemoControllerNew memoControllerNew;
    /**
     * Used only by the other-documents viewer.
     */
    private OpusLegajosController legajosController;

    /**
     * Renderer instances shared by all the grids; adjustColumns methods attach them again after
     * each reload, because rebuilt columns lose them.
     */
    private final TableStringRenderer stringRender = new TableStringRenderer();
    /**
     * The pattern string is passed to the renderer, so every Double column in every grid uses the
     * same format.
     */
    private final TableDoubleRenderer dblRender = new TableDoubleRenderer("#,##0.0");
    private final TableDateRenderer dateRender = new TableDateRenderer();
    private final TableCheckRenderer chkRender = new TableCheckRenderer();

    /**
     * Models for the three one-row-per-stage hour grids; they start empty and get their rows in
     * cargarGrillaHoras.
     */
    private GenericJTableModel modelHoras;
    private GenericJTableModel modelTecnicos;
    private GenericJTableModel modelResumen;

    /**
     * Models for the editable grids. Their rows carry domain objects in a last column that the
     * table view hides but the code reads back through the model.
     */
    private GenericJTableModel modelEDT;
    private GenericJTableModel modelSesiones;
    private GenericJTableModel modelPlan;

    /**
     * The three hour grids share titles, types and widths, so the one-row technical and summary
     * tables line up under the columns of the hours table.
     */
    private final String[] columnsNameHoras =
    {
        "Etapa", "Horas", "Días", "Desde", "Hasta"
    };
    private final String[] columnsNameTecnicos =
    {
        "Etapa", "Horas", "Días", "Desde", "Hasta"
    };
    private final String[] columnsNameResumen =
    {
        "Etapa", "Horas", "Días", "Desde", "Hasta"
    };

    /**
     * Index 0 "Caso" holds the item id of the WFItemsReq and index 2 "Item" holds the detail's own
     * id. The blank-titled index 9 holds the WFDetalleEDT itself and is hidden from view by
     * adjustColumnsEDT.
     */
    private final String[] columnsNameEDT =
    {
        "Caso",
        "Descripción",
        "Item",
        "Accion",
        "Descripción",
        "Usuario",
        "SubOrden",
        "Sesiones",
        "Cerrada",
        ""
    };

    /**
     * Index 8 holds the WFSesiones object and is hidden. In the trailing row, index 3 carries the
     * Insertar marker.
     */
    private final String[] columnsNameSesiones =
    {
        "ID",
        "Fecha",
        "HrIni",
        "HrFin",
        "Tipo",
        "Usuarios",
        "Status",
        "Agendada",
        ""
    };

    /**
     * Index 4 holds a CompCellPanel with the notes button, and the hidden index 5 holds the
     * WFSesionesAdicionales.
     */
    private final String[] columnsNamePlan =
    {
        "Item",
        "Tipo Sesion",
        "Descripción",
        "Horas",
        "Notas",
        ""
    };

    /**
     * Row arrays are rebuilt on each load and handed to setDataVector; afterwards the models, not
     * these arrays, are the source that grabar reads.
     */
    private Object[][] objesHoras;
    private Object[][] objesTecnicos;
    private Object[][] objesResumen;
    private Object[][] objesEDT;
    private Object[][] objesSesiones;
    private Object[][] objesPlan;

    /**
     * Column classes by index, given to GenericJTableModel together with the names and editable
     * flags. All three arrays for a grid must have the same length.
     */
    private final Class[] columnsTypeHoras =
    {
        String.class,
        Double.class,
        Double.class,
        Double.class,
        Double.class
    };

    private final Class[] columnsTypeTecnicos =
    {
        String.class,
        Double.class,
        Double.class,
        Double.class,
        Double.class
    };

    private final Class[] columnsTypeResumen =
    {
        String.class,
        Double.class,
        Double.class,
        Double.class,
        Double.class
    };

    private final Class[] columnsTypeEDT =
    {
        String.class,
        String.class,
        String.class,
        String.class,
        String.class,
        String.class,
        String.class,
        String.class,
        Boolean.class,
        WFDetalleEDT.class
    };

    private final Class[] columnsTypeSesiones =
    {
        String.class,
        Date.class,
        String.class,
        String.class,
        String.class,
        String.class,
        String.class,
        Boolean.class,
        WFSesiones.class
    };

    /**
     * Index 4 is the button panel class, so the model reports that type for the Notas column.
     */
    private final Class[] columnsTypePlan =
    {
        String.class,
        String.class,
        String.class,
        Double.class,
        CompCellPanel.class,
        WFSesionesAdicionales.class
    };

    /**
     * Every hour, EDT and session cell is read-only; all edits go through the dialogs.
     */
    private final boolean[] canEditHoras =
    {
        false, false, false, false, false
    };

    private final boolean[] canEditTecnicos =
    {
        false, false, false, false, false
    };

    private final boolean[] canEditResumen =
    {
        false, false, false, false, false
    };

    private final boolean[] canEditEDT =
    {
        false, false, false, false, false, false, false, false, false, false
    };

    private final boolean[] canEditSesiones =
    {
        false, false, false, false, false, false, false, false, false
    };

    /**
     * Only Notas (index 4) is editable, which is what lets a click start the cell editor and reach
     * the live button in SpecialCellEditorRender.
     */
    private final boolean[] canEditPlan =
    {
        false, false, false, false, true, false
    };

    /**
     * Set only by the reset button; formWindowClosed reads it to decide whether to open a fresh
     * window.
     */
    private boolean volver;

    /**
     * Task memo HTML fetched in cargarUI and shown by the Ver button.
     */
    private String htmlTarea = "";

    /**
     * Single-column grid listing the non-empty user slots of the selected session; it is emptied
     * whenever the Insertar row is selected.
     */
    private GenericJTableModel modelUsuarios;
    private final String[] columnsNameUsuarios =
    {
        "Usuario"
    };
    private Object[][] objesUsuarios;
    private final Class[] columnsTypeUsuarios =
    {
        String.class
    };
    private final boolean[] canEditUsuarios =
    {
        false
    };

    /**
     * Notes HTML for each plan row, keyed by the row index at load time. Rows without notes map to
     * an empty string, so verHTML can skip them.
     */
    private HashMap<Integer, String> listHTMLS = new HashMap<>();

    /**
     * Action catalog filled in seteoComponentes and passed to the EDT dialog.
     */
    private ArrayList<AccionDto> acciones;

    /**
     * Builds the widgets, loads the data and only then shows the window, so it opens already
     * filled. Exceptions from initComponents2 before getRequerimiento reach the caller; load
     * errors are caught inside getRequerimiento.
     */
    public TrazadoUI(OpusParameters params, String requerimiento) throws Throwable
    {
        this.params = params;
        this.requerimiento = requerimiento;
        initComponents();
        initComponents2();
        setVisible(true);
    }

    /**
     * Order matters: the controllers and models must exist before seteoComponentes uses
     * basicController and before getRequerimiento fills the grids.
     */
    private void initComponents2() throws Throwable
    {
        // The same listener is registered for both button and motion events on the title panel,
        // the only title bar this undecorated frame has.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);

        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);
        // Centering with a null reference uses the current window size, which pack in
        // initComponents has already set.
        this.setLocationRelativeTo(null);
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        // Setting the label as image observer lets the animated icon repaint the label frame by
        // frame.
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);

        // Hidden until Worker shows them during a save.
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);

        basicController = new OpusBasicController(params);
        wfController = new OpusWorkflowController(params);
        memoControllerNew = new MemoControllerNew(params);
        legajosController = new OpusLegajosController(params);

        // The hour models start with no rows; cargarGrillaHoras supplies them.
        modelHoras = new GenericJTableModel(null, columnsNameHoras, canEditHoras, columnsTypeHoras);
        modelTecnicos = new GenericJTableModel(null, columnsNameTecnicos, canEditTecnicos, columnsTypeTecnicos);
        modelResumen = new GenericJTableModel(null, columnsNameResumen, canEditResumen, columnsTypeResumen);
        // objesEDT, objesPlan, objesSesiones and objesUsuarios are still null here, so these
        // models also start empty until the load.
        modelEDT = new GenericJTableModel(objesEDT, columnsNameEDT, canEditEDT, columnsTypeEDT);
        modelPlan = new GenericJTableModel(objesPlan, columnsNamePlan, canEditPlan, columnsTypePlan);
        modelSesiones = new GenericJTableModel(objesSesiones, columnsNameSesiones, canEditSesiones, columnsTypeSesiones);
        modelUsuarios = new GenericJTableModel(objesUsuarios, columnsNameUsuarios, canEditUsuarios, columnsTypeUsuarios);

        // Runs before the order is fetched: it needs basicController for the description, and it
        // fills acciones for the EDT dialog.
        seteoComponentes();
        // Any failure while fetching or loading is caught inside, so the window still opens.
        getRequerimiento(requerimiento);
        // Application-modal dialogs opened elsewhere do not block this frame.
        this.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    }

    /**
     * Fills the header parts that depend only on params and requerimiento, not on the loaded
     * order.
     */
    private void seteoComponentes() throws Exception
    {
        ((JTextFieldDateEditor) txtFecIni.getDateEditor()).setDisabledTextColor(Color.BLACK);
        ((JTextFieldDateEditor) txtFecFin.getDateEditor()).setDisabledTextColor(Color.BLACK);

        // The requirement number also becomes the expediente text that the legajo and
        // other-documents buttons read back.
        txtExpediente.setText(requerimiento);

        // Description lookup through basicController, using fixed codes together with the
        // requirement number.
        String desc = basicController.getDescripcionDeClave("WFDO", requerimiento, "WFd", "0096");
        txtExpedienteDsc.setText(desc);

        // Joins enterprise, description, user and terminal; for example enterprise 01, description
        // Central, user USR and terminal T1 give "01 Central/USR/T1".
        lblDatosLogueo.setText(params.getEnterprise() + " " + params.getEntDescription() + "/" + params.getUser() + "/" + params.getTerminal());

        acciones = cargoAcciones();
    }

    /**
     * Fetches the orders for the requirement and loads the first one. On an empty or null result,
     * request stays null and the grids keep the empty models from initComponents.
     */
    private void getRequerimiento(String requerimiento) throws Throwable
    {
        try
        {
            WFOrdenes requerimientos = wfController.getRequerimientos(requerimiento);
            // Both a null result and an empty order list skip cargarUI, leaving only the header
            // fields from seteoComponentes filled.
            if (requerimientos != null && !requerimientos.getOrdenes().isEmpty())
            {
                // Only the first order is used; any further orders in the result are ignored.
                request = requerimientos.getOrdenes().get(0);
                cargarUI();
            }
        }
        catch (Throwable ex)
        {
            // Errors are shown in the trace dialog instead of propagating, so the constructor
            // still finishes and shows the window.
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
        finally
        {
            // Runs whether loading succeeded or failed.
            this.setEnabled(true);
        }
    }

    private void deleteGrid(JTable table, GenericJTableModel model, String[] columnsName)
    {
        // A null data vector with the names keeps the columns but removes every row.
        model.setDataVector(null, columnsName);
    }

    /**
     * Header fields come first, then each grid reloads its own model and column setup; the task
     * memo is fetched once and kept for the Ver button.
     */
    private void cargarUI() throws Throwable
    {
        txtCliente.setText(request.getClienteId());
        txtClienteDsc.setText(request.getClienteDsc());
        htmlTarea = memoControllerNew.getMemoOpus(request.getNumTareaTXT());
        cargarGrillaHoras();
        cargarGrillaSesiones();
        cargarGrillaEDT();
        cargarGrillaPlan();
    }

    /**
     * One plan row per WFSesionesAdicionales, in list order. Each row gets its own button panel,
     * and its notes are fetched into listHTMLS under the same row index.
     */
    private void cargarGrillaPlan() throws Throwable
    {
        ArrayList<WFSesionesAdicionales> listSesionesAdi = request.getListSesionesAdi();
        // Six cells per row, matching columnsNamePlan; an empty list gives zero rows.
        objesPlan = new Object[listSesionesAdi.size()][6];
        for (int i = 0; i < listSesionesAdi.size(); i++)
        {
            objesPlan[i][0] = listSesionesAdi.get(i).getSesionId();
            objesPlan[i][1] = listSesionesAdi.get(i).getTipoId();
            objesPlan[i][2] = listSesionesAdi.get(i).getTipoDsc();
            objesPlan[i][3] = listSesionesAdi.get(i).getHoras();
            // The panel's button is bound to row i, which is the key its notes are stored under.
            objesPlan[i][4] = new CompCellPanel(i);
            objesPlan[i][5] = listSesionesAdi.get(i);
            // A notes HTML fetch runs only for rows with a non-null, non-empty observation id.
            // Rows without one store "", so their button does nothing.
            listHTMLS.put(i, listSesionesAdi.get(i).getObservacionTXT() != null && !listSesionesAdi.get(i).getObservacionTXT().equals("") ? memoControllerNew.getMemoOpus(listSesionesAdi.get(i).getObservacionTXT()) : "");
        }

        // setDataVector rebuilds the view columns, which drops renderers and brings back the
        // hidden column, so adjustColumnsPlan must run after it.
        modelPlan.setDataVector(objesPlan, columnsNamePlan);
        tblPlan.setModel(modelPlan);
        adjustColumnsPlan();
    }

    /**
     * Sets widths and renderers, installs the button renderer and editor on Notas, and hides the
     * object column from view while keeping it in the model.
     */
    private void adjustColumnsPlan()
    {
        TableColumn tcol = tblPlan.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(stringRender);

        tcol = tblPlan.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(60);
        tcol.setCellRenderer(stringRender);

        tcol = tblPlan.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(220);
        tcol.setCellRenderer(stringRender);

        tcol = tblPlan.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(60);
        tcol.setCellRenderer(dblRender);

        tcol = tblPlan.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(40);
        // Renderer and editor are two separate instances: one paints a stand-alone button, the
        // other hands out the row's live panel so clicks reach its listener.
        tcol.setCellRenderer(new SpecialCellEditorRender());
        tcol.setCellEditor(new SpecialCellEditorRender());

        // removeColumn only drops the column from the view's column model; the model still holds
        // index 5. The count check avoids removing a visible column when the view is already
        // trimmed.
        if (tblPlan.getColumnCount() == 6)
        {
            tblPlan.removeColumn(tblPlan.getColumnModel().getColumn(5));
        }
    }

    /**
     * Cell value for plan column 4: a panel wrapping a "..." button whose listener opens that
     * row's notes. The editor returns this panel, so the real button receives clicks in the table.
     */
    class CompCellPanel extends javax.swing.JPanel
    {

        private static final long serialVersionUID = 1L;

        /**
         * The button is created in the constructor; the setter can replace it, and the renderer
         * reads it through the getter.
         */
        private javax.swing.JButton componente = null;

        public javax.swing.JButton getComponente()
        {
            return componente;
        }

        public void setComponente(javax.swing.JButton componente)
        {
            this.componente = componente;
        }

        public CompCellPanel(int row)
        {
            componente = new javax.swing.JButton();
            componente.setText("...");
            componente.setEnabled(true);
            componente.setMinimumSize(new Dimension(35, 25));
            // A height of 25 matches the plan table's row height, so the button fills the row.
            componente.setPreferredSize(new Dimension(35, 25));

            setLayout(new BorderLayout());
            enableUpper(true);
            this.add(componente, BorderLayout.CENTER);

            if (componente instanceof JButton)
            {
                // VerTXT keeps the row index from load time, which is the listHTMLS key for this
                // row.
                componente.addActionListener(new VerTXT(row));
            }

        }

        private void enableUpper(boolean enable)
        {
            componente.setEnabled(enable);
        }

    }

    /**
     * Button listener for one plan row; any failure while showing the notes goes to the error
     * trace dialog instead of the event thread.
     */
    class VerTXT implements ActionListener
    {

        private int row;

        VerTXT(int row)
        {
            this.row = row;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                verHTML(row);
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }

    /**
     * Looks up the notes stored at load for the row and opens them in HTMLEditor. An empty entry
     * means the row has no notes, and nothing opens.
     */
    private void verHTML(int row) throws Throwable
    {
        String html = listHTMLS.get(row);
        if (!html.equals(""))
        {
            // The editor gets this frame, the shared controllers and the stored HTML under the Ver
            // Notas title. Its return value is not used, so nothing is written back.
            HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, "", "                               Ver Notas", html, false, true);
        }
    }

    /**
     * Serves as both the renderer and the editor for the plan Notas column. Rendering builds a
     * fresh panel that only looks like a button; editing returns the row's own CompCellPanel,
     * whose button carries the real listener.
     */
    class SpecialCellEditorRender extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
    {

        /**
         * Background for even rows when the row is not selected; null falls back to a light gray.
         */
        private Color alterBackColor = null;
        private Color alterForeColor = null;
        private int horizontalAlingnment = JLabel.LEFT;

        /**
         * Panel handed out by the last getTableCellEditorComponent call, returned as the editor
         * value.
         */
        private CompCellPanel editor;

        public SpecialCellEditorRender()
        {
            super();
        }

        public Color getAlterBackColor()
        {
            return alterBackColor;
        }

        public void setAlterBackColor(Color alterBackColor)
        {
            this.alterBackColor = alterBackColor;
        }

        public Color getAlterForeColor()
        {
            return alterForeColor;
        }

        public void setAlterForeColor(Color alterForeColor)
        {
            this.alterForeColor = alterForeColor;
        }

        public int getHorizontalAlingnment()
        {
            return horizontalAlingnment;
        }

        public void setHorizontalAlingnment(int horizontalAlingnment)
        {
            this.horizontalAlingnment = horizontalAlingnment;
        }

        /**
         * Exposes the listener list and change event that AbstractCellEditor keeps as protected
         * fields.
         */
        public EventListenerList getListenerList()
        {
            return listenerList;
        }

        public void setListenerList(EventListenerList listenerList)
        {
            this.listenerList = listenerList;
        }

        public ChangeEvent getChangeEvent()
        {
            return changeEvent;
        }

        public void setChangeEvent(ChangeEvent changeEvent)
        {
            this.changeEvent = changeEvent;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
        {

            // A new panel is built on every paint call, so no state is shared between cells.
            javax.swing.JPanel c = new javax.swing.JPanel();
            c.setLayout(new BorderLayout());

            // The cell value must be a CompCellPanel, as cargarGrillaPlan stores in column 4; any
            // other value fails this cast.
            Component componente = ((CompCellPanel) value).getComponente();

            // Only a panel holding a button gets colours and the drawn button; otherwise the empty
            // panel is returned.
            if (componente instanceof JButton)
            {
                //setea el color de selección
                if (isSelected)
                {
                    // Selected rows take the table's selection colours so the button cell matches
                    // the rest of the row.
                    c.setBackground(table.getSelectionBackground());
                    c.setForeground(table.getSelectionForeground());
                }
                //cambia el color de las filas alternadas
                else if (row % 2 != 0)
                {
                    // Odd rows are left transparent so the table background shows through: row 1
                    // is transparent, rows 0 and 2 get the even-row colour.
                    c.setOpaque(false);
                }
                else if (alterBackColor != null)
                {
                    c.setBackground(alterBackColor);
                }
                else
                {
                    // Default even-row colour, RGB 242,242,242, used when alterBackColor is null.
                    c.setBackground(new Color(242, 242, 242));
                }

                // This button is only drawn and has no listener; a real click lands on the
                // editor's panel instead.
                JButton jc = new JButton();
                jc.setText("...");
                jc.setHorizontalAlignment(JButton.CENTER);
                c.add(jc, BorderLayout.CENTER);
            }

            return c;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
        {
            // Returns the model's own panel, so the click lands on the button that carries the
            // VerTXT listener. getCellEditorValue returns the same object, so the cell value is
            // unchanged after editing.
            this.editor = (CompCellPanel) value;
            return (Component) value;
        }

        public void fire(boolean isEnterPressed)
        {
            this.fireEditingStopped();
            this.fireEditingCanceled();
        }

        /**
         * Hands back the panel stored by getTableCellEditorComponent.
         */
        @Override
        public Object getCellEditorValue()
        {
            return editor;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent)
        {
            return true;
        }
    }

    /**
     * Builds the three hour tables from request: three stage rows, one technical row and one
     * summary row. Their dates come from the order's acceptance, end-of-development,
     * end-of-testing and finalization dates.
     */
    private void cargarGrillaHoras() throws Throwable
    {
        // The summary hours are the sum of the four stage hours; for example 40 + 20 + 10 + 8
        // gives 78. Summary days are taken from getDiasTotales instead of being summed.
        int horastot = request.getHorasDesarrollo() + request.getHorasTesting() + request.getHorasTecnicos() + request.getHorasImplementacion();

        // The header date fields show the acceptance and finalization dates, the same span as the
        // summary row.
        txtFecIni.setDate(request.getFechaAceptacionReque());
        txtFecFin.setDate(request.getFechaFinalizacionReque());

        // Five cells per row: stage name, hours, days, from and to.
        objesHoras = new Object[3][5];
        objesTecnicos = new Object[1][5];
        objesResumen = new Object[1][5];
        objesHoras[0][0] = "Desarrollo";
        objesHoras[0][1] = request.getHorasDesarrollo();
        objesHoras[0][2] = request.getDiasDesarrollo();
        // Development runs from acceptance to the end-of-development date.
        objesHoras[0][3] = request.getFechaAceptacionReque();
        objesHoras[0][4] = request.getFechaFinDesReque();

        objesHoras[1][0] = "Testing";
        objesHoras[1][1] = request.getHorasTesting();
        objesHoras[1][2] = request.getDiasTesting();
        // Testing starts at the end-of-development date and ends at the end-of-testing date.
        objesHoras[1][3] = request.getFechaFinDesReque();
        objesHoras[1][4] = request.getFechaFinTestReque();

        objesHoras[2][0] = "Implantación";
        objesHoras[2][1] = request.getHorasImplementacion();
        objesHoras[2][2] = request.getDiasImplementacion();
        // Implantación also starts at the end-of-development date and ends at the finalization
        // date.
        objesHoras[2][3] = request.getFechaFinDesReque();
        objesHoras[2][4] = request.getFechaFinalizacionReque();

        modelHoras.setDataVector(objesHoras, columnsNameHoras);
        tblHoras.setModel(modelHoras);

        // The technical row spans from acceptance to the end-of-testing date.
        objesTecnicos[0][0] = "Técnico";
        objesTecnicos[0][1] = request.getHorasTecnicos();
        objesTecnicos[0][2] = request.getDiasTecnicos();
        objesTecnicos[0][3] = request.getFechaAceptacionReque();
        objesTecnicos[0][4] = request.getFechaFinTestReque();

        modelTecnicos.setDataVector(objesTecnicos, columnsNameTecnicos);
        tblTecnicos.setModel(modelTecnicos);
        // With no UI delegate the header draws nothing, so titles show only above tblHoras, and
        // these one-row tables sit under its columns at the same widths.
        tblTecnicos.getTableHeader().setUI(null);

        objesResumen[0][0] = "Resumen";
        // horastot is an int, so this cell holds an Integer even though the column is declared
        // Double.
        objesResumen[0][1] = horastot;
        objesResumen[0][2] = request.getDiasTotales();
        objesResumen[0][3] = request.getFechaAceptacionReque();
        objesResumen[0][4] = request.getFechaFinalizacionReque();

        modelResumen.setDataVector(objesResumen, columnsNameResumen);
        tblResumen.setModel(modelResumen);
        tblResumen.getTableHeader().setUI(null);

        // Each call re-attaches widths and renderers that setDataVector removed.
        adjustColumnsHoras();
        adjustColumnsTecnico();
        adjustColumnsResumen();
    }

    /**
     * Widths 100, 40, 40, 80 and 80 are repeated in the technical and summary versions so the
     * three tables line up column for column.
     */
    private void adjustColumnsHoras()
    {
        TableColumn tcol = tblHoras.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblHoras.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblHoras.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblHoras.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);

        tcol = tblHoras.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);
    }

    /**
     * Same widths and renderers as adjustColumnsHoras, which keeps the technical row aligned under
     * the hours grid.
     */
    private void adjustColumnsTecnico()
    {
        TableColumn tcol = tblTecnicos.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblTecnicos.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblTecnicos.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblTecnicos.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);

        tcol = tblTecnicos.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);
    }

    /**
     * Same widths and renderers as adjustColumnsHoras, for the summary row.
     */
    private void adjustColumnsResumen()
    {
        TableColumn tcol = tblResumen.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblResumen.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblResumen.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(dblRender);

        tcol = tblResumen.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);

        tcol = tblResumen.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);
    }

    /**
     * One row per session plus a trailing Insertar row, which is selected afterwards. The delete
     * button and the user list follow that selection.
     */
    private void cargarGrillaSesiones() throws Throwable
    {
        ArrayList<WFSesiones> listSesiones = request.getListSesiones();
        // The extra row is the Insertar marker; with no sessions the grid holds only that row, at
        // index 0.
        objesSesiones = new Object[listSesiones.size() + 1][9];
        for (int i = 0; i < listSesiones.size(); i++)
        {
            WFSesiones ses = listSesiones.get(i);
            objesSesiones[i][0] = ses.getSesionId();
            objesSesiones[i][1] = ses.getFechaSesion();
            objesSesiones[i][2] = ses.getHoraInicial();
            objesSesiones[i][3] = ses.getHoraFinal();
            objesSesiones[i][4] = ses.getTipoSesion();
            objesSesiones[i][5] = ses.getUsuario1();
            // P and R both show as "Pend.", T as "Term.", C as "Canc.", and any other code leaves
            // the cell blank. getEstadoSesion must not be null, since equals is called on it.
            String status = "";
            if (ses.getEstadoSesion().equals("P") || ses.getEstadoSesion().equals("R"))
            {
                status = "Pend.";
            }
            else if (ses.getEstadoSesion().equals("T"))
            {
                status = "Term.";
            }
            else if (ses.getEstadoSesion().equals("C"))
            {
                status = "Canc.";
            }
            objesSesiones[i][6] = status;
            // Agendada is true when the agenda id is non-null, non-empty and not the text "0"; for
            // example "0" gives false and "15" gives true.
            objesSesiones[i][7] = (ses.getAgendaWebId() != null && !ses.getAgendaWebId().equals("") && !ses.getAgendaWebId().equals("0")) ? true : false;
            // The session object itself sits in hidden column 8; grabar and the edit and user-list
            // code read it back from there.
            objesSesiones[i][8] = ses;
        }
        // Only column 3 is set in the marker row; the rest stay null.
        objesSesiones[listSesiones.size()][3] = "Insertar";

        modelSesiones.setDataVector(objesSesiones, columnsNameSesiones);
        tblSesiones.setModel(modelSesiones);
        adjustColumnsSesiones();

        int cant2 = tblSesiones.getRowCount();
        // Selecting the last row puts the grid on Insertar, so the check below disables delete and
        // clears the user list.
        tblSesiones.setRowSelectionInterval(cant2 - 1, cant2 - 1);
        btnInsertarSesion.setEnabled(true);
        btnBorrarSesiones.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1);

        // A session row shows its users; the Insertar row or no selection empties the list.
        if (tblSesiones.getSelectedRow() >= 0 && tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1)
        {
            cargarUsuarios((WFSesiones) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 8));
        }
        else
        {
            objesUsuarios = null;
            modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
        }
    }

    /**
     * Sets widths and renderers for the eight visible session columns and hides column 8 from
     * view.
     */
    private void adjustColumnsSesiones()
    {
        TableColumn tcol = tblSesiones.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(dateRender);

        tcol = tblSesiones.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(60);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(60);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(50);
        tcol.setCellRenderer(stringRender);

        tcol = tblSesiones.getColumnModel().getColumn(5);
        tcol.setPreferredWidth(120);
        tcol.setCellRenderer(stringRender);

        // Status keeps the default width.
        tcol = tblSesiones.getColumnModel().getColumn(6);
        tcol.setCellRenderer(stringRender);
        tcol = tblSesiones.getColumnModel().getColumn(7);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(chkRender);
        // The count check stops a second removal, which would hide a visible column if the view
        // had already been trimmed.
        if (tblSesiones.getColumnCount() == 9)
        {
            tblSesiones.removeColumn(tblSesiones.getColumnModel().getColumn(8));
        }
    }

    /**
     * Flattens every item's detail list into one grid, grouped by item in list order, with a
     * trailing Insertar row that ends up selected.
     */
    private void cargarGrillaEDT() throws Throwable
    {
        ArrayList<WFItemsReq> listItemsReq = request.getListItemsReq();
        int cant = 0;
        // First pass counts the rows so the array can be sized; for items holding 2 and 3 details
        // that is 5, plus 1 for Insertar.
        for (WFItemsReq req : listItemsReq)
        {
            cant += req.getListDetalleEDT().size();
        }
        objesEDT = new Object[cant + 1][10];
        // The counter is reused as the next row index in the second pass.
        cant = 0;
        for (WFItemsReq req : listItemsReq)
        {
            for (WFDetalleEDT edt : req.getListDetalleEDT())
            {
                objesEDT[cant][0] = req.getItemId();
                objesEDT[cant][1] = req.getTituloTarea();
                objesEDT[cant][2] = edt.getId();
                objesEDT[cant][3] = edt.getAccion();
                // The action text must parse as an integer and match a catalog code, because
                // getDescripcion is called on the lookup result.
                objesEDT[cant][4] = getAccion(Integer.valueOf(edt.getAccion())).getDescripcion();
                objesEDT[cant][5] = edt.getUsuario();
                objesEDT[cant][6] = edt.getSubOrden();
                objesEDT[cant][7] = edt.getSesion();
                objesEDT[cant][8] = edt.getEstaCerrada();
                // The detail object goes into hidden column 9; edits mutate it in place, and
                // grabar collects it from there.
                objesEDT[cant][9] = edt;
                cant++;
            }

        }
        // With 5 details the marker is row 5; only its description cell is set, so its case cell
        // stays null.
        objesEDT[cant][1] = "Insertar";

        modelEDT.setDataVector(objesEDT, columnsNameEDT);
        tblEDT.setModel(modelEDT);
        adjustColumnsEDT();

        // The Insertar row is selected after loading; the delete button is left as it was.
        int cant2 = tblEDT.getRowCount();
        tblEDT.setRowSelectionInterval(cant2 - 1, cant2 - 1);
    }

    /**
     * Preferred widths add up to 1100, wider than the scroll pane, so with auto-resize off the
     * grid scrolls sideways. The detail object column is removed from view only.
     */
    private void adjustColumnsEDT()
    {
        TableColumn tcol = tblEDT.getColumnModel().getColumn(0);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(1);
        tcol.setPreferredWidth(330);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(2);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(3);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(4);
        tcol.setPreferredWidth(380);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(5);
        tcol.setPreferredWidth(100);
        tcol.setCellRenderer(stringRender);
        tcol = tblEDT.getColumnModel().getColumn(6);
        tcol.setPreferredWidth(80);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(7);
        tcol.setPreferredWidth(50);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(8);
        tcol.setPreferredWidth(40);
        tcol.setCellRenderer(chkRender);

        // Skipped when the view already has nine columns; after insertRow the model structure is
        // unchanged, so the view stays trimmed.
        if (tblEDT.getColumnCount() == 10)
        {
            tblEDT.removeColumn(tblEDT.getColumnModel().getColumn(9));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        pnlBotton = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnResetar = new javax.swing.JButton();
        btnConfirmar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        lblDatosLogueo = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        lblProcesando = new javax.swing.JLabel();
        lblLoad = new javax.swing.JLabel();
        pnlTitulo = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jImagePanel2 = new opus.ui.components.JImagePanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        lblTitulo = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        txtExpediente = new opus.ui.components.JOpusInteger();
        txtExpedienteDsc = new opus.ui.components.JOpusText();
        txtCliente = new opus.ui.components.JOpusInteger();
        txtClienteDsc = new opus.ui.components.JOpusText();
        btnVerTarea = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        btnOtrosDocumentos = new javax.swing.JButton();
        btnLegajo = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblHoras = new javax.swing.JTable();
        jLabel4 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        txtFecIni = new opus.ui.components.JOpusCalendar();
        txtFecFin = new opus.ui.components.JOpusCalendar();
        jScrollPane6 = new javax.swing.JScrollPane();
        tblResumen = new javax.swing.JTable();
        jScrollPane7 = new javax.swing.JScrollPane();
        tblTecnicos = new javax.swing.JTable();
        jPanel10 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tblEDT = new javax.swing.JTable();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        tblPlan = new javax.swing.JTable();
        btnInsertarEDT = new javax.swing.JButton();
        btnBorrarEDT = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        tblSesiones = new javax.swing.JTable();
        btnInsertarSesion = new javax.swing.JButton();
        btnBorrarSesiones = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        tblUsuarios = new javax.swing.JTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1000, 600));
        // Without a native title bar, pnlTitulo provides the title, jButton1 to minimize and
        // jButton6 to close.
        setUndecorated(true);
        // windowClosed fires after dispose, which reset, cancel, the X button and a successful
        // save all call.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
        });

        pnlBotton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBotton.setMaximumSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setMinimumSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setPreferredSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(280, 48));

        java.awt.FlowLayout flowLayout4 = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 12);
        jPanel4.setLayout(flowLayout4);

        btnResetar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/reset.png"))); // NOI18N
        btnResetar.setMinimumSize(new java.awt.Dimension(25, 25));
        btnResetar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnResetar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnResetarActionPerformed(evt);
            }
        });
        jPanel4.add(btnResetar);

        btnConfirmar.setBackground(java.awt.Color.black);
        btnConfirmar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnConfirmar.setForeground(java.awt.Color.white);
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnConfirmar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnCancelar.setBackground(java.awt.Color.black);
        btnCancelar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btnCancelar.setForeground(java.awt.Color.white);
        btnCancelar.setText("Cancelar");
        btnCancelar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnCancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancelar);

        pnlBotton.add(jPanel4, java.awt.BorderLayout.LINE_END);

        jPanel5.setMinimumSize(new java.awt.Dimension(350, 47));
        jPanel5.setPreferredSize(new java.awt.Dimension(350, 48));

        java.awt.FlowLayout flowLayout5 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 16);
        jPanel5.setLayout(flowLayout5);

        lblDatosLogueo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblDatosLogueo.setText("jLabel30");
        lblDatosLogueo.setToolTipText("");
        jPanel5.add(lblDatosLogueo);

        pnlBotton.add(jPanel5, java.awt.BorderLayout.LINE_START);

        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel6.add(lblProcesando);
        jPanel6.add(lblLoad);

        pnlBotton.add(jPanel6, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlBotton, java.awt.BorderLayout.PAGE_END);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(150, 28));
        java.awt.FlowLayout flowLayout2 = new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2);
        jPanel2.setLayout(flowLayout2);

        jButton1.setBackground(new java.awt.Color(153, 153, 153));
        jButton1.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton1.setText("_");
        jButton1.setFocusable(false);
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.LINE_END);

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new java.awt.Dimension(30, 28));

        javax.swing.GroupLayout jImagePanel2Layout = new javax.swing.GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        jImagePanel2Layout.setHorizontalGroup(
                jImagePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 30, Short.MAX_VALUE)
        );
        jImagePanel2Layout.setVerticalGroup(
                jImagePanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 28, Short.MAX_VALUE)
        );

        pnlTitulo.add(jImagePanel2, java.awt.BorderLayout.LINE_START);

        jPanel3.setOpaque(false);

        java.awt.FlowLayout flowLayout3 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1);
        flowLayout3.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout3);

        jLabel6.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("OPUS");
        jPanel3.add(jLabel6);

        jLabel7.setFont(new java.awt.Font("Arial", 1, 22)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 0, 51));
        jLabel7.setText("Software");
        jPanel3.add(jLabel7);

        lblTitulo.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        lblTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lblTitulo.setText("                          Trazado de Requerimiento");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel7.setMaximumSize(new java.awt.Dimension(998, 120));
        jPanel7.setMinimumSize(new java.awt.Dimension(998, 180));
        jPanel7.setPreferredSize(new java.awt.Dimension(998, 200));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel8.setMaximumSize(new java.awt.Dimension(600, 120));
        jPanel8.setMinimumSize(new java.awt.Dimension(600, 120));
        jPanel8.setPreferredSize(new java.awt.Dimension(600, 120));
        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Expediente");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(jLabel1, gridBagConstraints);

        jLabel3.setText("Cliente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(jLabel3, gridBagConstraints);

        // Placeholder only; seteoComponentes replaces it with the requirement number.
        txtExpediente.setText("000000000000");
        txtExpediente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        // Header fields are disabled to act as read-only displays; the black disabled text colour
        // keeps them readable.
        txtExpediente.setEnabled(false);
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setMinimumSize(new java.awt.Dimension(140, 25));
        txtExpediente.setPreferredSize(new java.awt.Dimension(140, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(txtExpediente, gridBagConstraints);

        txtExpedienteDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtExpedienteDsc.setEnabled(false);
        txtExpedienteDsc.setMaxCharacters(120);
        txtExpedienteDsc.setMaximumSize(new java.awt.Dimension(350, 25));
        txtExpedienteDsc.setMinimumSize(new java.awt.Dimension(350, 25));
        txtExpedienteDsc.setPreferredSize(new java.awt.Dimension(350, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(txtExpedienteDsc, gridBagConstraints);

        txtCliente.setText("000");
        txtCliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCliente.setEnabled(false);
        txtCliente.setMaxCharacters(3);
        txtCliente.setMinimumSize(new java.awt.Dimension(60, 25));
        txtCliente.setPreferredSize(new java.awt.Dimension(60, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(txtCliente, gridBagConstraints);

        txtClienteDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtClienteDsc.setEnabled(false);
        txtClienteDsc.setMaxCharacters(120);
        txtClienteDsc.setMaximumSize(new java.awt.Dimension(350, 25));
        txtClienteDsc.setMinimumSize(new java.awt.Dimension(350, 25));
        txtClienteDsc.setPreferredSize(new java.awt.Dimension(350, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(txtClienteDsc, gridBagConstraints);

        btnVerTarea.setText("Ver");
        btnVerTarea.setMaximumSize(new java.awt.Dimension(80, 25));
        btnVerTarea.setMinimumSize(new java.awt.Dimension(80, 25));
        btnVerTarea.setPreferredSize(new java.awt.Dimension(80, 25));
        btnVerTarea.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnVerTareaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(btnVerTarea, gridBagConstraints);

        jLabel9.setText("Tarea");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(jLabel9, gridBagConstraints);

        btnOtrosDocumentos.setFont(new java.awt.Font("Tahoma", 0, 8)); // NOI18N
        btnOtrosDocumentos.setText("Otros Documentos");
        btnOtrosDocumentos.setMaximumSize(new java.awt.Dimension(80, 25));
        btnOtrosDocumentos.setMinimumSize(new java.awt.Dimension(80, 25));
        btnOtrosDocumentos.setPreferredSize(new java.awt.Dimension(100, 25));
        btnOtrosDocumentos.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnOtrosDocumentosActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(btnOtrosDocumentos, gridBagConstraints);

        btnLegajo.setText("Legajo");
        btnLegajo.setPreferredSize(new java.awt.Dimension(90, 25));
        btnLegajo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnLegajoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel8.add(btnLegajo, gridBagConstraints);

        jLabel2.setMinimumSize(new java.awt.Dimension(34, 25));
        jLabel2.setPreferredSize(new java.awt.Dimension(34, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanel8.add(jLabel2, gridBagConstraints);

        jPanel7.add(jPanel8, java.awt.BorderLayout.LINE_START);

        jPanel9.setMaximumSize(new java.awt.Dimension(398, 120));
        jPanel9.setMinimumSize(new java.awt.Dimension(398, 120));
        jPanel9.setPreferredSize(new java.awt.Dimension(398, 120));

        tblHoras.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        jScrollPane1.setViewportView(tblHoras);

        jLabel4.setText("Desde");

        jLabel8.setText("Hasta");

        // The date fields are display-only; seteoComponentes also sets the inner text editor's
        // disabled colour to black.
        txtFecIni.setEnabled(false);
        txtFecIni.setPreferredSize(new java.awt.Dimension(120, 25));

        txtFecFin.setEnabled(false);
        txtFecFin.setPreferredSize(new java.awt.Dimension(120, 25));

        tblResumen.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        jScrollPane6.setViewportView(tblResumen);

        tblTecnicos.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        jScrollPane7.setViewportView(tblTecnicos);

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                                .addGroup(jPanel9Layout.createSequentialGroup()
                                        .addComponent(jLabel4)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(txtFecIni, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel8)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(txtFecFin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addComponent(jScrollPane7, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                        .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel9Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabel4)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(txtFecFin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel8)
                                                .addComponent(txtFecIni, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addGap(17, 17, 17)))
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane7, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jPanel7.add(jPanel9, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel10.setMaximumSize(new java.awt.Dimension(998, 398));
        jPanel10.setMinimumSize(new java.awt.Dimension(998, 338));
        jPanel10.setPreferredSize(new java.awt.Dimension(998, 338));
        jPanel10.setLayout(new java.awt.BorderLayout());

        jPanel11.setMaximumSize(new java.awt.Dimension(550, 398));
        jPanel11.setMinimumSize(new java.awt.Dimension(550, 398));
        jPanel11.setPreferredSize(new java.awt.Dimension(550, 398));

        tblEDT.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        // Keeps the widths from adjustColumnsEDT instead of squeezing them into the 530-pixel
        // view.
        tblEDT.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        tblEDT.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblEDTMouseClicked(evt);
            }
        });
        tblEDT.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                tblEDTKeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(tblEDT);

        jLabel10.setText("EDT");

        jLabel11.setText("Plan de Trabajo");

        tblPlan.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        // A row height of 25 matches the 25-pixel preferred height of the Notas button.
        tblPlan.setRowHeight(25);
        jScrollPane4.setViewportView(tblPlan);

        btnInsertarEDT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/confirmarVerde.png"))); // NOI18N
        btnInsertarEDT.setMinimumSize(new java.awt.Dimension(25, 25));
        btnInsertarEDT.setPreferredSize(new java.awt.Dimension(25, 25));
        btnInsertarEDT.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnInsertarEDTActionPerformed(evt);
            }
        });

        btnBorrarEDT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/cancelarRojo.png"))); // NOI18N
        // Starts disabled; the click, key and edit handlers enable it only when a row other than
        // Insertar is selected.
        btnBorrarEDT.setEnabled(false);
        btnBorrarEDT.setMinimumSize(new java.awt.Dimension(25, 25));
        btnBorrarEDT.setPreferredSize(new java.awt.Dimension(25, 25));
        btnBorrarEDT.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnBorrarEDTActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
                jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE)
                                .addComponent(jScrollPane4)
                                .addGroup(jPanel11Layout.createSequentialGroup()
                                        .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jLabel10)
                                                .addGroup(jPanel11Layout.createSequentialGroup()
                                                        .addComponent(jLabel11)
                                                        .addGap(161, 161, 161)
                                                        .addComponent(btnInsertarEDT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addComponent(btnBorrarEDT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel10)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel11Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(btnInsertarEDT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnBorrarEDT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addGroup(jPanel11Layout.createSequentialGroup()
                                        .addGap(27, 27, 27)
                                        .addComponent(jLabel11)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                        .addContainerGap())
        );

        jPanel10.add(jPanel11, java.awt.BorderLayout.LINE_START);

        jPanel12.setMinimumSize(new java.awt.Dimension(448, 398));

        jLabel12.setText("Sesiones");

        tblSesiones.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        tblSesiones.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblSesionesMouseClicked(evt);
            }
        });
        tblSesiones.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                tblSesionesKeyReleased(evt);
            }
        });
        jScrollPane3.setViewportView(tblSesiones);

        btnInsertarSesion.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/confirmarVerde.png"))); // NOI18N
        btnInsertarSesion.setMinimumSize(new java.awt.Dimension(25, 25));
        btnInsertarSesion.setPreferredSize(new java.awt.Dimension(25, 25));
        btnInsertarSesion.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnInsertarSesionActionPerformed(evt);
            }
        });

        btnBorrarSesiones.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/cancelarRojo.png"))); // NOI18N
        // Starts disabled and follows the same Insertar-row rule as the EDT delete button.
        btnBorrarSesiones.setEnabled(false);
        btnBorrarSesiones.setMinimumSize(new java.awt.Dimension(25, 25));
        btnBorrarSesiones.setPreferredSize(new java.awt.Dimension(25, 25));
        btnBorrarSesiones.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnBorrarSesionesActionPerformed(evt);
            }
        });

        tblUsuarios.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]
                {

                },
                new String[]
                {

                }
        ));
        jScrollPane5.setViewportView(tblUsuarios);

        javax.swing.GroupLayout jPanel12Layout = new javax.swing.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
                jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel12Layout.createSequentialGroup()
                                        .addGap(182, 182, 182)
                                        .addComponent(btnInsertarSesion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(btnBorrarSesiones, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(jPanel12Layout.createSequentialGroup()
                                        .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                                                .addGroup(jPanel12Layout.createSequentialGroup()
                                                        .addComponent(jLabel12)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                        .addContainerGap()))
        ));
        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel12)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(btnInsertarSesion, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(btnBorrarSesiones, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(89, Short.MAX_VALUE))
        );

        jPanel10.add(jPanel12, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanel10, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // pack gives the frame its preferred size, which the centering in initComponents2 relies
        // on.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes with volver set, so formWindowClosed reopens the requirement from the server and
     * discards unsaved grid changes.
     */
    private void btnResetarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnResetarActionPerformed
    {//GEN-HEADEREND:event_btnResetarActionPerformed
        // Must be set before dispose, because dispose triggers the close handler that reads it.
        volver = true;
        this.dispose();
    }//GEN-LAST:event_btnResetarActionPerformed

    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnConfirmarActionPerformed
    {//GEN-HEADEREND:event_btnConfirmarActionPerformed

        // A new Worker is needed per click, since a SwingWorker runs only once.
        Worker wk = new Worker(this);
        wk.execute();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * Runs grabar away from the event thread; the window itself is changed only on the event
     * thread. doInBackground returns any failure instead of throwing it, so done() receives it
     * through get() and shows it.
     */
    public class Worker extends SwingWorker<Throwable, Object>
    {

        /**
         * Window that is disabled during the save and re-enabled in done.
         */
        private JFrame frame;

        public Worker(JFrame frame)
        {
            this.frame = frame;
        }

        @Override
        protected Throwable doInBackground()
        {
            try
            {
                // invokeAndWait blocks until the labels, button and frame have changed on the
                // event thread, so the frame is disabled before grabar starts.
                java.awt.EventQueue.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        lblLoad.setVisible(true);
                        lblProcesando.setVisible(true);
                        btnConfirmar.setEnabled(false);
                        // The frame stays disabled for the whole save, which blocks a second
                        // Confirmar and any change to the grids while grabar reads them.
                        frame.setEnabled(false);
                    }
                });
                // On success grabar has already shown its message and disposed the window on the
                // event thread.
                grabar();
                return null;
            }
            catch (Throwable e)
            {
                return e;
            }
        }

        @Override
        protected void done()
        {
            try
            {
                // done runs on the event thread, so the save indicators can be reset here
                // directly.
                lblLoad.setVisible(false);
                lblProcesando.setVisible(false);
                btnConfirmar.setEnabled(true);
                // get returns the Throwable captured in doInBackground. If get itself fails, that
                // exception reaches the same catch and is shown.
                Throwable e = get();
                if (e != null)
                {
                    throw e;
                }
            }
            catch (Throwable e)
            {
                ShowThrowable.showThrowable(e);
            }
            finally
            {
                // Re-enables the frame even after a failed save, so the user can correct the grids
                // and confirm again.
                frame.setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds request from the grids: sessions in row order and EDT details grouped back under
     * their items. It then sends an order list holding only request to setTrazado, and after that
     * shows the success message and closes the window on the event thread.
     */
    private void grabar() throws Throwable
    {
        // A fresh order container holding just this request.
        WFOrdenes ordenes = new WFOrdenes();

        // Replaces the loaded list, so deleted sessions are dropped and added or edited ones take
        // their grid positions.
        request.setListSesiones(new ArrayList<>());
        // Sessions come from column 8 of each table row, in table order, stopping before the
        // trailing Insertar row, which carries no session.
        for (int i = 0; i < tblSesiones.getRowCount() - 1; i++)
        {
            request.getListSesiones().add((WFSesiones) tblSesiones.getModel().getValueAt(i, 8));
        }
        // Every item starts with a new empty detail list before the grid rows are regrouped.
        for (int i = 0; i < request.getListItemsReq().size(); i++)
        {
            request.getListItemsReq().get(i).setListDetalleEDT(new ArrayList<>());
        }
        // Detail lists keyed by the case text in column 0, each in grid row order.
        HashMap<String, ArrayList<WFDetalleEDT>> detalles = new HashMap<>();
        // The loop bound skips the Insertar row, whose column 9 is null.
        for (int i = 0; i < tblEDT.getRowCount() - 1; i++)
        {
            String caso = (String) modelEDT.getValueAt(i, 0);
            WFDetalleEDT deta = (WFDetalleEDT) modelEDT.getValueAt(i, 9);
            // Rows with cases "1", "1", "2" give {"1": [d1, d2], "2": [d3]}.
            if (!detalles.containsKey(caso))
            {
                ArrayList<WFDetalleEDT> aldeta = new ArrayList<>();
                aldeta.add(deta);
                detalles.put(caso, aldeta);
            }
            else
            {
                ArrayList<WFDetalleEDT> aldeta = detalles.get(caso);
                aldeta.add(deta);
                detalles.put(caso, aldeta);
            }
        }

        for (int i = 0; i < request.getListItemsReq().size(); i++)
        {
            // Matching uses the item id text, which is also the text stored in column 0, so each
            // item finds the rows loaded or inserted for it.
            ArrayList<WFDetalleEDT> aldet = detalles.get(request.getListItemsReq().get(i).getItemId());
            if (aldet != null)
            {
                request.getListItemsReq().get(i).setListDetalleEDT(aldet);
            }
            else
            {
                // An item whose rows were all deleted is saved with an empty list.
                request.getListItemsReq().get(i).setListDetalleEDT(new ArrayList<>());
            }
        }

        ordenes.getOrdenes().add(request);
        // If this throws, the message and dispose below are skipped; Worker.done shows the error
        // and the window stays open.
        wfController.setTrazado(ordenes);
        // grabar runs off the event thread, so the dialog and dispose are posted there. The dialog
        // blocks until dismissed, and only then does the window close.
        java.awt.EventQueue.invokeAndWait(new Runnable()
        {
            @Override
            public void run()
            {
                JOptionPane.showMessageDialog(null, "Datos grabados correctamente", "OK!!!", JOptionPane.INFORMATION_MESSAGE);
                TrazadoUI.this.dispose();
            }
        });
    }

    /**
     * Closes without saving; volver stays false, so nothing reopens.
     */
    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnCancelarActionPerformed
    {//GEN-HEADEREND:event_btnCancelarActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    /**
     * Minimize button of the custom title bar.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        this.setState(ICONIFIED);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Close button of the custom title bar; like Cancelar, it closes without saving.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton6ActionPerformed
    {//GEN-HEADEREND:event_jButton6ActionPerformed
        this.dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * Shows the task memo loaded in cargarUI, together with the task text id from request.
     */
    private void btnVerTareaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnVerTareaActionPerformed
    {//GEN-HEADEREND:event_btnVerTareaActionPerformed
        try
        {
            HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, request.getNumTareaTXT(), "                       Prioridad/Notas", htmlTarea, false, false);
        }
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnVerTareaActionPerformed

    /**
     * The selected Insertar row means add a new detail; any other selected row opens that detail
     * for editing.
     */
    private void btnInsertarEDTActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnInsertarEDTActionPerformed
    {//GEN-HEADEREND:event_btnInsertarEDTActionPerformed
        try
        {
            int cant = tblEDT.getRowCount();
            int fila = tblEDT.getSelectedRow();
            // fila is -1 when nothing is selected, so this branch needs a real selection of the
            // last row.
            if (cant - 1 == fila && fila >= 0)
            {
                nuevaEdt();
            }
            else
            {
                // Both the detail object and its case text are read from the model, including the
                // hidden column 9.
                WFDetalleEDT deta = (WFDetalleEDT) modelEDT.getValueAt(fila, 9);
                String caso = (String) modelEDT.getValueAt(fila, 0);
                modificoEdt(deta, caso, fila);
            }
        }
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnInsertarEDTActionPerformed

    /**
     * Opens the EDT dialog for a new detail and inserts the result next to its item's other rows.
     * It needs at least one item; otherwise it only shows a message.
     */
    private void nuevaEdt() throws Throwable
    {
        if (request.getListItemsReq() != null && request.getListItemsReq().size() > 0)
        {
            ArrayList<WFDetalleEDT> alitems = new ArrayList<>();
            // Collects the detail objects now in the grid, without Insertar, so the dialog
            // receives the current set, including unsaved changes.
            for (int i = 0; i < tblEDT.getRowCount() - 1; i++)
            {
                WFDetalleEDT item = (WFDetalleEDT) modelEDT.getValueAt(i, 9);
                alitems.add(item);
            }

            // Null detail and case request a new entry; the result is read as the chosen item at
            // index 0 and the new detail at index 1, and null leaves the grid unchanged.
            Object[] devol = RowsEDT.getEDT(this, true, basicController, request.getListItemsReq(), null, null, acciones, alitems);
            if (devol != null)
            {
                WFDetalleEDT edt = (WFDetalleEDT) devol[1];
                Object[] row = new Object[10];
                row[0] = ((WFItemsReq) devol[0]).getItemId();
                row[1] = ((WFItemsReq) devol[0]).getTituloTarea();
                row[2] = edt.getId();
                row[3] = edt.getAccion();
                row[4] = getAccion(Integer.valueOf(edt.getAccion())).getDescripcion();
                row[5] = edt.getUsuario();
                row[6] = edt.getSubOrden();
                row[7] = edt.getSesion();
                // A new detail always starts as not closed.
                row[8] = false;
                row[9] = edt;

                // For items 1 and 2 holding 2 and 3 rows, a new detail for item 1 goes to index 2,
                // between item 1's last row and item 2's first.
                int fila = getRow(Integer.parseInt(((WFItemsReq) devol[0]).getItemId()));

                // Inserting into the same model keeps its columns, so the view stays trimmed and
                // the renderers stay attached.
                modelEDT.insertRow(fila, row);
                // The table already uses modelEDT, so setModel here has no effect, and the
                // adjustColumnsEDT call that follows only reapplies widths and renderers.
                tblEDT.setModel(modelEDT);
                adjustColumnsEDT();

                // Selection returns to Insertar, so delete is disabled by the check below.
                int cant2 = tblEDT.getRowCount();
                tblEDT.setRowSelectionInterval(cant2 - 1, cant2 - 1);
                btnInsertarEDT.setEnabled(true);
                btnBorrarEDT.setEnabled(tblEDT.getSelectedRow() != tblEDT.getRowCount() - 1);
            }
        }
        else
        {
            JOptionPane.showMessageDialog(null, "No hay casos generados");
        }

    }

    /**
     * Edits one existing detail through the EDT dialog, copying the returned values into the
     * object stored in column 9 and refreshing the visible cells.
     */
    private void modificoEdt(WFDetalleEDT deta, String caso, int fila) throws Throwable
    {
        // Same current-details list as nuevaEdt, so the dialog sees the grid as it stands.
        ArrayList<WFDetalleEDT> alitems = new ArrayList<>();
        for (int i = 0; i < tblEDT.getRowCount() - 1; i++)
        {
            WFDetalleEDT item = (WFDetalleEDT) modelEDT.getValueAt(i, 9);
            alitems.add(item);
        }
        // Passing the existing detail and its case asks the dialog to edit that entry; a null
        // result changes nothing.
        Object[] devol = RowsEDT.getEDT(this, true, basicController, request.getListItemsReq(), deta, caso, acciones, alitems);
        if (devol != null)
        {
            WFDetalleEDT edt = (WFDetalleEDT) devol[1];
            // Updates the object already in column 9, so grabar picks up the changes without the
            // cell being replaced.
            deta.setAccion(edt.getAccion());
            deta.setDescripcion(getAccion(Integer.valueOf(edt.getAccion())).getDescripcion());
            // An edited detail is saved as open again.
            deta.setEstaCerrada(false);
            deta.setId(edt.getId());
            deta.setSesion(edt.getSesion());
            deta.setSubOrden(edt.getSubOrden());
            deta.setUsuario(edt.getUsuario());

            // Refreshes the visible action, description, user, sub-order, session and closed cells
            // from deta.
            modelEDT.setValueAt(deta.getAccion(), fila, 3);
            modelEDT.setValueAt(deta.getDescripcion(), fila, 4);
            modelEDT.setValueAt(deta.getUsuario(), fila, 5);
            modelEDT.setValueAt(deta.getSubOrden(), fila, 6);
            modelEDT.setValueAt(deta.getSesion(), fila, 7);
            modelEDT.setValueAt(deta.getEstaCerrada(), fila, 8);

            // Returns the selection to Insertar, as after an insert.
            int cant2 = tblEDT.getRowCount();
            tblEDT.setRowSelectionInterval(cant2 - 1, cant2 - 1);
            btnInsertarEDT.setEnabled(true);
            btnBorrarEDT.setEnabled(tblEDT.getSelectedRow() != tblEDT.getRowCount() - 1);
        }
    }

    /**
     * Returns the model index where a new detail for item id belongs. It is the count of the grid
     * rows whose item has a numeric id less than or equal to id. With items 1, 2 and 3 holding 2,
     * 3 and 1 rows, id 2 gives 2 + 3 = 5, the row just after item 2's details. This relies on the
     * grid being grouped by item in ascending id order, as cargarGrillaEDT builds it. The counts
     * are read from the grid, without the Insertar row, so details added or deleted since loading
     * are counted, and every item id must parse as an integer.
     */
    private int getRow(int id)
    {
        int row = 0;
        for (int i = 0; i < tblEDT.getRowCount() - 1; i++)
        {
            // Only real rows are parsed; the loop bound keeps out the Insertar row, whose case
            // cell is null.
            if (id >= Integer.parseInt((String) modelEDT.getValueAt(i, 0)))
            {
                row++;
            }
        }

        return row;
    }

    /**
     * Removes the selected detail and renumbers the later details of the same case so their ids
     * stay consecutive. The delete button is enabled only when a row other than Insertar is
     * selected.
     */
    private void btnBorrarEDTActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnBorrarEDTActionPerformed
    {//GEN-HEADEREND:event_btnBorrarEDTActionPerformed
        // The selected row is used directly as the model index for the reads and the removal.
        int fila = tblEDT.getSelectedRow();
        String itemId = ((String) modelEDT.getValueAt(fila, 0));
        String edtId = ((String) modelEDT.getValueAt(fila, 2));
        ((DefaultTableModel) tblEDT.getModel()).removeRow(fila);

        // Pads to four digits: 3 - 1 becomes "0002".
        DecimalFormat df = new DecimalFormat("0000");

        // renumera los EDT posteriores del mismo caso
        for (int i = 0; i < tblEDT.getRowCount(); i++)
        {
            // Only later ids in the same case move. compareTo compares text, which follows numeric
            // order for ids of the same four-digit width. Deleting 0002 from 0001, 0002 and 0003
            // turns 0003 into 0002. The Insertar row's null case never matches.
            if (itemId.equals(((String) modelEDT.getValueAt(i, 0))) && edtId.compareTo((String) modelEDT.getValueAt(i, 2)) < 0)
            {
                String aux = df.format(Integer.parseInt(((String) modelEDT.getValueAt(i, 2))) - 1);
                tblEDT.getModel().setValueAt(aux, i, 2);
                // The detail object is renumbered too, so grabar saves the new id rather than the
                // old one.
                WFDetalleEDT detAux = (WFDetalleEDT) tblEDT.getModel().getValueAt(i, 9);
                detAux.setId(aux);
                tblEDT.getModel().setValueAt(detAux, i, 9);
            }
        }
        // The deleted row's selection is gone; it returns to the Insertar row, as after an edit.
        tblEDT.setRowSelectionInterval(tblEDT.getRowCount() - 1, tblEDT.getRowCount() - 1);
        // Insertar is selected now, so there is nothing to delete.
        btnBorrarEDT.setEnabled(false);
    }//GEN-LAST:event_btnBorrarEDTActionPerformed

    /**
     * Same Insertar rule as the EDT button: the last row adds a session, any other selected row
     * edits it.
     */
    private void btnInsertarSesionActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnInsertarSesionActionPerformed
    {//GEN-HEADEREND:event_btnInsertarSesionActionPerformed
        try
        {
            int cant = tblSesiones.getRowCount();
            int fila = tblSesiones.getSelectedRow();
            if (cant - 1 == fila && fila >= 0)
            {
                altaSesion();
            }
            else
            {
                // The session object comes from hidden column 8.
                WFSesiones ses = (WFSesiones) modelSesiones.getValueAt(fila, 8);
                modificoSesion(ses, fila);
            }
        }
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnInsertarSesionActionPerformed

    /**
     * Asks the session dialog for a new session and appends it just before a new Insertar row,
     * then selects Insertar again.
     */
    private void altaSesion() throws Throwable
    {
        // The number passed is the current row count, Insertar included: with three sessions it is
        // 4, the 1-based position the new session will take.
        WFSesiones ses = RowsSesiones.getSesion(this, true, basicController, tblSesiones.getRowCount(), null);
        // A null result leaves the grid unchanged. Otherwise the old Insertar row is removed, the
        // new session is added, and a fresh Insertar row is added after it, so the marker stays
        // last.
        if (ses != null)
        {
            ((DefaultTableModel) tblSesiones.getModel()).removeRow(tblSesiones.getRowCount() - 1);
            Object[] row = new Object[9];
            row[0] = ses.getSesionId();
            row[1] = ses.getFechaSesion();
            row[2] = ses.getHoraInicial();
            row[3] = ses.getHoraFinal();
            row[4] = ses.getTipoSesion();
            row[5] = ses.getUsuario1();
            String status = "";

            // Same status mapping as in cargarGrillaSesiones.
            if (ses.getEstadoSesion().equals("P") || ses.getEstadoSesion().equals("R"))
            {
                status = "Pend.";
            }
            else if (ses.getEstadoSesion().equals("T"))
            {
                status = "Term.";
            }
            else if (ses.getEstadoSesion().equals("C"))
            {
                status = "Canc.";
            }
            row[6] = status;
            // Agendada is true unless the agenda id is null, empty or the twelve-zero text.
            row[7] = (ses.getAgendaWebId() != null && !ses.getAgendaWebId().equals("") && !ses.getAgendaWebId().equals("000000000000")) ? true : false;
            row[8] = ses;

            modelSesiones.addRow(row);
            // A new, empty marker row with Insertar in column 3, as in cargarGrillaSesiones.
            row = new Object[9];
            row[3] = "Insertar";
            modelSesiones.addRow(row);
            tblSesiones.setModel(modelSesiones);
            adjustColumnsSesiones();

            // After selecting Insertar, the checks below disable delete and clear the user list.
            int cant2 = tblSesiones.getRowCount();
            tblSesiones.setRowSelectionInterval(cant2 - 1, cant2 - 1);
            btnInsertarSesion.setEnabled(true);
            btnBorrarSesiones.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1);
            if (tblSesiones.getSelectedRow() >= 0 && tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1)
            {
                cargarUsuarios((WFSesiones) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 8));
            }
            else
            {
                objesUsuarios = null;
                modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
            }
        }
    }

    /**
     * Runs the session dialog on an existing row and writes the returned values into the cells.
     * Whether or not the dialog returns a session, selection returns to Insertar.
     */
    private void modificoSesion(WFSesiones sesion, int fila) throws Throwable
    {
        // 1-based position of the edited row: row 0 gives 1.
        int laid = fila + 1;
        WFSesiones ses = RowsSesiones.getSesion(this, true, basicController, laid, sesion);
        if (ses != null)
        {
            modelSesiones.setValueAt(ses.getSesionId(), fila, 0);
            modelSesiones.setValueAt(ses.getFechaSesion(), fila, 1);
            modelSesiones.setValueAt(ses.getHoraInicial(), fila, 2);
            modelSesiones.setValueAt(ses.getHoraFinal(), fila, 3);
            modelSesiones.setValueAt(ses.getTipoSesion(), fila, 4);
            modelSesiones.setValueAt(ses.getUsuario1(), fila, 5);
            String status = "";
            if (ses.getEstadoSesion().equals("P") || ses.getEstadoSesion().equals("R"))
            {
                status = "Pend.";
            }
            else if (ses.getEstadoSesion().equals("T"))
            {
                status = "Term.";
            }
            else if (ses.getEstadoSesion().equals("C"))
            {
                status = "Canc.";
            }
            modelSesiones.setValueAt(status, fila, 6);
            // The agenda id is parsed as an integer, so "0" or any zero-padded zero counts as not
            // scheduled. Text that is not numeric makes valueOf throw, and the insert button's
            // catch shows the error.
            if ((ses.getAgendaWebId() == null || ses.getAgendaWebId().equals("")) || Integer.valueOf(ses.getAgendaWebId()) == 0)
            {
                modelSesiones.setValueAt(false, fila, 7);
            }
            else
            {
                modelSesiones.setValueAt(true, fila, 7);
            }
            // The returned session object replaces the old one in column 8, so grabar saves the
            // dialog's version.
            modelSesiones.setValueAt(ses, fila, 8);
        }

        // Runs even when the dialog was cancelled.
        int cant2 = tblSesiones.getRowCount();
        tblSesiones.setRowSelectionInterval(cant2 - 1, cant2 - 1);
        btnInsertarSesion.setEnabled(true);
        btnBorrarSesiones.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1);

        if (tblSesiones.getSelectedRow() >= 0 && tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1)
        {
            cargarUsuarios((WFSesiones) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 8));
        }
        else
        {
            objesUsuarios = null;
            modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
        }
    }

    /**
     * Removes the selected session row; the button is enabled only when that row is not Insertar.
     */
    private void btnBorrarSesionesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnBorrarSesionesActionPerformed
    {//GEN-HEADEREND:event_btnBorrarSesionesActionPerformed
        int fila = tblSesiones.getSelectedRow();
        ((DefaultTableModel) tblSesiones.getModel()).removeRow(fila);
        // After the removal the last row is Insertar again, and it is selected.
        tblSesiones.setRowSelectionInterval(tblSesiones.getRowCount() - 1, tblSesiones.getRowCount() - 1);
        btnBorrarSesiones.setEnabled(false);
        // Insertar is selected now, so no session's users are shown.
        objesUsuarios = null;
        modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
    }//GEN-LAST:event_btnBorrarSesionesActionPerformed

    /**
     * Returns the reset flag.
     */
    public boolean ejecutor()
    {
        return volver;
    }

    /**
     * After a reset, opens a new window for the same parameters and requirement, which fetches the
     * order again.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosed
    {//GEN-HEADEREND:event_formWindowClosed
        // Only the reset button sets volver, so cancel, close and a successful save end here
        // without reopening.
        if (volver)
        {
            try
            {
                this.finalize();
                // The new window's constructor loads and shows it before returning.
                TrazadoUI opui = new TrazadoUI(params, requerimiento);
                // The new window's flag is still false right after construction; only its own
                // reset button sets it.
                volver = opui.ejecutor();
            }
            catch (Throwable ex)
            {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }
        }
    }//GEN-LAST:event_formWindowClosed

    /**
     * Left clicks on a row keep insert enabled and allow delete for any row except Insertar.
     */
    private void tblEDTMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tblEDTMouseClicked
    {//GEN-HEADEREND:event_tblEDTMouseClicked
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && tblEDT.getSelectedRow() >= 0)
        {
            btnInsertarEDT.setEnabled(true);
            btnBorrarEDT.setEnabled(tblEDT.getSelectedRow() != tblEDT.getRowCount() - 1);
        }
    }//GEN-LAST:event_tblEDTMouseClicked

    private void tblEDTKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tblEDTKeyReleased
    {//GEN-HEADEREND:event_tblEDTKeyReleased
        // Reacts only to up and down arrows, after the table's key binding has already moved the
        // selection.
        if (evt.getKeyCode() == evt.VK_UP || evt.getKeyCode() == evt.VK_DOWN)
        {
            btnInsertarEDT.setEnabled(true);
            btnBorrarEDT.setEnabled(tblEDT.getSelectedRow() != tblEDT.getRowCount() - 1);
        }
    }//GEN-LAST:event_tblEDTKeyReleased

    /**
     * Same arrow-key rule as the EDT grid, plus a refresh of the user list for the new selection.
     */
    private void tblSesionesKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tblSesionesKeyReleased
    {//GEN-HEADEREND:event_tblSesionesKeyReleased
        if (evt.getKeyCode() == evt.VK_UP || evt.getKeyCode() == evt.VK_DOWN)
        {
            btnInsertarSesion.setEnabled(true);
            btnBorrarSesiones.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1);

            if (tblSesiones.getSelectedRow() >= 0 && tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1)
            {
                cargarUsuarios((WFSesiones) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 8));
            }
            else
            {
                objesUsuarios = null;
                modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
            }
        }
    }//GEN-LAST:event_tblSesionesKeyReleased

    /**
     * A left click with a row selected updates the buttons and shows that session's users, or
     * clears the list for Insertar.
     */
    private void tblSesionesMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tblSesionesMouseClicked
    {//GEN-HEADEREND:event_tblSesionesMouseClicked
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1 && tblSesiones.getSelectedRow() >= 0)
        {
            btnInsertarSesion.setEnabled(true);
            btnBorrarSesiones.setEnabled(tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1);

            if (tblSesiones.getSelectedRow() >= 0 && tblSesiones.getSelectedRow() != tblSesiones.getRowCount() - 1)
            {
                cargarUsuarios((WFSesiones) tblSesiones.getModel().getValueAt(tblSesiones.getSelectedRow(), 8));
            }
            else
            {
                objesUsuarios = null;
                modelUsuarios.setDataVector(objesUsuarios, columnsNameUsuarios);
            }
        }
    }//GEN-LAST:event_tblSesionesMouseClicked

    /**
     * Failures from the attachment viewer go to the error trace dialog.
     */
    private void btnOtrosDocumentosActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnOtrosDocumentosActionPerformed
    {//GEN-HEADEREND:event_btnOtrosDocumentosActionPerformed
        try
        {
            verOtrosDocumentos();
        }
        catch (Throwable ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnOtrosDocumentosActionPerformed

    private void btnLegajoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnLegajoActionPerformed
    {//GEN-HEADEREND:event_btnLegajoActionPerformed
        try
        {
            // Hands params and the expediente text to LegajosPunteros; an Exception from it is
            // shown as a plain error message with its text.
            new LegajosPunteros(params, txtExpediente.getText());
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnLegajoActionPerformed

    /**
     * Returns the first chapter of the order's legajo whose id equals "06_2", or null when none
     * does.
     */
    private WFLegajoCapitulo getCapituloOtrosDoc()
    {
        ArrayList<WFLegajoCapitulo> capitulos = request.getLegajo().getCapitulos();
        for (int i = 0; i < capitulos.size(); i++)
        {
            if (capitulos.get(i).getCapituloId().equals("06_2"))
            {
                return capitulos.get(i);
            }
        }
        return null;
    }

    /**
     * Opens the attachment viewer on the records of chapter "06_2". When that chapter is missing
     * or has no records, the viewer gets an empty list.
     */
    private void verOtrosDocumentos() throws Throwable
    {
        ArrayList<Object> list = new ArrayList<>();
        WFLegajoCapitulo capitulo = getCapituloOtrosDoc();

        if (capitulo != null && !capitulo.getRegistros().isEmpty())
        {
            for (int i = 0; i < capitulo.getRegistros().size(); i++)
            {
                list.add(capitulo.getRegistros().get(i));
            }
        }

        // The expediente and client texts come from the header fields, and the same chapter id is
        // passed along.
        VisorAdjuntos.getListAdjuntos(this, true, legajosController, list, txtExpediente.getText(), txtCliente.getText(), "", "06_2", 2, true);
    }

    /**
     * Lists the session's five user slots in order, skipping null or empty ones. For example,
     * slots "U1", "" and "U3" give two rows.
     */
    private void cargarUsuarios(WFSesiones ses)
    {
        // Empties the rows but keeps the Usuario column, so the list never grows from earlier
        // selections.
        deleteGrid(tblUsuarios, modelUsuarios, columnsNameUsuarios);
        if (ses.getUsuario1() != null && !ses.getUsuario1().equals(""))
        {
            Object[] row = new Object[1];
            row[0] = ses.getUsuario1();
            modelUsuarios.addRow(row);
        }
        if (ses.getUsuario2() != null && !ses.getUsuario2().equals(""))
        {
            Object[] row = new Object[1];
            row[0] = ses.getUsuario2();
            modelUsuarios.addRow(row);
        }
        if (ses.getUsuario3() != null && !ses.getUsuario3().equals(""))
        {
            Object[] row = new Object[1];
            row[0] = ses.getUsuario3();
            modelUsuarios.addRow(row);
        }
        if (ses.getUsuario4() != null && !ses.getUsuario4().equals(""))
        {
            Object[] row = new Object[1];
            row[0] = ses.getUsuario4();
            modelUsuarios.addRow(row);
        }
        if (ses.getUsuario5() != null && !ses.getUsuario5().equals(""))
        {
            Object[] row = new Object[1];
            row[0] = ses.getUsuario5();
            modelUsuarios.addRow(row);
        }

        tblUsuarios.setModel(modelUsuarios);
    }

    /**
     * Builds the fixed action catalog of 18 code and description pairs. seteoComponentes keeps one
     * copy for the EDT dialog, and getAccion builds another for each lookup.
     */
    private ArrayList<AccionDto> cargoAcciones()
    {
        ArrayList<AccionDto> alacc = new ArrayList<>();

        alacc.add(new AccionDto(101, "StarBasic - Programas y Metodos"));
        alacc.add(new AccionDto(102, "StarBasic - Estructuras de Sistema"));
        alacc.add(new AccionDto(103, "StarBasic - Reportes"));
        alacc.add(new AccionDto(104, "StarBasic - Estructuras de Empresa"));
        alacc.add(new AccionDto(201, "StarBasic - Creación de Tabla"));
        alacc.add(new AccionDto(202, "StarBasic - Copiar Tabla de Repositorio"));
        alacc.add(new AccionDto(301, "StarBasic - Configuración(Tabla - Posición - Valores por Defecto)"));
        alacc.add(new AccionDto(401, "StarBasic - Creacion de Indices"));
        alacc.add(new AccionDto(501, "Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)"));
        alacc.add(new AccionDto(502, "Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)"));
        alacc.add(new AccionDto(601, "Java - Actualización de Clases(Wildfly o JBoss)"));
        alacc.add(new AccionDto(701, "MySql - Nueva Instalación"));
        alacc.add(new AccionDto(702, "MySql - Creación de Tablas"));
        alacc.add(new AccionDto(801, "MySql - Cambios en Estructuras Existentes"));
        alacc.add(new AccionDto(901, "Jasper - Instalación de Reporte"));
        alacc.add(new AccionDto(902, "Jasper - Configuración de Conexiones"));
        alacc.add(new AccionDto(909, "Jasper - Otros Tipos de Reportes"));
        alacc.add(new AccionDto(999, "Otros"));

        return alacc;
    }

    /**
     * Linear search over a freshly built catalog; it returns null for a code that is not listed.
     */
    private AccionDto getAccion(int id)
    {
        ArrayList<AccionDto> alacc = cargoAcciones();
        for (int i = 0; i < alacc.size(); i++)
        {
            if (alacc.get(i).getId() == id)
            {
                return alacc.get(i);
            }
        }
        return null;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        opus.ui.tools.UITools.setNimbusUI();

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            // Starts the window on its own with fixed connection parameters, after the Nimbus look
            // and feel is set.
            public void run()
            {
                try
                {
                    // Fixed parameters used only by this entry point.
                    OpusParameters params = new OpusParameters("203.0.113.10:8888", "/home/servicio", "0000", "USUARIO", "PASSWORD", "99", "Jb");
                    params.setShortName("");
                    params.setTty("999");
                    params.setArtNum(true);
                    params.setLart(4);
                    params.setTipoServWS("W");
                    // The constructor shows the window; errors from loading or building it go to
                    // the trace dialog.
                    new TrazadoUI(params, "000000194943");
                }
                catch (Throwable ex)
                {
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBorrarEDT;
    private javax.swing.JButton btnBorrarSesiones;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnInsertarEDT;
    private javax.swing.JButton btnInsertarSesion;
    private javax.swing.JButton btnLegajo;
    private javax.swing.JButton btnOtrosDocumentos;
    private javax.swing.JButton btnResetar;
    private javax.swing.JButton btnVerTarea;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton6;
    private opus.ui.components.JImagePanel jImagePanel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JLabel lblDatosLogueo;
    /**
     * Animated loading icon, shown together with lblProcesando while Worker saves.
     */
    private javax.swing.JLabel lblLoad;
    private javax.swing.JLabel lblProcesando;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlBotton;
    private javax.swing.JPanel pnlTitulo;
    /**
     * EDT grid; after the first load its model is modelEDT, with the detail object in hidden
     * column 9.
     */
    private javax.swing.JTable tblEDT;
    private javax.swing.JTable tblHoras;
    /**
     * Plan grid; Notas holds the button panels, and column 5 keeps each row's object out of view.
     */
    private javax.swing.JTable tblPlan;
    private javax.swing.JTable tblResumen;
    /**
     * Session grid; its model keeps the session objects in hidden column 8 and ends with the
     * Insertar row.
     */
    private javax.swing.JTable tblSesiones;
    private javax.swing.JTable tblTecnicos;
    /**
     * Users of the selected session, filled by cargarUsuarios.
     */
    private javax.swing.JTable tblUsuarios;
    private opus.ui.components.JOpusInteger txtCliente;
    private opus.ui.components.JOpusText txtClienteDsc;
    /**
     * Holds the requirement number; the legajo and other-documents buttons read it back as text.
     */
    private opus.ui.components.JOpusInteger txtExpediente;
    private opus.ui.components.JOpusText txtExpedienteDsc;
    private opus.ui.components.JOpusCalendar txtFecFin;
    private opus.ui.components.JOpusCalendar txtFecIni;
    // End of variables declaration//GEN-END:variables

}
