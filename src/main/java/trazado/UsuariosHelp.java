/*
 * Shows a modal lookup dialog over one table, filled with pages of keys from OpusBasicController,
 * and hands back the key the user picks. Callers use getSelection, which builds the dialog, waits
 * on setVisible while it is modal, then returns reg: a one-element array with the chosen key, or
 * null when the dialog closes without a choice. Searching, the paging buttons and Page Up/Down
 * each replace registros, then rebuild objes and the table model from it. Paging takes its anchor
 * key from the first or last row of objes. An uppercase/lowercase toggle is restored from a
 * per-user .ini file in a fixed, OS-dependent directory and saved back to it.
 */
package trazado;

import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableColumn;

import opus.domain.OpusParameters;
import opus.domain.helps.AyudaEstandar;
import opus.lang.tools.GenericJTableModel;
import opus.ui.components.JImagePanel;
import opus.ui.components.JOpusText;
import opus.ui.dialogs.OpusErrorTraceDialog;
import opus.ui.tools.table.renderers.TableStringRenderer;
import opus.ws.persistence.OpusBasicController;

public class UsuariosHelp extends javax.swing.JDialog
{
    /**
     * Table model for grdHelp; its rows are replaced as a whole through setDataVector on every
     * search or page change.
     */
    private final GenericJTableModel mgd;
    private final boolean[] canEdit = new boolean[]
    {
        false, false
    };
    /**
     * Rows currently in mgd, one key per row in column 0; null after a search with no matches.
     * Paging reads its first and last entries, so it must stay in step with the model.
     */
    private Object[][] objes;
    private String[][] cols;
    private String[] columns = new String[]
    {
        "Codigo"
    };
    private Class[] columnType = new Class[]
    {
        String.class
    };
    /**
     * Result read by getSelection: a one-element array with the chosen key, or null when nothing
     * was chosen.
     */
    private String[] reg = null;
    /**
     * Last page returned by the controller; null until the first search, which keeps the paging
     * buttons inert until then.
     */
    private AyudaEstandar registros;
    private OpusBasicController ctrl;
    private OpusParameters params;
    private String tabla;
    private Integer key;
    /**
     * Passed to every controller call; the JDialog constructors also use it as the text-field
     * length limit when it is not zero.
     */
    private Integer largo;
    /**
     * Passed through to every controller call; the seven-argument constructors replace this
     * default.
     */
    private String tbus = "0";
    /**
     * Mirrors btnMayus.isSelected(); the Ctrl+A handler flips it and then pushes it into the
     * button.
     */
    private boolean mayusPressed = false;

    /**
     * Frame-parent variant: it sets both search fields to 50 characters whatever largo is, unlike
     * the JDialog variant.
     */
    public UsuariosHelp(java.awt.Frame parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo) throws Exception
    {
        super(parent, modal);
        this.params = params;
        this.tabla = tabla;
        this.key = key;
        this.largo = largo;
        // Built before initComponents, which installs it on grdHelp; objes is still null here, so
        // the grid opens with no rows.
        mgd = new GenericJTableModel(objes, columns, canEdit, columnType);
        initComponents();
        // These limits overwrite the 80 set inside initComponents.
        txtDesde.setMaxCharacters(50);
        txtPatron.setMaxCharacters(50);
        ctrl = new OpusBasicController(params);
        setTitle("Ayuda sobre tabla " + tabla);
        setLocationRelativeTo(parent);
        btnMayus.setToolTipText("<html>Muestra modo de escritura <br/>actual de mayuscula o minuscula</html>");
        // Runs after initComponents because it sets btnMayus and both text fields; a read error
        // propagates out of the constructor.
        searchFile();
        addManager();
    }

