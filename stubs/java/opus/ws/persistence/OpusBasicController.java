/*
 * Stand-in for the company framework's client of the web-service server: key descriptions and
 * key lookups, answered from the stand-in's data file (see ServidorDatos).
 */
package opus.ws.persistence;

import java.util.ArrayList;
import java.util.NavigableMap;

import opus.domain.OpusParameters;
import opus.domain.helps.AyudaEstandar;
import opus.domain.helps.RegistroAyuda;

public class OpusBasicController
{

    private final OpusParameters params;

    public OpusBasicController(OpusParameters params)
    {
        this.params = params;
    }

    public OpusParameters getParams()
    {
        return params;
    }

    /**
     * The description of the key in the table, or null when the key is not there.
     */
    public String getDescripcionDeClave(String tabla, String clave, String mascara, String formato) throws Exception
    {
        return ServidorDatos.leer().tabla(tabla).get(clave);
    }

    /**
     * Up to cantidad keys, in key order, that contain patron: after ultimaClave when it is given,
     * else from desde on.
     */
    public AyudaEstandar getRegistrosAyudaAdelante(String tabla, String empresa, String ultimaClave, String desde, String patron, String tbus, int cantidad, Integer key, Integer largo) throws Exception
    {
        NavigableMap<String, String> claves = ServidorDatos.leer().tabla(tabla);
        claves = ultimaClave.isEmpty() ? claves.tailMap(desde, true) : claves.tailMap(ultimaClave, false);
        AyudaEstandar ayuda = new AyudaEstandar();
        for (String clave : claves.keySet())
        {
            if (ayuda.getRegistros().size() == cantidad)
            {
                break;
            }
            if (clave.contains(patron))
            {
                ayuda.getRegistros().add(new RegistroAyuda(clave));
            }
        }
        return ayuda;
    }

    /**
     * Up to cantidad keys that contain patron and come before ultimaClave, in key order.
     */
    public AyudaEstandar getRegistrosAyudaAtras(String tabla, String empresa, String ultimaClave, String desde, String patron, String tbus, int cantidad, Integer key, Integer largo) throws Exception
    {
        ArrayList<RegistroAyuda> anteriores = new ArrayList<>();
        for (String clave : ServidorDatos.leer().tabla(tabla).headMap(ultimaClave, false).descendingKeySet())
        {
            if (anteriores.size() == cantidad)
            {
                break;
            }
            if (clave.contains(patron))
            {
                anteriores.add(0, new RegistroAyuda(clave));
            }
        }
        AyudaEstandar ayuda = new AyudaEstandar();
        ayuda.getRegistros().addAll(anteriores);
        return ayuda;
    }
}
