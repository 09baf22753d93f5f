/*
 * Stand-in for the company framework: an item (case) of a request with its EDT details.
 */
package opus.domain.workflow;

import java.util.ArrayList;

public class WFItemsReq
{

    private String itemId;
    private String tituloTarea;
    private ArrayList<WFDetalleEDT> listDetalleEDT;

    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public String getTituloTarea()
    {
        return tituloTarea;
    }

    public ArrayList<WFDetalleEDT> getListDetalleEDT()
    {
        return listDetalleEDT;
    }

    public void setListDetalleEDT(ArrayList<WFDetalleEDT> listDetalleEDT)
    {
        this.listDetalleEDT = listDetalleEDT;
    }

    @Override
    public String toString()
    {
        return itemId + " - " + tituloTarea;
    }
}