    public UsuariosHelp(javax.swing.JDialog parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo) throws Exception
    {
        super(parent, modal);
        this.params = params;
        this.tabla = tabla;
        this.key = key;
        this.largo = largo;
        mgd = new GenericJTableModel(objes, columns, canEdit, columnType);
        initComponents();
        // largo 0 falls back to 50 characters; for example largo 8 caps both fields at 8.
        if (largo == 0)
        {
            txtDesde.setMaxCharacters(50);
            txtPatron.setMaxCharacters(50);
        } else
        {
            txtDesde.setMaxCharacters(largo);
            txtPatron.setMaxCharacters(largo);
        }

        ctrl = new OpusBasicController(params);
        setTitle("Ayuda sobre tabla " + tabla);
        setLocationRelativeTo(parent);
        btnMayus.setToolTipText("<html>Muestra modo de escritura <br/>actual de mayuscula o minuscula</html>");
        searchFile();
        addManager();
    }

    public UsuariosHelp(java.awt.Frame parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo, String tbus) throws Exception
    {
        // Delegation runs the whole setup first, so tbus is assigned after searchFile and
        // addManager. That order is enough because tbus is only read when a search or page request
        // is made.
        this(parent, modal, params, tabla, key, largo);
        this.tbus = tbus;
    }

    public UsuariosHelp(javax.swing.JDialog parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo, String tbus) throws Exception
    {
        this(parent, modal, params, tabla, key, largo);
        this.tbus = tbus;
    }

    private void cargoGrilla()
    {
        try
        {
            // Sends the "Buscar desde" text and the pattern text, with tbus, 10, key and largo
            // passed through unchanged; the paging buttons pass the same 10.
            registros = ctrl.getRegistrosAyudaAdelante(tabla, params.getShortName(), "", txtDesde.getText(), txtPatron.getText(), tbus, 10, key, largo);
            // A new search starts from an empty grid, so one with no matches shows no rows.
            objes = null;
            mgd.setDataVector(objes, columns);
            setGridData();
            // A single match is taken as the choice at once: reg gets that key and the dialog
            // closes, so getSelection returns without the user picking.
            if (mgd.getRowCount() == 1)
            {
                reg = new String[1];
                reg[0] = (String) mgd.getValueAt(0, 0);
                dispose();
            }
        } catch (Exception ex)
        {
            OpusErrorTraceDialog.showErrorDialog(ex);
        }
    }

