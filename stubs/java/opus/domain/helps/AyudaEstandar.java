/*
 * Stand-in for the company framework: one page of keys returned by a lookup.
 */
package opus.domain.helps;

import java.util.ArrayList;

public class AyudaEstandar
{

    private final ArrayList<RegistroAyuda> registros = new ArrayList<>();

    public ArrayList<RegistroAyuda> getRegistros()
    {
        return registros;
    }
}
