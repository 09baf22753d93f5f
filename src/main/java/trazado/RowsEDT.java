/*
 * Shows an undecorated dialog for creating or editing one EDT detail row tied to a case, and hands
 * the user's input back to the caller. The static getEDT builds the dialog. Its constructor runs
 * the generated layout, then initComponents2 to fill the case and action combos and the fields
 * from the optional existing row, then shows the dialog. With a modal dialog that show call
 * blocks, so getEDT reads the result only after the dialog is disposed. Confirmar validates the
 * user field and packs the selected case and a new WFDetalleEDT into a two-element array, while
 * Salir or the X button leave the result null; the user field is checked against table N_US when
 * it loses focus and can be filled from a lookup dialog.
 */
package trazado;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;

import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFItemsReq;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.listeners.MoveMouseListener;
import opus.ws.persistence.OpusBasicController;

public class RowsEDT extends javax.swing.JDialog {

    /**
     * Passed to the user lookup and to the key-description check on the user field; nothing else
     * here uses it.
     */
    private OpusBasicController basicController;
    /**
     * Cases offered in cmbCasos; casmodel is built from this list only when it is non-empty.
     */
    private ArrayList<WFItemsReq> listItemsReq;
    /**
     * Existing detail rows, each tagged with a case id; proxIndex counts those belonging to the
     * selected case to number a new row.
     */
    private ArrayList<WFDetalleEDT> aldeta;
    /**
     * Row being edited, or null for creation; null switches the title, the default field values,
     * where the id comes from and whether the case combo is enabled.
     */
    private WFDetalleEDT detEDT;
    /**
     * Case id to preselect in cmbCasos; null or an id matching no case leaves the first case
     * selected.
     */
    private String casoId;
    /**
     * Result read by getEDT: null when cancelled or never confirmed, otherwise {selected
     * WFItemsReq, new WFDetalleEDT} as set by armarDevol.
     */
    private Object[] devol;
    /**
     * Pads the generated row number to at least four digits, e.g. 3 becomes "0003"; values above
     * 9999 keep all their digits, e.g. 10000 stays "10000".
     */
    private DecimalFormat df = new DecimalFormat("0000");
    /**
     * Raw model holding the AccionDto entries of alacc; getIndex reads items from it by position.
     */
    private DefaultComboBoxModel accmodel;
    private DefaultComboBoxModel casmodel;
    /**
     * Actions shown in cmbAccion; getIndex and armarDevol read their getId values.
     */
    private ArrayList<AccionDto> alacc;

    /**
     * Returns null when the user cancels, or the two-element array built on Confirmar. The result
     * is only meaningful when modal is true: the constructor ends in setVisible(true), which for a
     * modal dialog blocks until dispose, whereas a non-modal one returns at once with devol still
     * null.
     */
    public static Object[] getEDT(Frame parent, boolean modal,
            OpusBasicController basicController,
            ArrayList<WFItemsReq> listItemsReq, 
            WFDetalleEDT detEDT, String casoId, ArrayList<AccionDto> alacc, 
            ArrayList<WFDetalleEDT> aldeta) throws Throwable {

        RowsEDT ui = new RowsEDT(parent, modal, basicController, listItemsReq, detEDT, casoId, alacc, aldeta);
        return ui.devol;
    }

