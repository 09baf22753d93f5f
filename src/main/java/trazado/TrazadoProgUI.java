/*
 * Shows a window that traces one workflow requirement. It loads the requirement's first order
 * through the workflow controller, fills the header fields, and builds a table with one row for
 * each detail entry across all of that order's items. The user edits one detail's solution notes
 * at a time through a modal dialog. The model keeps each detail object in a hidden tenth column,
 * so the dialog's edits change the same objects that the save step later reads. Saving runs in a
 * SwingWorker: it disables the window, sends a newly built order to the controller, confirms, and
 * closes. Closing through the reset button reopens a fresh window for the same requirement.
 */
package trazado;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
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
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusFrame;
import opus.ui.components.JOpusInteger;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ui.tools.HTMLEditor.HTMLEditor;
import opus.ui.tools.LegajosPunteros;
import opus.ui.tools.UITools;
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
 * OPUS Software
 *
 */
public class TrazadoProgUI extends JOpusFrame {

    /**
     * Connection and session settings; every controller is built from them, and the footer label
     * shows four of their values.
     */
    private final OpusParameters params;
    /**
     * Requirement key. It fills the expediente field, keys the description lookup and the load,
     * and becomes the order's puntero when saving.
     */
    private final String requerimiento;
    /**
     * First order returned for the requirement. It stays null when the lookup finds no orders, and
     * in that case the table is never filled.
     */
    private WFOrden request;
    private OpusWorkflowController wfController;
    private OpusBasicController basicController;
    private MemoControllerNew memoControllerNew;
    private OpusLegajosController legajosController;
    /**
     * Created once and shared; adjustColumnsEDT gives the string renderer to columns 0–7 and the
     * check renderer to column 8.
     */
    private final TableStringRenderer stringRender = new TableStringRenderer();
    private final TableDoubleRenderer dblRender = new TableDoubleRenderer("#,##0.0");
    private final TableDateRenderer dateRender = new TableDateRenderer();
    private final TableCheckRenderer chkRender = new TableCheckRenderer();
    /**
     * Built once in initComponents2 and refilled in place by setDataVector, so the table keeps the
     * same model object across loads.
     */
    private GenericJTableModel modelEDT;
    /**
     * Each header's index matches the column index that cargarGrillaEDT writes and that grabar and
     * editoSolucion read. The empty last header carries the detail object and is taken out of the
     * view.
     */
    private final String[] columnsNameEDT = {"Caso", "Descripción", "Item", "Accion", "Descripción", "Usuario", "SubOrden", "Sesiones", "Cerrada", ""};
    /**
     * Still null when the model is first built; cargarGrillaEDT replaces it with an array sized to
     * the number of detail entries.
     */
    private Object[][] objesEDT;
    /**
     * Column 8 is Boolean so the check renderer can draw it; column 9 holds the WFDetalleEDT
     * itself rather than a display value.
     */
    private final Class[] columnsTypeEDT = {String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class, WFDetalleEDT.class};
    /**
     * Every cell is read-only in the table; the only path for changing a detail is the solution
     * dialog opened from btnInsertarEDT.
     */
    private final boolean[] canEditEDT = new boolean[]{false, false, false, false, false, false, false, false, false, false};
    /**
     * Set only by the reset button. formWindowClosed reads it to decide whether to open a new
     * window, and ejecutor exposes it to callers.
     */
    private boolean volver;
    /**
     * Stays empty until cargarUI fetches the task memo; the Ver button shows this cached copy, not
     * a fresh read.
     */
    private String htmlTarea = "";
    /**
     * Looked up by verHTML with a table row number as the key.
     */
    private HashMap<Integer, String> listHTMLS = new HashMap<Integer, String>();
    /**
     * Action code table built in seteoComponentes; getAccion builds its own copy rather than
     * reading this field.
     */
    private ArrayList<AccionDto> acciones;

    /**
     * Constructor
     *
     * @param params
     * @param requerimiento
     * @throws Throwable
     */
    public TrazadoProgUI(OpusParameters params, String requerimiento) throws Throwable {
        // Both fields must be set before initComponents2, because it reads them for the
        // controllers, the header and the load. Loading runs synchronously here, so the window
        // only becomes visible once the table is filled or the load has failed.
        this.params = params;
        this.requerimiento = requerimiento;
        initComponents();
        initComponents2();
        setVisible(true);
    }

