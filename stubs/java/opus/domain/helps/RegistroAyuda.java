/*
 * Stand-in for the company framework: one key returned by a lookup.
 */
package opus.domain.helps;

public class RegistroAyuda
{

    private final String clave;

    public RegistroAyuda(String clave)
    {
        this.clave = clave;
    }

    public String getClave()
    {
        return clave;
    }
}
