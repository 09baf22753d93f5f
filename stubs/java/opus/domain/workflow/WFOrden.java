/*
 * Stand-in for the company framework: a work request (order) with its hours, dates, items,
 * sessions, work plan and legajo.
 */
package opus.domain.workflow;

import java.util.ArrayList;
import java.util.Date;

public class WFOrden
{

    private String puntero;
    private String clienteId;
    private String clienteDsc;
    private String numTareaTXT;
    private int horasDesarrollo;
    private int horasTesting;
    private int horasTecnicos;
    private int horasImplementacion;
    private Double diasDesarrollo;
    private Double diasTesting;
    private Double diasTecnicos;
    private Double diasImplementacion;
    private Double diasTotales;
    private Date fechaAceptacionReque;
    private Date fechaFinDesReque;
    private Date fechaFinTestReque;
    private Date fechaFinalizacionReque;
    private ArrayList<WFItemsReq> listItemsReq;
    private ArrayList<WFSesiones> listSesiones;
    private ArrayList<WFSesionesAdicionales> listSesionesAdi;
    private WFLegajo legajo;

    public String getPuntero()
    {
        return puntero;
    }

    public void setPuntero(String puntero)
    {
        this.puntero = puntero;
    }

    public String getClienteId()
    {
        return clienteId;
    }

    public String getClienteDsc()
    {
        return clienteDsc;
    }

    public String getNumTareaTXT()
    {
        return numTareaTXT;
    }

    public int getHorasDesarrollo()
    {
        return horasDesarrollo;
    }

    public int getHorasTesting()
    {
        return horasTesting;
    }

    public int getHorasTecnicos()
    {
        return horasTecnicos;
    }

    public int getHorasImplementacion()
    {
        return horasImplementacion;
    }

    public Double getDiasDesarrollo()
    {
        return diasDesarrollo;
    }

    public Double getDiasTesting()
    {
        return diasTesting;
    }

    public Double getDiasTecnicos()
    {
        return diasTecnicos;
    }

    public Double getDiasImplementacion()
    {
        return diasImplementacion;
    }

    public Double getDiasTotales()
    {
        return diasTotales;
    }

    public Date getFechaAceptacionReque()
    {
        return fechaAceptacionReque;
    }

    public Date getFechaFinDesReque()
    {
        return fechaFinDesReque;
    }

    public Date getFechaFinTestReque()
    {
        return fechaFinTestReque;
    }

    public Date getFechaFinalizacionReque()
    {
        return fechaFinalizacionReque;
    }

    public ArrayList<WFItemsReq> getListItemsReq()
    {
        return listItemsReq;
    }

    public void setListItemsReq(ArrayList<WFItemsReq> listItemsReq)
    {
        this.listItemsReq = listItemsReq;
    }

    public ArrayList<WFSesiones> getListSesiones()
    {
        return listSesiones;
    }

    public void setListSesiones(ArrayList<WFSesiones> listSesiones)
    {
        this.listSesiones = listSesiones;
    }

    public ArrayList<WFSesionesAdicionales> getListSesionesAdi()
    {
        return listSesionesAdi;
    }

    public WFLegajo getLegajo()
    {
        return legajo;
    }
}
