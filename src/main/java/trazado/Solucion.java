package trazado;

/**
 * The programmer's solution of an EDT detail: the id of its notes memo, the dato and whether the
 * detail is closed.
 */
public class Solucion {

    private final String obsId;
    private final String dato;
    private final boolean cerrada;

    public Solucion(String obsId, String dato, boolean cerrada) {
        this.obsId = obsId;
        this.dato = dato;
        this.cerrada = cerrada;
    }

    public String getObsId() {
        return obsId;
    }

    public String getDato() {
        return dato;
    }

    public boolean isCerrada() {
        return cerrada;
    }
}
