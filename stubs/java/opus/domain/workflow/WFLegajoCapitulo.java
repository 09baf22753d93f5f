/*
 * Stand-in for the company framework: a chapter of a legajo; its registros are the names of
 * its documents.
 */
package opus.domain.workflow;

import java.util.ArrayList;

public class WFLegajoCapitulo
{

    private String capituloId;
    private ArrayList<String> registros = new ArrayList<>();

    public String getCapituloId()
    {
        return capituloId;
    }

    public ArrayList<String> getRegistros()
    {
        return registros;
    }
}