    /**
     * Hooks Page Up/Page Down to paging and Ctrl+A to the case toggle, and ties the hook's removal
     * to the dialog closing.
     */
    private void addManager()
    {
        KeyboardFocusManager kb = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // The processor is installed on the application-wide focus manager, so it receives key
        // presses from whichever component has focus, until this lookup closes.
        KeyEventPostProcessor processor = new KeyEventPostProcessor()
        {
            @Override
            public boolean postProcessKeyEvent(KeyEvent e)
            {
                if (e.getID() == KeyEvent.KEY_PRESSED)
                {
                    if (e.getKeyCode() == KeyEvent.VK_PAGE_UP || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                    {
                        scrollData(e);
                    }
                    if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A)
                    {
                        // The field is flipped and pushed into the button before setMode, because
                        // setMode reads btnMayus.isSelected(), not mayusPressed.
                        mayusPressed = !mayusPressed;
                        btnMayus.requestFocus();
                        btnMayus.setSelected(mayusPressed);
                        btnMayus.repaint();
                        setMode();
                    }
                }
                // Returning true tells the focus manager this event needs no further handling, so
                // later post-processors are not consulted; this is done for every key event while
                // the hook is installed.
                return true;
            }
        };
        kb.addKeyEventPostProcessor(processor);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e)
            {
                // Every exit path (select, cancel, the X button, a single-match search) calls
                // dispose, which fires windowClosed, so the hook is removed and stops reacting to
                // keys in other windows.
                kb.removeKeyEventPostProcessor(processor);
            }
        });
    }

    /**
     * Restores the case toggle from the current user's saved file. The directory depends on
     * os.name; on any other system the path stays empty.
     */
    private void searchFile() throws FileNotFoundException, IOException
    {
        String path = "";
        if (System.getProperty("os.name").toLowerCase().contains("windows"))
        {
            path = "C:\\Windows\\SIG\\";
        } else if (System.getProperty("os.name").toLowerCase().contains("linux"))
        {
            path = "/home/opus/bin/";
        }
        File pfile = new File(path);
        File[] dires = pfile.listFiles();
        // listFiles returns null when the path is not a readable directory; the empty array lets
        // the loop run zero times instead of failing.
        if (dires == null)
        {
            dires = new File[0];
        }
        // With an empty or missing directory the loop body never runs, and the toggle keeps its
        // initial state.
        for (File g : dires)
        {
            // The name comparison ignores case, so "Save Case Sensitive Configuration
            // USUARIO.ini", as written by saveFileConfiguration for user USUARIO, matches.
            if (g.getName().toLowerCase().equals("save case sensitive configuration " + params.getUser().toLowerCase() + ".ini"))
            {
                FileReader fr = new FileReader(g);
                BufferedReader br = new BufferedReader(fr);
                String linea = "";
                while ((linea = br.readLine()) != null)
                {
                    if (linea.toLowerCase().contains("caseconfiguration"))
                    {
                        // For the saved line "CaseConfiguration: TRUE", ": " starts at index 17,
                        // so posi is 19 and value is "TRUE", which matches "true" ignoring case.
                        int posi = linea.indexOf(": ") + 2;
                        String value = linea.substring(posi);
                        if (value.toLowerCase().equals("true"))
                        {
                            mayusPressed = true;
                            btnMayus.setSelected(true);
                            btnMayus.setText("A");
                            txtDesde.setDaVuelta(true);
                            txtPatron.setDaVuelta(true);
                        } else
                        {
                            btnMayus.setSelected(false);
                            btnMayus.setText("a");
                            txtDesde.setDaVuelta(false);
                            txtPatron.setDaVuelta(false);
                        }
                    }
                }
                br.close();
                // Only the first matching file is read, and breaking here also skips the fallback
                // check below.
                break;
            }
            // No configuration file for this user: fall back to lowercase mode
            if (dires[dires.length - 1].equals(g))
            {
                btnMayus.setSelected(false);
                btnMayus.setText("a");
                txtDesde.setDaVuelta(false);
                txtPatron.setDaVuelta(false);
            }
        }
    }

    /**
     * Any parent that is not a JFrame, including null, goes to the JDialog constructor, so its
     * text limits follow largo. With modal true, setVisible returns only after dispose, so reg
     * then holds the outcome. With modal false it returns at once.
     */
    public static String[] getSelection(Window parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo, String tbus) throws Exception
    {
        UsuariosHelp frm;
        if (parent instanceof javax.swing.JFrame)
        {
            frm = new UsuariosHelp((java.awt.Frame) parent, modal, params, tabla, key, largo, tbus);
        } else
        {
            frm = new UsuariosHelp((javax.swing.JDialog) parent, modal, params, tabla, key, largo, tbus);
        }
        frm.setVisible(true);
        return frm.reg;
    }

    public static String[] getSelection(Window parent, boolean modal, OpusParameters params, String tabla, Integer key, Integer largo) throws Exception
    {
        // Uses "0" for tbus, the same value as the field's default.
        return getSelection(parent, modal, params, tabla, key, largo, "0");
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt)
    {
        closeForm();
    }

    private void closeForm()
    {
        reg = null;
        dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        jImagePanel1 = new JImagePanel();
        jLabel1 = new JLabel();
        txtDesde = new JOpusText();
        jLabel2 = new JLabel();
        txtPatron = new JOpusText();
        btnBuscar = new JButton();
        jScrollPane1 = new JScrollPane();
        grdHelp = new JTable();
        btnSeleccionar = new JButton();
        btnCancelar = new JButton();
        btnAdelante = new JButton();
        btnAtras = new JButton();
        btnGrabar = new JButton();
        btnMayus = new JToggleButton();
        pnlTitlebar = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jButton6 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mantenimiento de Negocios");
        setMinimumSize(new java.awt.Dimension(500, 420));
        // Undecorated, so there is no system title bar; pnlTitlebar and its X button provide the
        // title row and the close control.
        setUndecorated(true);
        addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                formKeyPressed(evt);
            }
        });

        jImagePanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jImagePanel1.setImgName("fondo.jpg");
        jImagePanel1.setMinimumSize(new java.awt.Dimension(500, 390));
        jImagePanel1.setPreferredSize(new java.awt.Dimension(500, 390));
        // Null layout: every child below is placed with setBounds in pixels inside this 500x390
        // panel.
        jImagePanel1.setLayout(null);

        jLabel1.setText("Buscar desde");
        jImagePanel1.add(jLabel1);
        jLabel1.setBounds(10, 14, 120, 14);

        // The constructors overwrite this 80-character limit right after initComponents returns.
        txtDesde.setMaxCharacters(80);
        txtDesde.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtDesdeFocusLost(evt);
            }
        });
        txtDesde.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                txtDesdeActionPerformed(evt);
            }
        });
        txtDesde.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtDesdeKeyPressed(evt);
            }
        });
        jImagePanel1.add(txtDesde);
        txtDesde.setBounds(140, 10, 200, 25);

        jLabel2.setText("Buscar patrón");
        jImagePanel1.add(jLabel2);
        jLabel2.setBounds(10, 52, 120, 14);

        txtPatron.setMaxCharacters(80);
        txtPatron.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtPatronFocusLost(evt);
            }
        });
        jImagePanel1.add(txtPatron);
        txtPatron.setBounds(140, 48, 200, 25);

        btnBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/lupa_1.PNG"))); // NOI18N
        btnBuscar.setText("Buscar");
        btnBuscar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnBuscarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnBuscar);
        btnBuscar.setBounds(360, 50, 130, 25);

        grdHelp.setModel(mgd);
        // Only a double click selects; a single click just moves the row selection.
        grdHelp.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                grdHelpMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grdHelp);

        jImagePanel1.add(jScrollPane1);
        jScrollPane1.setBounds(10, 83, 480, 210);

        btnSeleccionar.setFont(new java.awt.Font("DejaVu Sans", 0, 10)); // NOI18N
        btnSeleccionar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/yes-button.png"))); // NOI18N
        btnSeleccionar.setText("Seleccionar");
        btnSeleccionar.setMaximumSize(new java.awt.Dimension(92, 30));
        btnSeleccionar.setMinimumSize(new java.awt.Dimension(92, 30));
        btnSeleccionar.setPreferredSize(new java.awt.Dimension(92, 30));
        btnSeleccionar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSeleccionarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnSeleccionar);
        btnSeleccionar.setBounds(110, 350, 140, 30);

        btnCancelar.setFont(new java.awt.Font("DejaVu Sans", 0, 10)); // NOI18N
        btnCancelar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/no-button.png"))); // NOI18N
        btnCancelar.setText("Cancelar");
        btnCancelar.setMaximumSize(new java.awt.Dimension(78, 30));
        btnCancelar.setMinimumSize(new java.awt.Dimension(78, 30));
        btnCancelar.setPreferredSize(new java.awt.Dimension(78, 30));
        btnCancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnCancelar);
        btnCancelar.setBounds(260, 350, 140, 30);

        // Forward paging; Page Down reaches the same handler through the key post-processor.
        btnAdelante.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/delante apagado.png"))); // NOI18N
        btnAdelante.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/images/delante prendido.png"))); // NOI18N
        btnAdelante.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/delante desactivado.png"))); // NOI18N
        btnAdelante.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAdelanteActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnAdelante);
        btnAdelante.setBounds(270, 300, 39, 37);

        // Backward paging; Page Up reaches the same handler through the key post-processor.
        btnAtras.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/atras apagado.png"))); // NOI18N
        btnAtras.setIconTextGap(0);
        btnAtras.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/images/atras prendido.png"))); // NOI18N
        btnAtras.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/images/atras desactivado.png"))); // NOI18N
        btnAtras.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAtrasActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnAtras);
        btnAtras.setBounds(200, 300, 39, 37);

        // Saves the current toggle state to the user's .ini file in the OS-dependent directory.
        btnGrabar.setText("Grabar");
        btnGrabar.setPreferredSize(new Dimension(25, 25));
        btnGrabar.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnGrabarActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnGrabar);
        btnGrabar.setBounds(410, 10, 80, 25);

        btnMayus.setMaximumSize(new Dimension(35, 25));
        btnMayus.setMinimumSize(new Dimension(35, 25));
        btnMayus.setPreferredSize(new Dimension(35, 25));
        // A click has already changed the selected state before this listener runs.
        btnMayus.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnMayusActionPerformed(evt);
            }
        });
        jImagePanel1.add(btnMayus);
        btnMayus.setBounds(360, 10, 40, 25);

        getContentPane().add(jImagePanel1, java.awt.BorderLayout.CENTER);

        pnlTitlebar.setBackground(new java.awt.Color(0, 0, 0));
        pnlTitlebar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        pnlTitlebar.setMinimumSize(new java.awt.Dimension(500, 30));
        pnlTitlebar.setPreferredSize(new java.awt.Dimension(500, 30));

        jLabel6.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel6.setForeground(new java.awt.Color(204, 204, 204));
        jLabel6.setText("OPUS");

        jLabel7.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel7.setForeground(new java.awt.Color(255, 255, 255));
        jLabel7.setText("Software");

        jLabel8.setFont(new java.awt.Font("Arial", 0, 24)); // NOI18N
        jLabel8.setForeground(new java.awt.Color(204, 204, 204));
        jLabel8.setText("ERP");

        jButton6.setBackground(new java.awt.Color(153, 153, 153));
        jButton6.setFont(new java.awt.Font("Tahoma", 1, 10)); // NOI18N
        jButton6.setText("X");
        jButton6.setFocusable(false);
        jButton6.setIconTextGap(0);
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton6ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlTitlebarLayout = new javax.swing.GroupLayout(pnlTitlebar);
        pnlTitlebar.setLayout(pnlTitlebarLayout);
        // The flexible 216-pixel gap pushes the X button to the right edge of the title bar.
        pnlTitlebarLayout.setHorizontalGroup(
                pnlTitlebarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlTitlebarLayout.createSequentialGroup()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 83, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 216, Short.MAX_VALUE)
                .addComponent(jButton6)
                .addContainerGap())
                );
        pnlTitlebarLayout.setVerticalGroup(
                pnlTitlebarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlTitlebarLayout.createSequentialGroup()
                .addGroup(pnlTitlebarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(pnlTitlebarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(pnlTitlebarLayout.createSequentialGroup()
                .addComponent(jButton6)
                .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
                );

        getContentPane().add(pnlTitlebar, java.awt.BorderLayout.NORTH);

        // Sizes the dialog from preferred sizes: the 500x30 title bar above the 500x390 panel,
        // matching the 500x420 minimum.
        pack();
    }

	private void txtDesdeActionPerformed(ActionEvent evt)
	{
	}

	private void btnBuscarActionPerformed(ActionEvent evt)
	{
		cargoGrilla();
	}

	private void btnSeleccionarActionPerformed(ActionEvent evt)
	{
		selectItem();
	}

    /**
     * Takes the key in column 0 of the selected row. With no row selected getSelectedRow is -1,
     * nothing happens and the dialog stays open.
     */
    private void selectItem()
    {
        int fila = grdHelp.getSelectedRow();
        if (fila >= 0)
        {
            reg = new String[1];
            reg[0] = (String) mgd.getValueAt(fila, 0);
            dispose();
        }
    }

	private void btnCancelarActionPerformed(ActionEvent evt)
	{
		// Clearing reg makes getSelection return null.
		reg = null;
		dispose();
	}

	/**
	 * Pages backwards from the first key on screen: objes[0][0] goes in the slot where cargoGrilla
	 * sends an empty string, and an empty string replaces the "Buscar desde" text. The guard needs
	 * a completed search and at least one row, because objes is null after a search with no
	 * matches.
	 */
	private void btnAtrasActionPerformed(ActionEvent evt)
	{
		try
		{
			if (registros != null && mgd.getRowCount() > 0)
			{
				registros = ctrl.getRegistrosAyudaAtras(tabla, params.getShortName(), (String) objes[0][0], "", txtPatron.getText(), tbus, 10, key, largo);
				setGridData();
			}
		} catch (Exception ex)
		{
			OpusErrorTraceDialog.showErrorDialog(ex);
		}
	}

	/**
	 * Copies each record's getClave into column 0 of a fresh objes and reloads the model. When
	 * registros is null or empty nothing changes, so pressing forward on the final page keeps
	 * showing that page with objes untouched.
	 */
	private void setGridData()
	{
		if (registros != null && registros.getRegistros().size() > 0)
		{
			objes = new Object[registros.getRegistros().size()][1];
			for (int i = 0; i < registros.getRegistros().size(); i++)
			{
				objes[i][0] = registros.getRegistros().get(i).getClave();
			}
			mgd.setDataVector(objes, columns);
			setProperties();
		}
	}

	/**
	 * Runs after each reload in setGridData so column 0 keeps the TableStringRenderer.
	 */
	private void setProperties()
	{
		TableColumn tcol0 = grdHelp.getColumnModel().getColumn(0);
		tcol0.setCellRenderer(new TableStringRenderer());
	}

	/**
	 * Pages forwards from the last key on screen: with 10 rows shown, getRowCount() - 1 is 9 and
	 * objes[9][0] is sent as the anchor.
	 */
	private void btnAdelanteActionPerformed(ActionEvent evt)
	{
		try
		{
			if (registros != null && mgd.getRowCount() > 0)
			{
				registros = ctrl.getRegistrosAyudaAdelante(tabla, params.getShortName(), (String) objes[mgd.getRowCount() - 1][0], "", txtPatron.getText(), tbus, 10, key, largo);
				setGridData();
			}
		} catch (Exception ex)
		{
			OpusErrorTraceDialog.showErrorDialog(ex);
		}
	}

	private void grdHelpMouseClicked(java.awt.event.MouseEvent evt) {
		if(evt.getClickCount() == 2)
		{
			selectItem();
		}
	}

	private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)
	{
		dispose();
	}

	private void txtDesdeKeyPressed(java.awt.event.KeyEvent evt)
	{
	}

	private void formKeyPressed(java.awt.event.KeyEvent evt)
	{
	}

	/**
	 * A failed write is shown in the error dialog instead of propagating into the Swing event
	 * thread.
	 */
	private void btnGrabarActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{
			saveFileConfiguration();
		} catch (Exception ex)
		{
			OpusErrorTraceDialog.showErrorDialog(ex);
		}
	}

	/**
	 * Writes one line, "CaseConfiguration: TRUE" or "CaseConfiguration: FALSE", in the form
	 * searchFile parses. An existing file whose name contains the user's file name, ignoring case,
	 * is deleted first, and only the first such file.
	 */
	private void saveFileConfiguration() throws Exception {
		String path = "";
                    if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                        path = "C:\\Windows\\SIG\\";
                    } else if (System.getProperty("os.name").toLowerCase().contains("linux")) {
                        path = "/home/opus/bin/";
                    }
                    File pfile = new File(path);
                    File[] dires = pfile.listFiles();
                    if (dires == null) {
                        dires = new File[0];
                    }
                    for (File g : dires) {
                        if (g.getName().toLowerCase().contains("save case sensitive configuration " + params.getUser().toLowerCase() + ".ini")) {
                            g.delete();
                            break;
                        }
                    }
					FileWriter fw = new FileWriter(path + File.separator + "Save Case Sensitive Configuration " + params.getUser() + ".ini");
					// The button state, not mayusPressed, decides what is saved; the click handler
					// and the Ctrl+A handler keep the two equal.
					String conf = btnMayus.isSelected()?"TRUE":"FALSE";
					fw.write("CaseConfiguration: " + conf);
					fw.flush();
					fw.close();
					JOptionPane.showMessageDialog(this, "Configuración Guardada con exito", "Información", JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * The click has already toggled the button, so the field copies its new state before setMode
	 * updates the label and the fields.
	 */
	private void btnMayusActionPerformed(java.awt.event.ActionEvent evt)
	{
		mayusPressed = btnMayus.isSelected();
		setMode();
	}

	private void txtDesdeFocusLost(java.awt.event.FocusEvent evt)
	{
		txtPatron.requestFocus();
	}

	private void txtPatronFocusLost(java.awt.event.FocusEvent evt)
	{
		txtDesde.requestFocus();
	}

	/**
	 * Shows "A" when selected and "a" otherwise, and passes the same boolean to setDaVuelta on
	 * both search fields; searchFile applies the same two states at startup.
	 */
	private void setMode()
	{
		if (btnMayus.isSelected())
		{
			btnMayus.setText("A");
			txtDesde.setDaVuelta(true);
			txtPatron.setDaVuelta(true);
		} else
		{
			btnMayus.setText("a");
			txtDesde.setDaVuelta(false);
			txtPatron.setDaVuelta(false);
		}
	}

	/**
	 * Reuses the paging handlers with a synthetic ActionEvent that neither reads. Any key other
	 * than Page Down is treated as Page Up, which holds because the post-processor calls this only
	 * for those two keys.
	 */
	private void scrollData(KeyEvent evt)
	{
		if (evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
		{
			btnAdelanteActionPerformed(new ActionEvent(btnAdelante, 0, ""));
		} else
		{
			btnAtrasActionPerformed(new ActionEvent(btnAtras, 0, ""));
		}
	}

	/**
	 * Main de prueba
	 * @param args
	 */
	public static void main(String args[])
	{
		/* Set the Nimbus look and feel */
		try
		{
			// If Nimbus is not installed the loop finds nothing and the default look and feel
			// stays; each exception is only logged.
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
			{
				if ("Nimbus".equals(info.getName()))
				{
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex)
		{
			java.util.logging.Logger.getLogger(UsuariosHelp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex)
		{
			java.util.logging.Logger.getLogger(UsuariosHelp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex)
		{
			java.util.logging.Logger.getLogger(UsuariosHelp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex)
		{
			java.util.logging.Logger.getLogger(UsuariosHelp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
		}

		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					String server = "192.168.1.33:8080";
					String casePath = "/home/paquete/";
					String compania = "0000";
					String user = "USUARIO";
					String negocio = "124";
					String local = "99";
					String password = "<password>";
					// Test parameters for a manual run; the shortName is sent to the controller on
					// every request.
					OpusParameters params = new OpusParameters(server, casePath, compania, user, negocio, local, password);
					params.setShortName("EMPRESA DEMO");
					// A null parent goes to the JDialog constructor, where largo 0 gives
					// 50-character fields; the returned key is discarded.
					UsuariosHelp.getSelection(null, true, params, "MAE", 0, 0);
				} catch (Exception ex)
				{
					OpusErrorTraceDialog.showErrorDialog(ex);
				}
			}
		});
	}

    private javax.swing.JButton btnAdelante;
    private javax.swing.JButton btnAtras;
    private javax.swing.JButton btnGrabar;
    private javax.swing.JButton btnBuscar;
    private javax.swing.JButton btnCancelar;
    /**
     * Its selected state is what setMode and saveFileConfiguration read; its text shows "A" or
     * "a".
     */
    private javax.swing.JToggleButton btnMayus;
    private javax.swing.JButton btnSeleccionar;
    private javax.swing.JTable grdHelp;
    private javax.swing.JButton jButton6;
    private JImagePanel jImagePanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pnlTitlebar;
    private opus.ui.components.JOpusText txtDesde;
    private opus.ui.components.JOpusText txtPatron;
}
