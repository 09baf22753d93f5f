/*
 * Stand-in for the web-service server: its data, kept in one JSON file instead of on the server.
 * The file is stubs/datos/servidor.json, or the one named by the system property opus.datos. It
 * holds tables (table -> key -> description), memos (id -> HTML) and the orders. Every call reads
 * the file again, and every change writes it back.
 */
package opus.ws.persistence;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import opus.domain.workflow.WFOrden;

class ServidorDatos
{

    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").setPrettyPrinting().disableHtmlEscaping().create();

    TreeMap<String, TreeMap<String, String>> tablas = new TreeMap<>();
    HashMap<String, String> memos = new HashMap<>();
    ArrayList<WFOrden> ordenes = new ArrayList<>();

    private static Path archivo()
    {
        return Paths.get(System.getProperty("opus.datos", "stubs/datos/servidor.json"));
    }

    static synchronized ServidorDatos leer() throws IOException
    {
        return GSON.fromJson(Files.readString(archivo(), StandardCharsets.UTF_8), ServidorDatos.class);
    }

    void grabar() throws IOException
    {
        synchronized (ServidorDatos.class)
        {
            Files.writeString(archivo(), GSON.toJson(this), StandardCharsets.UTF_8);
        }
    }

    TreeMap<String, String> tabla(String tabla)
    {
        return tablas.getOrDefault(tabla, new TreeMap<>());
    }

    WFOrden orden(String puntero)
    {
        for (WFOrden orden : ordenes)
        {
            if (orden.getPuntero().equals(puntero))
            {
                return orden;
            }
        }
        return null;
    }
}
