/*
 * Stand-in for the company framework: the orders sent to or returned by the workflow server.
 */
package opus.domain.workflow;

import java.util.ArrayList;

public class WFOrdenes
{

    private final ArrayList<WFOrden> ordenes = new ArrayList<>();

    public ArrayList<WFOrden> getOrdenes()
    {
        return ordenes;
    }
}
