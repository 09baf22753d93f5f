/*
 * Stand-in for the company framework's client of the web-service server: reads and saves the
 * tracing of a request in the stand-in's data file (see ServidorDatos).
 */
package opus.ws.persistence;

import opus.domain.OpusParameters;
import opus.domain.workflow.WFDetalleEDT;
import opus.domain.workflow.WFItemsReq;
import opus.domain.workflow.WFOrden;
import opus.domain.workflow.WFOrdenes;

public class OpusWorkflowController
{

    public OpusWorkflowController(OpusParameters params)
    {
    }

    /**
     * The orders whose puntero is the one given: that order, or none.
     */
    public WFOrdenes getRequerimientos(String puntero) throws Exception
    {
        WFOrdenes ordenes = new WFOrdenes();
        WFOrden orden = ServidorDatos.leer().orden(puntero);
        if (orden != null)
        {
            ordenes.getOrdenes().add(orden);
        }
        return ordenes;
    }

    /**
     * An order sent with its sessions replaces the stored sessions and, for each item, its list of
     * details. An order sent without sessions carries only the notes id, dato and Cerrada of each
     * detail, which are set on the stored detail with the same item id and detail id.
     */
    public void setTrazado(WFOrdenes ordenes) throws Exception
    {
        ServidorDatos datos = ServidorDatos.leer();
        for (WFOrden enviada : ordenes.getOrdenes())
        {
            WFOrden guardada = datos.orden(enviada.getPuntero());
            if (guardada == null)
            {
                throw new Exception("No existe el requerimiento " + enviada.getPuntero());
            }
            if (enviada.getListSesiones() != null)
            {
                guardada.setListSesiones(enviada.getListSesiones());
            }
            for (WFItemsReq item : enviada.getListItemsReq())
            {
                WFItemsReq itemGuardado = buscarItem(guardada, item.getItemId());
                if (itemGuardado != null && enviada.getListSesiones() != null)
                {
                    itemGuardado.setListDetalleEDT(item.getListDetalleEDT());
                }
                else if (itemGuardado != null)
                {
                    for (WFDetalleEDT detalle : item.getListDetalleEDT())
                    {
                        for (WFDetalleEDT detalleGuardado : itemGuardado.getListDetalleEDT())
                        {
                            if (detalleGuardado.getId().equals(detalle.getId()))
                            {
                                detalleGuardado.setObservacionTXT(detalle.getObservacionTXT());
                                detalleGuardado.setDato(detalle.getDato());
                                detalleGuardado.setEstaCerrada(detalle.getEstaCerrada());
                            }
                        }
                    }
                }
            }
        }
        datos.grabar();
    }

    private WFItemsReq buscarItem(WFOrden orden, String itemId)
    {
        for (WFItemsReq item : orden.getListItemsReq())
        {
            if (item.getItemId().equals(itemId))
            {
                return item;
            }
        }
        return null;
    }
}
