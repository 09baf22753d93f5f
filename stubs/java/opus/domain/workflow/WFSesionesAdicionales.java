/*
 * Stand-in for the company framework: a row of the work plan of a request.
 */
package opus.domain.workflow;

public class WFSesionesAdicionales
{

    private String sesionId;
    private String tipoId;
    private String tipoDsc;
    private Double horas;
    private String observacionTXT;

    public String getSesionId()
    {
        return sesionId;
    }

    public String getTipoId()
    {
        return tipoId;
    }

    public String getTipoDsc()
    {
        return tipoDsc;
    }

    public Double getHoras()
    {
        return horas;
    }

    public String getObservacionTXT()
    {
        return observacionTXT;
    }
}