    /**
     * Fields must be assigned before initComponents2, which reads all of them, and initComponents
     * must run first because initComponents2 works on the components it creates. Showing the
     * dialog is the last step, so a caller constructing it directly gets control back only after a
     * modal dialog closes.
     */
    public RowsEDT(Frame parent, boolean modal,
            OpusBasicController basicController,
            ArrayList<WFItemsReq> listItemsReq, WFDetalleEDT detEDT, String casoId,
            ArrayList<AccionDto> alacc, ArrayList<WFDetalleEDT> aldeta) throws Throwable {

        super(parent, modal);
        this.basicController = basicController;
        this.listItemsReq = listItemsReq;
        this.detEDT = detEDT;
        this.casoId = casoId;
        this.alacc = alacc;
        this.aldeta = aldeta;
        initComponents();
        initComponents2();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Fills the form after the generated layout exists. Order matters: selecting a case in
     * cmbCasos fires cmbCasosItemStateChanged, which writes a computed number into
     * txtAutonumberadoID. The id text is therefore set again at the end so it wins over those
     * events: a new row gets proxIndex for the final case, and an edited row gets its own id.
     */
    private void initComponents2() throws Throwable {
        // The dialog is undecorated, so pnlTitulo is its only title area; the same
        // MoveMouseListener is registered for both press and motion events on it.
        MoveMouseListener mm = new MoveMouseListener(pnlTitulo);
        pnlTitulo.addMouseListener(mm);
        pnlTitulo.addMouseMotionListener(mm);

        Image icon = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/cubito.png"));
        this.setIconImage(icon);

        // The animated gif needs the label as image observer so its frames repaint; the label and
        // the Procesando text start hidden.
        ImageIcon loadin = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/loading2aaa.gif")));
        lblLoad.setIcon(loadin);
        loadin.setImageObserver(lblLoad);
        lblLoad.setSize(27, 27);

        lblLoad.setVisible(false);
        lblProcesando.setVisible(false);

        // With no cases the combo keeps the empty default model from initComponents, and casmodel
        // stays null.
        if (!listItemsReq.isEmpty()) {
            casmodel = new DefaultComboBoxModel(listItemsReq.toArray());
            cmbCasos.setModel(casmodel);
            cmbCasos.setSelectedIndex(0);
            // Scans every case and keeps the last index whose item id equals casoId, e.g. ids [A,
            // B, C] with casoId B gives 1. When casoId is null or matches nothing, lug stays 0.
            int lug = 0;
            for (int i=0; i<listItemsReq.size(); i++){
                if (casoId != null){
                    if ((listItemsReq.get(i).getItemId().equals(casoId))){
                        lug = i;
                    }
                }
            }
            cmbCasos.setSelectedIndex(lug);
        }
        // Replaces the hard-coded String list that initComponents put in cmbAccion with the
        // caller's AccionDto list; getIndex must run after this because it reads accmodel.
        accmodel = new DefaultComboBoxModel(alacc.toArray());
        cmbAccion.setModel(accmodel);
        cmbAccion.setSelectedIndex(getIndex());
        
        // Leading spaces shift the title to the right inside jPanel3's left-aligned FlowLayout.
        lblTitulo.setText((detEDT != null ? 
                "                           Modificación de EDT" : 
                "                               Creación de EDT"));

        txtUsuarioDst.setText((detEDT != null ? detEDT.getUsuario() : ""));
        // Twelve zeros match the 12-character limit set on txtSubOrden; sessions get the same
        // default.
        txtSubOrden.setText((detEDT != null ? detEDT.getSubOrden() : "000000000000"));
        txtSesiones.setText((detEDT != null ? detEDT.getSesion() : "000000000000"));

        // In creation mode the case can still be changed, and each change renumbers through the
        // item listener. In edit mode the combo is disabled, so the row stays with its case and
        // keeps its id.
        if (detEDT == null){
            cmbCasos.setEnabled(true);
            int prox = proxIndex();
            txtAutonumberadoID.setText(df.format(prox));
        }else{
            cmbCasos.setEnabled(false);
            txtAutonumberadoID.setText(detEDT.getId());
        }
    }

    /**
     * Numbers a new row as one more than the rows in aldeta whose case id equals the selected
     * case's item id. For example, two existing rows for case X give 3, shown as "0003". It reads
     * the combo's current selection, so a case must be selected, and it counts matching rows
     * regardless of their own ids.
     */
    private int proxIndex() {

        WFItemsReq elitem = (WFItemsReq) cmbCasos.getSelectedItem();
        String caso = elitem.getItemId();
        
        int cant = 0;
        for (int i=0; i<aldeta.size(); i++){
            if (aldeta.get(i).getCasoId().equals(caso)){
                cant++;
            }
        }

        cant++;

        return cant;
    }

    
    /**
     * Picks the action combo position for the edited row: the first AccionDto whose id, as text,
     * contains the row's stored action string, e.g. stored "501" matches id 501. Because it tests
     * containment rather than equality, the first id holding that text anywhere wins. Creation
     * mode, or no match, gives 0, the first action. It relies on accmodel already holding the
     * action list.
     */
    private int getIndex() {
        if (detEDT != null) {
            for (int i = 0; i < cmbAccion.getItemCount(); i++) {
                AccionDto acc = (AccionDto) accmodel.getElementAt(i);
                String clave = String.valueOf(acc.getId());
                if (clave.contains(detEDT.getAccion())) {
                    return i;
                }
            }
        }

        return 0;
    }    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: a black title bar on top, the field grid in the centre and the button
        // bar at the bottom. Its only behaviour is wiring each listener to the handler methods
        // below.
        pnlBottom = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        btnConfirmar = new javax.swing.JButton();
        btnSalir = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        lblProcesando = new javax.swing.JLabel();
        lblLoad = new javax.swing.JLabel();
        pnlTitulo = new javax.swing.JPanel();
        jImagePanel2 = new opus.ui.components.JImagePanel();
        jPanel3 = new javax.swing.JPanel();
        lblTitulo = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jButton6 = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        txtSubOrden = new opus.ui.components.JOpusInteger();
        jLabel1 = new javax.swing.JLabel();
        cmbCasos = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmbAccion = new javax.swing.JComboBox<>();
        jLabel4 = new javax.swing.JLabel();
        txtAutonumberadoID = new opus.ui.components.JOpusText();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtSesiones = new opus.ui.components.JOpusText();
        txtUsuarioDst = new opus.ui.components.JOpusText();
        btnAyuUsuarioDst = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(700, 400));
        setMinimumSize(new java.awt.Dimension(700, 400));
        // Without window decorations there is no native title bar or close box; the X button in
        // pnlTitulo and Salir are the ways to close from inside the dialog.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(700, 400));