    /**
     * Runs after the generated layout. It wires the title bar, icons and spinner, creates the four
     * controllers and the empty table model, then fills the header and loads the requirement.
     * Later steps depend on the controllers that earlier steps create.
     */
    private void initComponents2() throws Throwable {

        // The same listener is registered for both click and motion events on the title panel. The
        // frame is undecorated, so this panel stands in for the system title bar.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);

        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        setIconImage(icon);
        // A null argument centres the frame on the screen.
        setLocationRelativeTo(null);

        // The image observer lets the animated image repaint the label. Both the spinner and the
        // "Procesando" text stay hidden until the Worker shows them during a save.
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);
        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);

        // Created before seteoComponentes, which needs basicController for the description lookup.
        basicController = new OpusBasicController(params);
        wfController = new OpusWorkflowController(params);
        memoControllerNew = new MemoControllerNew(params);
        legajosController = new OpusLegajosController(params);

        // objesEDT is still null at this point, so the model starts empty; cargarGrillaEDT
        // supplies the rows later.
        modelEDT = new GenericJTableModel(objesEDT, columnsNameEDT, canEditEDT, columnsTypeEDT);

        seteoComponentes();

        getRequerimiento(requerimiento);

    }

    /**
     * seteoComponentes
     *
     * @throws java.lang.Exception
     */
    private void seteoComponentes() throws Exception {
        // Fills the requirement number and looks up its description by the requirement key under
        // fixed table and field codes.
        txtExpediente.setText(requerimiento);
        String desc = basicController.getDescripcionDeClave("WFDO", requerimiento, "WFd", "0096");
        txtExpedienteDsc.setText(desc);

        // Composes the footer. For example, enterprise "01", description "Central", user "USR" and
        // terminal "T1" give "01 Central/USR/T1".
        lblDatosLogueo.setText(params.getEnterprise() + " " + params.getEntDescription() + "/" + params.getUser() + "/" + params.getTerminal());
        acciones = cargoAcciones();
    }

    /**
     * getRequerimiento
     *
     * @param requerimiento
     * @throws java.lang.Throwable
     */
    private void getRequerimiento(String requerimiento) throws Throwable {
        // Only the first order in the result is used. Any failure, including one from cargarUI, is
        // shown in an error dialog instead of propagating. The finally block re-enables the window
        // in both cases.
        try {
            WFOrdenes requerimientos = wfController.getRequerimientos(requerimiento);
            // A null result or an empty order list leaves the client fields at their initial "000"
            // and the table empty.
            if (requerimientos != null && (!requerimientos.getOrdenes().isEmpty())) {
                request = requerimientos.getOrdenes().get(0);
                cargarUI();
            }
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        } finally {
            setEnabled(true);
        }
    }

    /**
     * Borrar grillas
     *
     * @param table
     * @param model
     * @param columnsName
     */
    private void deleteGrid(JTable table, GenericJTableModel model, String[] columnsName) {
        // Clears the rows by giving the model a null data vector while keeping the headers; a
        // table that uses this model picks up the change through it.
        model.setDataVector(null, columnsName);
    }

    /**
     * Carga UI
     *
     * @throws Throwable
     */
    private void cargarUI() throws Throwable {
        // Fills the client fields from the loaded order, caches the task memo, and then builds the
        // table. All of these read request, so they require a successful load.
        txtCliente.setText(request.getClienteId());
        txtClienteDsc.setText(request.getClienteDsc());
        
        htmlTarea = memoControllerNew.getMemoOpus(request.getNumTareaTXT());

        cargarGrillaEDT();
    }

    /**
     * Cell panel holding a single "..." button. Clicking the button opens the notes stored for the
     * row number fixed at construction.
     */
    class CompCellPanel extends JPanel {

        private static final long serialVersionUID = 1L;
        private JButton componente = null;

        public JButton getComponente() {
            return componente;
        }

        public void setComponente(JButton componente) {
            this.componente = componente;
        }

        /**
         * The row number is captured once, so the button keeps pointing at that row even if rows
         * are later reordered or reloaded.
         */
        public CompCellPanel(int row) {
            componente = new JButton();

            componente.setText("...");

            componente.setEnabled(true);
            componente.setMinimumSize(new java.awt.Dimension(35, 25));
            componente.setPreferredSize(new java.awt.Dimension(35, 25));
            setLayout(new BorderLayout());
            enableUpper(true);
            add(componente, BorderLayout.CENTER);

            if (componente instanceof JButton) {
                componente.addActionListener(new VerTXT(row));
            }

        }

        /**
         * enableUpper
         *
         * @param enable
         */
        private void enableUpper(boolean enable) {
            componente.setEnabled(enable);
        }

    }

    /**
     * Listener bound to one row. Any failure while opening the notes is reported through the error
     * dialog rather than reaching the event thread.
     */
    class VerTXT implements ActionListener {

        private int row;

        VerTXT(int row) {
            this.row = row;

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                verHTML(row);
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }

        }
    }

    /**
     * Opens the viewer titled "Ver Notas" only when the text stored for the row is not empty. An
     * empty string means that row has no notes to show.
     */
    private void verHTML(int row) throws Throwable {
        String html = listHTMLS.get(row);
 
        if (!html.equals("")) {
            HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, "", "                               Ver Notas", html, false, true);
        }
    }

    /**
     * Renderer and editor for cells whose value is a CompCellPanel. The renderer paints a new
     * look-alike button on every call. The editor hands back the value's own panel, so clicks
     * reach that panel's button and its row listener.
     */
    class SpecialCellEditorRender extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

        /**
         * A null value makes even rows fall back to the light grey 242,242,242.
         */
        private Color alterBackColor = null;
        private Color alterForeColor = null;
        private int horizontalAlingnment = SwingConstants.LEFT;
        private CompCellPanel editor;

        public SpecialCellEditorRender() {

        }

        public Color getAlterBackColor() {
            return alterBackColor;
        }

        public void setAlterBackColor(Color alterBackColor) {
            this.alterBackColor = alterBackColor;
        }

        public Color getAlterForeColor() {
            return alterForeColor;
        }

        public void setAlterForeColor(Color alterForeColor) {
            this.alterForeColor = alterForeColor;
        }

        public int getHorizontalAlingnment() {
            return horizontalAlingnment;
        }

        public void setHorizontalAlingnment(int horizontalAlingnment) {
            this.horizontalAlingnment = horizontalAlingnment;
        }

        /**
         * Expose the listener list and change event inherited from AbstractCellEditor, which the
         * fire methods use to notify editing listeners.
         */
        public EventListenerList getListenerList() {
            return listenerList;
        }

        public void setListenerList(EventListenerList listenerList) {
            this.listenerList = listenerList;
        }

        public ChangeEvent getChangeEvent() {
            return changeEvent;
        }

        public void setChangeEvent(ChangeEvent changeEvent) {
            this.changeEvent = changeEvent;
        }

        /**
         * getTableCellRendererComponent
         *
         * @param table
         * @param value
         * @param isSelected
         * @param hasFocus
         * @param row
         * @param column
         * @return
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // A new panel is built on every paint. The cast requires the cell value to be a
            // CompCellPanel; any other type throws ClassCastException.
            JPanel c = new JPanel();

            c.setLayout(new BorderLayout());

            Component componente = ((CompCellPanel) value).getComponente();
            if (componente instanceof JButton) {
                if (isSelected) {
                    c.setBackground(table.getSelectionBackground());
                    c.setForeground(table.getSelectionForeground());
                } else {
                    // Stripes unselected rows. Odd rows are left transparent so the table
                    // background shows through, and even rows are filled. For example, row 0 gets
                    // grey 242 unless an alternate colour is set, while row 1 gets no fill.
                    if (row % 2 != 0) {
                        c.setOpaque(false);
                    } else {
                        if (alterBackColor != null) {
                            c.setBackground(alterBackColor);
                        } else {
                            c.setBackground(new java.awt.Color(242, 242, 242));
                        }
                    }
                }
                // Only this painted copy appears in rendered cells; it has no listener, so a click
                // does nothing until the editor installs the real panel.
                JButton jc = new JButton();
                jc.setText("...");
                jc.setHorizontalAlignment(SwingConstants.CENTER);
                c.add(jc, BorderLayout.CENTER);
            }
            return c;
        }

        /**
         * getTableCellEditorComponent
         *
         * @param table
         * @param value
         * @param isSelected
         * @param row
         * @param column
         * @return
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Remembers the panel so getCellEditorValue can return it unchanged. Returning the
            // value itself puts the live button with its row listener into the cell.
            editor = (CompCellPanel) value;
            return (Component) value;

        }

        /**
         * fire
         *
         * @param isEnterPressed
         */
        public void fire(boolean isEnterPressed) {
            // Notifies listeners that editing stopped and then that it was cancelled, in that
            // order, so either kind of listener ends its edit.
            fireEditingStopped();
            fireEditingCanceled();
        }

        /**
         * getCellEditorValue
         *
         * @return editor
         */
        @Override
        public Object getCellEditorValue() {
            // Returns the same panel the editor received, so ending an edit writes the unchanged
            // value back into the model.
            return editor;
        }

        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            // Returning true makes the click that starts editing also select the row.
            return true;
        }

    }

    /**
     * Builds the rows in two passes. The first counts detail entries to size the array, and the
     * second fills it item by item. For example, items holding 2 and 3 details give 5 rows: rows
     * 0–1 come from the first item and rows 2–4 from the second.
     */
    private void cargarGrillaEDT() throws Throwable {
        ArrayList<WFItemsReq> listItemsReq = request.getListItemsReq();
        int cant = 0;
        for (WFItemsReq req : listItemsReq) {
            cant += req.getListDetalleEDT().size();
        }
        objesEDT = new Object[cant][10];
        cant = 0;
        for (WFItemsReq req : listItemsReq) {
            for (WFDetalleEDT edt : req.getListDetalleEDT()) {
                objesEDT[cant][0] = req.getItemId();//"Caso"
                objesEDT[cant][1] = req.getTituloTarea();//"Descripción"
                objesEDT[cant][2] = edt.getId();//"Item"
                objesEDT[cant][3] = edt.getAccion();//"Accion"
                // Parses the action code and looks up its label; for example "702" becomes "MySql
                // - Creación de Tablas". A code that is not numeric throws NumberFormatException.
                objesEDT[cant][4] = getAccion(Integer.valueOf(edt.getAccion())).getDescripcion();//"Descripción"
                objesEDT[cant][5] = edt.getUsuario();//"Usuario"
                objesEDT[cant][6] = edt.getSubOrden();//"SubOrden"
                objesEDT[cant][7] = edt.getSesion();//"Sesiones"
                objesEDT[cant][8] = edt.getEstaCerrada();//"Cerrada"
                // Keeps the detail object itself, so editoSolucion and grabar work on the same
                // instance that was loaded.
                objesEDT[cant][9] = edt;//""
                cant++;
            }
        }
        // Setting the model rebuilds the table's columns, so adjustColumnsEDT has to run
        // afterwards or the widths and renderers would be lost.
        modelEDT.setDataVector(objesEDT, columnsNameEDT);

        tblEDT.setModel(modelEDT);
        adjustColumnsEDT();

        // Selects the last row so that editoSolucion already has a selected row before the user
        // clicks anything.
        int cant2 = tblEDT.getRowCount();
        if (cant2 > 0) {
            tblEDT.setRowSelectionInterval(cant2 - 1, cant2 - 1);
        }
    }

    /**
     * Gives each visible column a fixed width by setting its minimum, maximum and preferred width
     * equal. Without auto-resize the table is 40+300+40+40+300+100+100+100+40 = 1060 pixels wide,
     * more than the 980-pixel scroll area, so a horizontal scrollbar appears.
     */
    private void adjustColumnsEDT() {
        TableColumn tcol;

        tcol = tblEDT.getColumnModel().getColumn(0);//"Caso"
        tcol.setPreferredWidth(40);
        tcol.setMinWidth(40);
        tcol.setMaxWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(1);//"Descripción"
        tcol.setPreferredWidth(300);
        tcol.setMinWidth(300);
        tcol.setMaxWidth(300);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(2);//"Item"
        tcol.setPreferredWidth(40);
        tcol.setMinWidth(40);
        tcol.setMaxWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(3);//"Accion"
        tcol.setPreferredWidth(40);
        tcol.setMinWidth(40);
        tcol.setMaxWidth(40);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(4);//"Descripción"
        tcol.setPreferredWidth(300);
        tcol.setMinWidth(300);
        tcol.setMaxWidth(300);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(5);//"Usuario"
        tcol.setPreferredWidth(100);
        tcol.setMinWidth(100);
        tcol.setMaxWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(6);//"SubOrden"
        tcol.setPreferredWidth(100);
        tcol.setMinWidth(100);
        tcol.setMaxWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(7);//"Sesiones"
        tcol.setPreferredWidth(100);
        tcol.setMinWidth(100);
        tcol.setMaxWidth(100);
        tcol.setCellRenderer(stringRender);

        tcol = tblEDT.getColumnModel().getColumn(8);//"Cerrada"
        tcol.setPreferredWidth(40);
        tcol.setMinWidth(40);
        tcol.setMaxWidth(40);
        tcol.setCellRenderer(chkRender);

        // Removes column 9 from the view only. The model keeps it, so modelEDT.getValueAt(row, 9)
        // still returns the detail. The count check stops a second call from removing a visible
        // column.
        if (tblEDT.getColumnCount() == 10) {
            tblEDT.removeColumn(tblEDT.getColumnModel().getColumn(9));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this
     * code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")

    private void initComponents() {

        pnlBotton = new JPanel();
        jPanel4 = new JPanel();
        btnResetar = new JButton();
        btnConfirmar = new JButton();
        btnCancelar = new JButton();
        jPanel5 = new JPanel();
        lblDatosLogueo = new JLabel();
        jPanel6 = new JPanel();
        lblProcesando = new JLabel();
        lblLoad = new JLabel();
        pnlTitulo = new JPanel();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton6 = new JButton();
        jImagePanel2 = new JImagePanel();
        jPanel3 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        lblTitulo = new JLabel();
        jPanel1 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        txtExpediente = new JOpusInteger();
        txtExpedienteDsc = new JOpusText();
        txtCliente = new JOpusInteger();
        txtClienteDsc = new JOpusText();
        btnVerTarea = new JButton();
        jLabel9 = new JLabel();
        btnOtrosDocumentos = new JButton();
        btnLegajo = new JButton();
        jLabel2 = new JLabel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        jScrollPane2 = new JScrollPane();
        tblEDT = new JTable();
        jLabel10 = new JLabel();
        btnInsertarEDT = new JButton();

        // The frame is undecorated, so the "_" and "X" buttons in the title panel take over
        // minimising and closing.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1000, 380));
        setUndecorated(true);
        // windowClosed fires after dispose, so every path that closes the window reaches
        // formWindowClosed and its reopen check.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
        });

        pnlBotton.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBotton.setMaximumSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setMinimumSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setPreferredSize(new java.awt.Dimension(1000, 50));
        pnlBotton.setLayout(new BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(280, 48));
        jPanel4.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 12));

        btnResetar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/reset.png")));
        btnResetar.setMinimumSize(new java.awt.Dimension(25, 25));
        btnResetar.setPreferredSize(new java.awt.Dimension(25, 25));
        btnResetar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetarActionPerformed(evt);
            }
        });
        jPanel4.add(btnResetar);

        btnConfirmar.setBackground(new java.awt.Color(0, 0, 0));
        btnConfirmar.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnConfirmar.setForeground(new java.awt.Color(255, 255, 255));
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnCancelar.setBackground(new java.awt.Color(0, 0, 0));
        btnCancelar.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnCancelar.setForeground(new java.awt.Color(255, 255, 255));
        btnCancelar.setText("Cancelar");
        btnCancelar.setPreferredSize(new java.awt.Dimension(90, 25));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        jPanel4.add(btnCancelar);

        pnlBotton.add(jPanel4, BorderLayout.LINE_END);

        jPanel5.setMinimumSize(new java.awt.Dimension(350, 47));
        jPanel5.setPreferredSize(new java.awt.Dimension(350, 48));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 16));

        // The placeholder text is replaced by seteoComponentes once the parameters are known.
        lblDatosLogueo.setFont(new java.awt.Font("Tahoma", 0, 12));
        lblDatosLogueo.setText("jLabel30");
        lblDatosLogueo.setToolTipText("");
        jPanel5.add(lblDatosLogueo);

        pnlBotton.add(jPanel5, BorderLayout.LINE_START);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel6.add(lblProcesando);
        jPanel6.add(lblLoad);

        pnlBotton.add(jPanel6, BorderLayout.CENTER);

        getContentPane().add(pnlBotton, java.awt.BorderLayout.PAGE_END);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(1000, 30));
        pnlTitulo.setLayout(new BorderLayout());

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(150, 28));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));

        jButton1.setBackground(new java.awt.Color(153, 153, 153));
        jButton1.setFont(new java.awt.Font("Tahoma", 1, 10));
        jButton1.setText("_");
        // Not focusable, so pressing the title buttons does not pull keyboard focus away from the
        // table.
        jButton1.setFocusable(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton1);

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10));
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.LINE_END);

        jImagePanel2.setImgName("cuboT.png");
        jImagePanel2.setPreferredSize(new java.awt.Dimension(30, 28));

        GroupLayout jImagePanel2Layout = new GroupLayout(jImagePanel2);
        jImagePanel2.setLayout(jImagePanel2Layout);
        jImagePanel2Layout.setHorizontalGroup(
            jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 30, Short.MAX_VALUE)
        );
        jImagePanel2Layout.setVerticalGroup(
            jImagePanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 28, Short.MAX_VALUE)
        );

        pnlTitulo.add(jImagePanel2, java.awt.BorderLayout.LINE_START);

        jPanel3.setOpaque(false);
        FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT, 5, 1);
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        jLabel6.setFont(new java.awt.Font("Arial", 0, 24));
        jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setText("OPUS");
        jPanel3.add(jLabel6);

        jLabel7.setFont(new java.awt.Font("Arial", 1, 22));
        jLabel7.setForeground(new java.awt.Color(255, 0, 51));
        jLabel7.setText("Software");
        jPanel3.add(jLabel7);

        lblTitulo.setFont(new java.awt.Font("Arial", 0, 24));
        lblTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lblTitulo.setText("                          Trazado de Requerimiento");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setMinimumSize(new java.awt.Dimension(1000, 300));
        jPanel1.setPreferredSize(new java.awt.Dimension(1000, 300));
        jPanel1.setLayout(new BorderLayout());

        jPanel7.setMaximumSize(new java.awt.Dimension(998, 110));
        jPanel7.setMinimumSize(new java.awt.Dimension(998, 110));
        jPanel7.setPreferredSize(new java.awt.Dimension(998, 110));
        jPanel7.setLayout(new BorderLayout());

        jPanel8.setMaximumSize(new java.awt.Dimension(1000, 110));
        jPanel8.setMinimumSize(new java.awt.Dimension(1000, 110));
        jPanel8.setPreferredSize(new java.awt.Dimension(1000, 110));
        jPanel8.setLayout(new GridBagLayout());

        jLabel1.setText("Expediente");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel1, gridBagConstraints);

        jLabel3.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel3, gridBagConstraints);

        // The placeholder is replaced by the requirement key. The field is disabled, and the black
        // disabled-text colour keeps it readable. The 12-character limit fits keys such as
        // "000000194943".
        txtExpediente.setText("000000000000");
        txtExpediente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtExpediente.setEnabled(false);
        txtExpediente.setMaxCharacters(12);
        txtExpediente.setMinimumSize(new java.awt.Dimension(140, 25));
        txtExpediente.setPreferredSize(new java.awt.Dimension(140, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(txtExpediente, gridBagConstraints);

        txtExpedienteDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtExpedienteDsc.setEnabled(false);
        txtExpedienteDsc.setMaxCharacters(120);
        txtExpedienteDsc.setMaximumSize(new java.awt.Dimension(350, 25));
        txtExpedienteDsc.setMinimumSize(new java.awt.Dimension(350, 25));
        txtExpedienteDsc.setPreferredSize(new java.awt.Dimension(350, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 9;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(txtExpedienteDsc, gridBagConstraints);

        // Disabled display field for the client id, limited to three characters.
        txtCliente.setText("000");
        txtCliente.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtCliente.setEnabled(false);
        txtCliente.setMaxCharacters(3);
        txtCliente.setMinimumSize(new java.awt.Dimension(60, 25));
        txtCliente.setPreferredSize(new java.awt.Dimension(60, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(txtCliente, gridBagConstraints);

        txtClienteDsc.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtClienteDsc.setEnabled(false);
        txtClienteDsc.setMaxCharacters(120);
        txtClienteDsc.setMaximumSize(new java.awt.Dimension(350, 25));
        txtClienteDsc.setMinimumSize(new java.awt.Dimension(350, 25));
        txtClienteDsc.setPreferredSize(new java.awt.Dimension(350, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(txtClienteDsc, gridBagConstraints);

        btnVerTarea.setText("Ver");
        btnVerTarea.setMaximumSize(new java.awt.Dimension(80, 25));
        btnVerTarea.setMinimumSize(new java.awt.Dimension(80, 25));
        btnVerTarea.setPreferredSize(new java.awt.Dimension(80, 25));
        btnVerTarea.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVerTareaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(btnVerTarea, gridBagConstraints);

        jLabel9.setText("Tarea");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(jLabel9, gridBagConstraints);

        // The 8-point font fits the long label into a button 80 to 100 pixels wide.
        btnOtrosDocumentos.setFont(new java.awt.Font("Tahoma", 0, 8));
        btnOtrosDocumentos.setText("Otros Documentos");
        btnOtrosDocumentos.setMaximumSize(new java.awt.Dimension(80, 25));
        btnOtrosDocumentos.setMinimumSize(new java.awt.Dimension(80, 25));
        btnOtrosDocumentos.setPreferredSize(new java.awt.Dimension(100, 25));
        btnOtrosDocumentos.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOtrosDocumentosActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(btnOtrosDocumentos, gridBagConstraints);

        btnLegajo.setText("Legajo");
        btnLegajo.setPreferredSize(new java.awt.Dimension(90, 25));
        btnLegajo.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLegajoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        jPanel8.add(btnLegajo, gridBagConstraints);

        // Empty label that reserves a 25-pixel-high fourth grid row below the buttons.
        jLabel2.setMinimumSize(new java.awt.Dimension(34, 25));
        jLabel2.setPreferredSize(new java.awt.Dimension(34, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanel8.add(jLabel2, gridBagConstraints);

        jPanel7.add(jPanel8, java.awt.BorderLayout.LINE_START);

        jPanel1.add(jPanel7, java.awt.BorderLayout.PAGE_START);

        jPanel10.setMaximumSize(new java.awt.Dimension(998, 200));
        jPanel10.setMinimumSize(new java.awt.Dimension(998, 200));
        jPanel10.setPreferredSize(new java.awt.Dimension(998, 200));
        jPanel10.setLayout(new BorderLayout());

        jPanel11.setMaximumSize(new java.awt.Dimension(800, 180));
        jPanel11.setMinimumSize(new java.awt.Dimension(800, 180));
        jPanel11.setPreferredSize(new java.awt.Dimension(1000, 180));

        jScrollPane2.setPreferredSize(new java.awt.Dimension(452, 150));

        // Empty placeholder model; cargarGrillaEDT replaces it with modelEDT once the requirement
        // is loaded.
        tblEDT.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Keeps the fixed column widths instead of squeezing them to the viewport, which is what
        // makes the table scroll sideways.
        tblEDT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Both listeners only re-enable btnInsertarEDT after a left click or an arrow-key move.
        tblEDT.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblEDTMouseClicked(evt);
            }
        });
        tblEDT.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tblEDTKeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(tblEDT);

        jLabel10.setText("EDT");

        // Opens the solution dialog for the selected row.
        btnInsertarEDT.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/confirmarVerde.png")));
        btnInsertarEDT.setMinimumSize(new java.awt.Dimension(25, 25));
        btnInsertarEDT.setPreferredSize(new java.awt.Dimension(90, 25));
        btnInsertarEDT.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInsertarEDTActionPerformed(evt);
            }
        });

        // The scroll pane is held at 124 pixels high between the "EDT" label and the insert
        // button.
        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 980, Short.MAX_VALUE)
                    .addGroup(jPanel11Layout.createSequentialGroup()
                        .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(btnInsertarEDT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel10))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel10)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnInsertarEDT, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel10.add(jPanel11, java.awt.BorderLayout.LINE_START);

        jPanel1.add(jPanel10, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }


    /**
     * btnResetarActionPerformed
     *
     * @param evt
     */
    private void btnResetarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnResetarActionPerformed

        // The flag has to be set before dispose, because windowClosed reads it to open a fresh
        // window. That window reloads from the controller, so any unsaved edits are dropped.
        volver = true;
        dispose();
    }//GEN-LAST:event_btnResetarActionPerformed

    /**
     * Each click starts a new worker, and the worker disables the button until it finishes.
     */
    private void btnConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        Worker wk = new Worker(this);
        wk.execute();

    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * Worker
     */
    public class Worker extends SwingWorker<Throwable, Object> {

        /**
         * Window that is disabled during the save and re-enabled in done.
         */
        private JFrame frame;

        /**
         * Worker
         *
         * @param _frame
         */
        public Worker(JFrame _frame) {
            frame = _frame;
        }

        /**
         * doInBackground
         *
         * @return null or error
         */
        @Override
        protected Throwable doInBackground() {
            // Errors are returned instead of thrown, so done can get them through get() and report
            // them. invokeAndWait makes sure the spinner is showing and the frame is disabled
            // before grabar starts.
            try {
                // The window itself is changed only on the event thread.
                EventQueue.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        lblLoad.setVisible(true);
                        lblProcesando.setVisible(true);
                        btnConfirmar.setEnabled(false);
                        frame.setEnabled(false);
                    }
                });
                grabar();
            } catch (Throwable e) {
                return e;
            }
            return null;
        }

        /**
         * done. Enable JFrame
         *
         */
        @Override
        protected void done() {
            // Runs on the event thread after doInBackground. A returned Throwable is rethrown so
            // it reaches the same handler as exceptions from get() itself. The finally block
            // re-enables the frame on every path.
            try {
                lblLoad.setVisible(false);
                lblProcesando.setVisible(false);
                btnConfirmar.setEnabled(true);
                Throwable e = get();
                if (e != null) {
                    throw e;
                }
            } catch (Throwable e) {
                ShowThrowable.showThrowable(e);
            } finally {
                frame.setEnabled(true);
            }
        }

    }

    /**
     * Builds a new order rather than sending the loaded one. It holds one item per table row, each
     * with a single copy of that row's detail, carrying only the observation, data, closed flag
     * and id. Rows that share an item id produce separate items; for example, item "3" with two
     * details gives two entries with id "3".
     */
    private void grabar() throws Throwable {
        WFOrdenes ordenes = new WFOrdenes();
        WFOrden orden = new WFOrden();
        orden.setPuntero(requerimiento);
        ArrayList<WFItemsReq> alitreqs = new ArrayList<>();
        // The row count comes from the table while values come from the model; with no sorter or
        // filter these row indices match.
        for (int i = 0; i < tblEDT.getRowCount(); i++) {
            WFItemsReq itreq = new WFItemsReq();
            itreq.setItemId((String) modelEDT.getValueAt(i, 0));
            WFDetalleEDT eldeta = (WFDetalleEDT) modelEDT.getValueAt(i, 9);
            ArrayList<WFDetalleEDT> aledt = new ArrayList<>();
            WFDetalleEDT edt = new WFDetalleEDT();
            edt.setObservacionTXT(eldeta.getObservacionTXT());
            edt.setDato(eldeta.getDato());
            edt.setEstaCerrada(eldeta.getEstaCerrada());
            edt.setId(eldeta.getId());
            aledt.add(edt);
            itreq.setListDetalleEDT(aledt);
            alitreqs.add(itreq);
        }
        orden.setListItemsReq(alitreqs);
        ordenes.getOrdenes().add(orden);
        wfController.setTrazado(ordenes);
        // The worker blocks here until the user closes the confirmation. Because the window is
        // disposed inside the same call, a successful save always closes the window before done
        // runs.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(null, "Datos grabados correctamente", "OK!!!", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            }
        });
    }

    /**
     * btnCancelarActionPerformed
     *
     * @param evt
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelarActionPerformed
        // Closes without setting volver, so formWindowClosed does not reopen the window.
        dispose();
    }//GEN-LAST:event_btnCancelarActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setState(javax.swing.JFrame.ICONIFIED);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * jButton6ActionPerformed
     *
     * @param evt
     */
    private void jButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * btnVerTareaActionPerformed
     *
     * @param evt
     */
    private void btnVerTareaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnVerTareaActionPerformed
        try {
            // Opens the task memo by its id and shows the copy cached in cargarUI. Failures are
            // shown in the error dialog.
            HTMLEditor.editAndGetHTML(this, true, basicController, memoControllerNew, request.getNumTareaTXT(), "                       Prioridad/Notas", htmlTarea, false, false);
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnVerTareaActionPerformed

    private void btnInsertarEDTActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnInsertarEDTActionPerformed
        try {
            editoSolucion();
        } catch (Exception ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnInsertarEDTActionPerformed

    /**
     * Edits the detail in the selected row through the modal dialog, which starts from the
     * detail's observation, data and closed flag. The flag must not be null, because
     * booleanValue() is called on it. A null result leaves the detail unchanged. Changes go only
     * into the detail object in column 9, so column 8 keeps its load-time value, while grabar
     * reads the new flag from the detail.
     */
    private void editoSolucion() throws Exception {
        
          
        // A result of -1 means nothing is selected, and then no dialog opens.
        int fila = tblEDT.getSelectedRow();
        if (fila >= 0) {
            
            WFDetalleEDT deta = (WFDetalleEDT) modelEDT.getValueAt(fila, 9);

            Solucion solu = new Solucion(deta.getObservacionTXT(), deta.getDato(), deta.getEstaCerrada().booleanValue());

            
            NotasProgramadorUI nn = new NotasProgramadorUI(this, true, params, solu);
            Solucion lasolu = nn.getDevol();
            
            if (lasolu != null) {
                deta.setObservacionTXT(lasolu.getObsId());
                        deta.setDato(lasolu.getDato());
                        deta.setEstaCerrada(lasolu.isCerrada());
            }
        }
    }

    /**
     * Adds up the detail counts of every item whose numeric id is at most the given id. For
     * example, items "1", "2" and "3" holding 2, 3 and 1 details give getRow(2) = 5. Item ids that
     * are not numeric throw NumberFormatException.
     */
    private int getRow(int id) {
        ArrayList<WFItemsReq> listItemsReq = request.getListItemsReq();
        int row = 0;
        for (int i = 0; i < listItemsReq.size(); i++) {
            if (id >= Integer.parseInt(listItemsReq.get(i).getItemId())) {
                row += listItemsReq.get(i).getListDetalleEDT().size();
            }
        }
        return row;
    }

    /**
     * ejecutor
     *
     * @return true or false
     */
    public boolean ejecutor() {
        // Returns whether the reset button closed this window.
        return volver;
    }

    /**
     * When the reset flag is set, builds a new window for the same requirement; its constructor
     * loads and shows it before returning. This window's flag is then copied from the new window,
     * which is still false at that point, so this window does not reopen twice.
     */
    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
        if (volver) {
            try {
                finalize();
                TrazadoProgUI opui = new TrazadoProgUI(params, requerimiento);
                volver = opui.ejecutor();
            } catch (Throwable ex) {
                OpusErrorTraceDialog.showErrorDialog(ex);
            }

        }

    }//GEN-LAST:event_formWindowClosed

    private void tblEDTMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblEDTMouseClicked
        // Only a left click with a row selected turns the insert button on.
        if (evt.getButton() == MouseEvent.BUTTON1 && tblEDT.getSelectedRow() >= 0) {
            btnInsertarEDT.setEnabled(true);
        }
    }//GEN-LAST:event_tblEDTMouseClicked

    private void tblEDTKeyReleased(KeyEvent evt) {//GEN-FIRST:event_tblEDTKeyReleased
        // Only up and down arrow keys count, because they change the selected row.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            btnInsertarEDT.setEnabled(true);
        }
    }//GEN-LAST:event_tblEDTKeyReleased

    /**
     * btnOtrosDocumentosActionPerformed
     *
     * @param evt
     */
    private void btnOtrosDocumentosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOtrosDocumentosActionPerformed
        try {
            verOtrosDocumentos();
        } catch (Throwable ex) {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }//GEN-LAST:event_btnOtrosDocumentosActionPerformed

    private void btnLegajoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLegajoActionPerformed
        try {
            // Opens the folder window for the key shown in the expediente field. Any exception
            // message is shown in a plain error box.
            new LegajosPunteros(params, txtExpediente.getText());
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnLegajoActionPerformed

    /**
     * Linear search for chapter "06_2" that returns the first match, or null when the folder has
     * none. It requires request and its folder to be non-null.
     */
    private WFLegajoCapitulo getCapituloOtrosDoc() {
        ArrayList<WFLegajoCapitulo> capitulos = request.getLegajo().getCapitulos();
        for (int i = 0; i < capitulos.size(); i++) {
            if (capitulos.get(i).getCapituloId().equals("06_2")) {
                return capitulos.get(i);
            }
        }
        return null;
    }

    /**
     * Copies the chapter's records into the list. When the chapter is missing the list stays
     * empty, and the viewer still opens for chapter "06_2".
     */
    private void verOtrosDocumentos() throws Throwable {
        ArrayList<Object> list = new ArrayList<Object>();
        WFLegajoCapitulo capitulo = getCapituloOtrosDoc();
        if (capitulo != null) {
            if (!capitulo.getRegistros().isEmpty()) {
                for (int i = 0; i < capitulo.getRegistros().size(); i++) {
                    list.add(capitulo.getRegistros().get(i));
                }
            }
        }
        VisorAdjuntos.getListAdjuntos(this, true, legajosController, list, txtExpediente.getText(), txtCliente.getText(), "", "06_2", 2, true);
    }
    
    /**
     * Builds a fixed table of 18 action codes; codes 501 and 502 carry the same label. A new list
     * is returned on every call.
     */
    private ArrayList<AccionDto> cargoAcciones(){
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
     * Rebuilds the code table on every call and returns the first entry whose id equals the
     * argument, or null when no code matches.
     */
    private AccionDto getAccion(int id){
        ArrayList<AccionDto> alacc = cargoAcciones();
        for(int i = 0; i < alacc.size(); i++){
            if(alacc.get(i).getId() == id) return alacc.get(i);
        }
        return null;
    }
    
    public static void main(String args[]) {

        // Applies the Nimbus look before any component exists, then builds the window on the event
        // thread with fixed connection settings and a fixed requirement key.
        UITools.setNimbusUI();
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                try {
                    OpusParameters params = new OpusParameters("203.0.113.10:8888", "/home/servicio", "0000", "USUARIO", "PASSWORD", "99", "Jb");
                    params.setShortName("");
                    params.setTty("999");
                    params.setArtNum(true);
                    params.setLart(4);
                    params.setTipoServWS("W");
                    new TrazadoProgUI(params, "000000194943");
                } catch (Throwable ex) {
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }
        });
    }

    private JButton btnCancelar;
    private JButton btnConfirmar;
    private JButton btnInsertarEDT;
    private JButton btnLegajo;
    private JButton btnOtrosDocumentos;
    private JButton btnResetar;
    private JButton btnVerTarea;
    private JButton jButton1;
    private JButton jButton6;
    private JImagePanel jImagePanel2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane2;
    private JLabel lblDatosLogueo;
    private JLabel lblLoad;
    private JLabel lblProcesando;
    private JLabel lblTitulo;
    private JPanel pnlBotton;
    private JPanel pnlTitulo;

    /**
     * Shows modelEDT with column 9 taken out of the view; view and model row indices stay equal
     * because no sorter is set.
     */
    private JTable tblEDT;
    private JOpusInteger txtCliente;
    private JOpusText txtClienteDsc;
    /**
     * Shows the requirement key. The folder and attachment buttons read their key back from this
     * field's text.
     */
    private JOpusInteger txtExpediente;
    private JOpusText txtExpedienteDsc;


}
