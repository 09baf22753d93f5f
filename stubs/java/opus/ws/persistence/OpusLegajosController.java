/*
 * Stand-in for the company framework's client of the web-service server for legajos. The
 * programs only hand it to VisorAdjuntos.
 */
package opus.ws.persistence;

import opus.domain.OpusParameters;

public class OpusLegajosController
{

    public OpusLegajosController(OpusParameters params)
    {
    }
}
