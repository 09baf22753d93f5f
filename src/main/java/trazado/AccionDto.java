package trazado;

/**
 * An EDT action: its code and description. The combo of RowsEDT shows it as "101 - description".
 */
public class AccionDto {

    private final int id;
    private final String descripcion;

    public AccionDto(int id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    @Override
    public String toString() {
        return id + " - " + descripcion;
    }
}
