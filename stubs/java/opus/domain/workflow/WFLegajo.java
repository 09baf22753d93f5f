/*
 * Stand-in for the company framework: the legajo (file) of a request, made of chapters.
 */
package opus.domain.workflow;

import java.util.ArrayList;

public class WFLegajo
{

    private ArrayList<WFLegajoCapitulo> capitulos = new ArrayList<>();

    public ArrayList<WFLegajoCapitulo> getCapitulos()
    {
        return capitulos;
    }
}