        pnlBottom.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlBottom.setMaximumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setMinimumSize(new java.awt.Dimension(600, 50));
        pnlBottom.setPreferredSize(new java.awt.Dimension(600, 50));
        pnlBottom.setLayout(new java.awt.BorderLayout());

        jPanel4.setPreferredSize(new java.awt.Dimension(250, 48));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 12));

        btnConfirmar.setBackground(java.awt.Color.black);
        btnConfirmar.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnConfirmar.setForeground(java.awt.Color.white);
        btnConfirmar.setText("Confirmar");
        btnConfirmar.setMaximumSize(new java.awt.Dimension(100, 25));
        btnConfirmar.setMinimumSize(new java.awt.Dimension(100, 25));
        btnConfirmar.setPreferredSize(new java.awt.Dimension(100, 25));
        // Confirmar closes the dialog only when validation passes.
        btnConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        jPanel4.add(btnConfirmar);

        btnSalir.setBackground(java.awt.Color.black);
        btnSalir.setFont(new java.awt.Font("Tahoma", 1, 11));
        btnSalir.setForeground(java.awt.Color.white);
        btnSalir.setText("Salir");
        btnSalir.setMaximumSize(new java.awt.Dimension(100, 25));
        btnSalir.setMinimumSize(new java.awt.Dimension(100, 25));
        btnSalir.setPreferredSize(new java.awt.Dimension(100, 25));
        btnSalir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSalirActionPerformed(evt);
            }
        });
        jPanel4.add(btnSalir);

        pnlBottom.add(jPanel4, java.awt.BorderLayout.LINE_END);

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 12));

        lblProcesando.setText("Procesando");
        jPanel10.add(lblProcesando);
        jPanel10.add(lblLoad);

        pnlBottom.add(jPanel10, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

        pnlTitulo.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitulo.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitulo.setMaximumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setMinimumSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setPreferredSize(new java.awt.Dimension(600, 30));
        pnlTitulo.setLayout(new java.awt.BorderLayout());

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

        jPanel3.setMaximumSize(new java.awt.Dimension(780, 30));
        jPanel3.setMinimumSize(new java.awt.Dimension(780, 30));
        jPanel3.setOpaque(false);
        jPanel3.setPreferredSize(new java.awt.Dimension(450, 30));

        java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1);
        flowLayout1.setAlignOnBaseline(true);
        jPanel3.setLayout(flowLayout1);

        lblTitulo.setFont(new java.awt.Font("Arial", 0, 24));
        lblTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lblTitulo.setText("                               Creación de EDT");
        jPanel3.add(lblTitulo);

        pnlTitulo.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel2.setOpaque(false);
        jPanel2.setPreferredSize(new java.awt.Dimension(105, 28));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 2));

        // jButton6 is the X button in the title bar; its handler behaves like Salir.
        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6);

        pnlTitulo.add(jPanel2, java.awt.BorderLayout.LINE_END);

        getContentPane().add(pnlTitulo, java.awt.BorderLayout.PAGE_START);

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        txtSubOrden.setText("000000000000");
        txtSubOrden.setMaxCharacters(12);
        txtSubOrden.setMaximumSize(new java.awt.Dimension(120, 25));
        txtSubOrden.setMinimumSize(new java.awt.Dimension(120, 25));
        txtSubOrden.setPreferredSize(new java.awt.Dimension(120, 25));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(txtSubOrden, gridBagConstraints);

        jLabel1.setText("Caso ID");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel1, gridBagConstraints);

        cmbCasos.setMaximumSize(new java.awt.Dimension(150, 25));
        cmbCasos.setMinimumSize(new java.awt.Dimension(450, 25));
        cmbCasos.setPreferredSize(new java.awt.Dimension(450, 25));
        // Each selection change renumbers the new row's id through cmbCasosItemStateChanged,
        // including selections made in code by initComponents2.
        cmbCasos.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cmbCasosItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(cmbCasos, gridBagConstraints);

        jLabel2.setText("EDT ID");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("Acción");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel3, gridBagConstraints);

        // This list is only a placeholder: initComponents2 replaces the model with the AccionDto
        // list before the dialog is shown.
        cmbAccion.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "101 - StarBasic - Programas y Metodos", "102 - StarBasic - Estructuras de Sistema", "103 - StarBasic - Reportes", "104 - StarBasic - Estructuras de Empresa", "201 - StarBasic - Creación de Tabla", "202 - StarBasic - Copiar Tabla de Repositorio", "301 - StarBasic - Configuración(Tabla - Posición - Valores por Defecto)", "401 - StarBasic - Creacion de Indices", "501 - Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)", "502 - Java - Actualización de Proyecto Especial o Visual(Incluye .xml y librerias)", "601 - Java - Actualización de Clases(Wildfly o JBoss)", "701 - MySql - Nueva Instalación", "702 - MySql - Creación de Tablas", "801 - MySql - Cambios en Estructuras Existentes", "901 - Jasper - Instalación de Reporte", "902 - Jasper - Configuración de Conexiones", "903 - Jasper - Otros Tipos de Reportes", "999 - Otros" }));
        cmbAccion.setMaximumSize(new java.awt.Dimension(450, 25));
        cmbAccion.setMinimumSize(new java.awt.Dimension(450, 25));
        cmbAccion.setPreferredSize(new java.awt.Dimension(450, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(cmbAccion, gridBagConstraints);

        jLabel4.setText("Usuario");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel4, gridBagConstraints);

        // The autonumbered id is read-only; the disabled text colour is forced to black so the
        // value stays readable.
        txtAutonumberadoID.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        txtAutonumberadoID.setEnabled(false);
        txtAutonumberadoID.setMaximumSize(new java.awt.Dimension(60, 25));
        txtAutonumberadoID.setMinimumSize(new java.awt.Dimension(60, 25));
        txtAutonumberadoID.setPreferredSize(new java.awt.Dimension(60, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(txtAutonumberadoID, gridBagConstraints);

        jLabel5.setText("SubOrden");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("Sesiones");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(jLabel6, gridBagConstraints);

        txtSesiones.setMaxCharacters(20);
        txtSesiones.setMaximumSize(new java.awt.Dimension(100, 25));
        txtSesiones.setMinimumSize(new java.awt.Dimension(100, 25));
        txtSesiones.setPreferredSize(new java.awt.Dimension(100, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(txtSesiones, gridBagConstraints);

        txtUsuarioDst.setMaxCharacters(20);
        txtUsuarioDst.setMinimumSize(new java.awt.Dimension(200, 25));
        txtUsuarioDst.setPreferredSize(new java.awt.Dimension(200, 25));
        // Leaving the user field triggers a lookup against table N_US; Ctrl+A and the lupa button
        // open a selection dialog instead.
        txtUsuarioDst.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtUsuarioDstFocusLost(evt);
            }
        });
        txtUsuarioDst.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtUsuarioDstKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(txtUsuarioDst, gridBagConstraints);

        btnAyuUsuarioDst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lupa.png"))); // NOI18N
        btnAyuUsuarioDst.setFocusable(false);
        btnAyuUsuarioDst.setMinimumSize(new java.awt.Dimension(25, 25));
        btnAyuUsuarioDst.setPreferredSize(new java.awt.Dimension(25, 25));
        btnAyuUsuarioDst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAyuUsuarioDstActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
        jPanel1.add(btnAyuUsuarioDst, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When valida fails, nothing is returned and the dialog stays open. Otherwise the result is
     * built before dispose, so getEDT sees it once the modal show call returns.
     */
    private void btnConfirmarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        if (valida()){
            armarDevol();
            dispose();
        }
    }//GEN-LAST:event_btnConfirmarActionPerformed
    /**
     * Only rejects an empty user text; a text of spaces passes here. The existence check against
     * N_US happens on focus loss.
     */
    private boolean valida() {
        if (txtUsuarioDst.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Usuario invalido", "Atención!", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }
    
    /**
     * Builds a fresh WFDetalleEDT instead of changing detEDT, so in edit mode the caller keeps the
     * original row plus a new object with the edited values. Index 0 repeats the selected case
     * item. The row is always marked not closed and takes its id from txtAutonumberadoID, which
     * holds either the generated number or the existing id.
     */
    private void armarDevol() {
        WFItemsReq elitem = (WFItemsReq) cmbCasos.getSelectedItem();
        String caso = elitem.getItemId();
        devol = new Object[2];
        devol[0] = cmbCasos.getItemAt(cmbCasos.getSelectedIndex());
        
        WFDetalleEDT edt = new WFDetalleEDT();
        
        AccionDto lac = (AccionDto) cmbAccion.getSelectedItem();
        // The action is stored as the decimal text of the AccionDto id, the same form getIndex
        // searches for when editing.
        String accionid = String.valueOf(lac.getId());
        edt.setAccion(accionid);
        edt.setEstaCerrada(false);
        edt.setId(txtAutonumberadoID.getText());
        edt.setCasoId(caso);
        edt.setUsuario(txtUsuarioDst.getText());
        edt.setSesion(txtSesiones.getText());
        edt.setSubOrden(txtSubOrden.getText());
        
        devol[1] = edt;
    }
    
    /**
     * A null result tells the caller the dialog was cancelled.
     */
    private void btnSalirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSalirActionPerformed
        devol = null;
        dispose();
    }//GEN-LAST:event_btnSalirActionPerformed

    /**
     * Same effect as Salir: cancel and close.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        devol = null;
        dispose();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void txtUsuarioDstFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtUsuarioDstFocusLost
        txtFocusLost(evt,basicController,txtUsuarioDst,"N_US", "Nus");
    }//GEN-LAST:event_txtUsuarioDstFocusLost

    /**
     * Shared lookup for a key field. It opens the UsuariosHelp selection dialog for the given
     * table with the controller's params and copies the first element of the returned key array
     * into the field. A null selection leaves the field as it was; any failure clears it and shows
     * the error trace dialog. It is static and takes the parent dialog, controller and field as
     * arguments instead of using instance state.
     */
    static void btnAyuActionPerformed(javax.swing.JDialog parent, OpusBasicController basicController, JFormattedTextField text, String tabla) {
        try {
            String[] clave = UsuariosHelp.getSelection(parent, true, basicController.getParams(), tabla, 0, 30, "0");
            if (clave != null) {
                text.setText(clave[0]);
            }
        } catch (Throwable ex) {
            text.setText("");
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }
    
    /**
     * Checks a key typed into a field against the given table when focus leaves it. It does
     * nothing when the field is empty, or when the opposite component is null, as when focus
     * passes to a native window. A null description means the key does not exist, so the field is
     * cleared and a warning naming the table is shown. An exception also clears the field and
     * shows the error trace.
     */
    static void txtFocusLost(java.awt.event.FocusEvent evt,OpusBasicController basicController,JFormattedTextField text,String tabla,String mascara) {
        if (evt.getOppositeComponent() != null){
            if (!text.getText().equals("")) {
                try {
                    String desc = basicController.getDescripcionDeClave(tabla, text.getText(), mascara, "0001");
                    if (desc == null) {
                        text.setText("");
                        JOptionPane.showMessageDialog(null, "No existe el elemento en la tabla " + tabla, "Atención!!", JOptionPane.WARNING_MESSAGE);
                    }
                } catch (Throwable ex) {
                    text.setText("");
                    OpusErrorTraceDialog.showErrorDialog(ex);
                }
            }
        }
    }
    
    /**
     * Ctrl+A opens the same user lookup as the lupa button and writes the choice into
     * txtUsuarioDst.
     */
    private void txtUsuarioDstKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtUsuarioDstKeyPressed
        if ((evt.isControlDown()) && (evt.getKeyCode() == KeyEvent.VK_A)) {
            btnAyuActionPerformed(this,basicController,txtUsuarioDst,"N_US");
        }
    }//GEN-LAST:event_txtUsuarioDstKeyPressed

    private void btnAyuUsuarioDstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAyuUsuarioDstActionPerformed
        btnAyuActionPerformed(this,basicController,txtUsuarioDst,"N_US");
    }//GEN-LAST:event_btnAyuUsuarioDstActionPerformed

    /**
     * A selection change fires DESELECTED for the old item and SELECTED for the new one; only
     * SELECTED renumbers, so the count runs once per change. In edit mode initComponents2
     * overwrites the result and then disables the combo.
     */
    private void cmbCasosItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbCasosItemStateChanged
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            int prox = proxIndex();
            txtAutonumberadoID.setText(df.format(prox));            
        }
    }//GEN-LAST:event_cmbCasosItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAyuUsuarioDst;
    private javax.swing.JButton btnConfirmar;
    private javax.swing.JButton btnSalir;
    /**
     * Declared with String elements, but initComponents2 installs raw models holding AccionDto
     * here and WFItemsReq in cmbCasos, so selected items are cast to those types when read.
     */
    private javax.swing.JComboBox<String> cmbAccion;
    private javax.swing.JComboBox<String> cmbCasos;
    private javax.swing.JButton jButton6;
    private opus.ui.components.JImagePanel jImagePanel2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JLabel lblLoad;
    private javax.swing.JLabel lblProcesando;
    private javax.swing.JLabel lblTitulo;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlTitulo;
    private opus.ui.components.JOpusText txtAutonumberadoID;
    private opus.ui.components.JOpusText txtSesiones;
    private opus.ui.components.JOpusInteger txtSubOrden;
    private opus.ui.components.JOpusText txtUsuarioDst;
    // End of variables declaration//GEN-END:variables
}
