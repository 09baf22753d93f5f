/*
 * Stand-in for the company framework's client of the web-service server: the memos (HTML texts),
 * kept in the stand-in's data file (see ServidorDatos).
 */
package opus.ws.persistence;

import opus.domain.OpusParameters;

public class MemoControllerNew
{

    public MemoControllerNew(OpusParameters params)
    {
    }

    /**
     * The HTML of the memo, "" when there is none.
     */
    public String getMemoOpus(String id) throws Exception
    {
        return ServidorDatos.leer().memos.getOrDefault(id, "");
    }

    /**
     * Saves the HTML as the memo id, or as a new memo when id is empty, and returns the memo's id.
     */
    public String setMemoOpus(String id, String html) throws Exception
    {
        ServidorDatos datos = ServidorDatos.leer();
        String memoId = id;
        if (memoId == null || memoId.isEmpty())
        {
            long ultimo = 0;
            for (String clave : datos.memos.keySet())
            {
                ultimo = Math.max(ultimo, Long.parseLong(clave));
            }
            memoId = String.format("%012d", ultimo + 1);
        }
        datos.memos.put(memoId, html);
        datos.grabar();
        return memoId;
    }
}
