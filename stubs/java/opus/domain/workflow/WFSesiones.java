/*
 * Stand-in for the company framework: a work session of a request.
 */
package opus.domain.workflow;

import java.util.Date;

public class WFSesiones
{

    private String sesionId;
    private Date fechaSesion;
    private String horaInicial;
    private String horaFinal;
    private String tipoSesion;
    private String estadoSesion;
    private String agendaWebId;
    private String usuario1;
    private String usuario2;
    private String usuario3;
    private String usuario4;
    private String usuario5;

    public String getSesionId()
    {
        return sesionId;
    }

    public void setSesionId(String sesionId)
    {
        this.sesionId = sesionId;
    }

    public Date getFechaSesion()
    {
        return fechaSesion;
    }

    public void setFechaSesion(Date fechaSesion)
    {
        this.fechaSesion = fechaSesion;
    }

    public String getHoraInicial()
    {
        return horaInicial;
    }

    public void setHoraInicial(String horaInicial)
    {
        this.horaInicial = horaInicial;
    }

    public String getHoraFinal()
    {
        return horaFinal;
    }

    public void setHoraFinal(String horaFinal)
    {
        this.horaFinal = horaFinal;
    }

    public String getTipoSesion()
    {
        return tipoSesion;
    }

    public void setTipoSesion(String tipoSesion)
    {
        this.tipoSesion = tipoSesion;
    }

    public String getEstadoSesion()
    {
        return estadoSesion;
    }

    public void setEstadoSesion(String estadoSesion)
    {
        this.estadoSesion = estadoSesion;
    }

    public String getAgendaWebId()
    {
        return agendaWebId;
    }

    public void setAgendaWebId(String agendaWebId)
    {
        this.agendaWebId = agendaWebId;
    }

    public String getUsuario1()
    {
        return usuario1;
    }

    public void setUsuario1(String usuario1)
    {
        this.usuario1 = usuario1;
    }

    public String getUsuario2()
    {
        return usuario2;
    }

    public void setUsuario2(String usuario2)
    {
        this.usuario2 = usuario2;
    }

    public String getUsuario3()
    {
        return usuario3;
    }

    public void setUsuario3(String usuario3)
    {
        this.usuario3 = usuario3;
    }

    public String getUsuario4()
    {
        return usuario4;
    }

    public void setUsuario4(String usuario4)
    {
        this.usuario4 = usuario4;
    }

    public String getUsuario5()
    {
        return usuario5;
    }

    public void setUsuario5(String usuario5)
    {
        this.usuario5 = usuario5;
    }
}
