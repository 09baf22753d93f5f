/*
 * Stand-in for the company framework: an EDT detail of a request item.
 */
package opus.domain.workflow;

public class WFDetalleEDT
{

    private String id;
    private String casoId;
    private String accion;
    private String descripcion;
    private String usuario;
    private String subOrden;
    private String sesion;
    private Boolean estaCerrada;
    private String observacionTXT;
    private String dato;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getCasoId()
    {
        return casoId;
    }

    public void setCasoId(String casoId)
    {
        this.casoId = casoId;
    }

    public String getAccion()
    {
        return accion;
    }

    public void setAccion(String accion)
    {
        this.accion = accion;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public void setDescripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    public String getUsuario()
    {
        return usuario;
    }

    public void setUsuario(String usuario)
    {
        this.usuario = usuario;
    }

    public String getSubOrden()
    {
        return subOrden;
    }

    public void setSubOrden(String subOrden)
    {
        this.subOrden = subOrden;
    }

    public String getSesion()
    {
        return sesion;
    }

    public void setSesion(String sesion)
    {
        this.sesion = sesion;
    }

    public Boolean getEstaCerrada()
    {
        return estaCerrada;
    }

    public void setEstaCerrada(Boolean estaCerrada)
    {
        this.estaCerrada = estaCerrada;
    }

    public String getObservacionTXT()
    {
        return observacionTXT;
    }

    public void setObservacionTXT(String observacionTXT)
    {
        this.observacionTXT = observacionTXT;
    }

    public String getDato()
    {
        return dato;
    }

    public void setDato(String dato)
    {
        this.dato = dato;
    }
}
