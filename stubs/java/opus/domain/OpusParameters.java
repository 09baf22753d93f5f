/*
 * Stand-in for the company framework: the connection parameters of a session.
 * It only holds the values; no server is contacted through them.
 */
package opus.domain;

public class OpusParameters
{

    private final String server;
    private final String casePath;
    private final String compania;
    private final String user;
    private final String negocio;
    private final String local;
    private final String password;
    private String shortName = "";
    private String tty = "";
    private boolean artNum;
    private int lart;
    private String tipoServWS = "";

    public OpusParameters(String server, String casePath, String compania, String user, String negocio, String local, String password)
    {
        this.server = server;
        this.casePath = casePath;
        this.compania = compania;
        this.user = user;
        this.negocio = negocio;
        this.local = local;
        this.password = password;
    }

    public String getUser()
    {
        return user;
    }

    public String getEnterprise()
    {
        return compania;
    }

    public String getEntDescription()
    {
        return shortName;
    }

    public String getShortName()
    {
        return shortName;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public String getTerminal()
    {
        return tty;
    }

    public void setTty(String tty)
    {
        this.tty = tty;
    }

    public void setArtNum(boolean artNum)
    {
        this.artNum = artNum;
    }

    public void setLart(int lart)
    {
        this.lart = lart;
    }

    public void setTipoServWS(String tipoServWS)
    {
        this.tipoServWS = tipoServWS;
    }
}
