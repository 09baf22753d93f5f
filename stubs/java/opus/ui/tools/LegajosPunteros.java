/*
 * Stand-in for the company framework's legajo window: lists the chapters of the legajo of an
 * expediente, each with its documents, as the server stand-in holds them.
 */
package opus.ui.tools;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import opus.domain.OpusParameters;
import opus.domain.workflow.WFLegajoCapitulo;
import opus.domain.workflow.WFOrden;
import opus.ws.persistence.OpusWorkflowController;

public class LegajosPunteros extends JFrame
{

    public LegajosPunteros(OpusParameters params, String expediente) throws Exception
    {
        super("Legajo " + expediente);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        DefaultMutableTreeNode raiz = new DefaultMutableTreeNode(expediente);
        for (WFOrden orden : new OpusWorkflowController(params).getRequerimientos(expediente).getOrdenes())
        {
            for (WFLegajoCapitulo capitulo : orden.getLegajo().getCapitulos())
            {
                DefaultMutableTreeNode nodo = new DefaultMutableTreeNode(capitulo.getCapituloId());
                for (String documento : capitulo.getRegistros())
                {
                    nodo.add(new DefaultMutableTreeNode(documento));
                }
                raiz.add(nodo);
            }
        }
        JTree arbol = new JTree(raiz);
        for (int i = 0; i < arbol.getRowCount(); i++)
        {
            arbol.expandRow(i);
        }
        add(new JScrollPane(arbol), BorderLayout.CENTER);
        setSize(new Dimension(400, 400));
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
