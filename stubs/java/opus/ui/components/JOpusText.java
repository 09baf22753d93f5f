/*
 * Stand-in for the company framework: a text field that refuses input past setMaxCharacters and,
 * with setDaVuelta(true), turns typed letters to upper case.
 */
package opus.ui.components;

import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JOpusText extends JFormattedTextField
{

    private int maxCharacters = Integer.MAX_VALUE;
    private boolean daVuelta;

    public JOpusText()
    {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter()
        {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException
            {
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException
            {
                String nuevo = text == null ? "" : text;
                if (fb.getDocument().getLength() - length + nuevo.length() <= maxCharacters && acepta(nuevo))
                {
                    super.replace(fb, offset, length, nuevo, attrs);
                }
            }
        });
    }

    /**
     * Whether the text may go into the field; every text by default.
     */
    protected boolean acepta(String text)
    {
        return true;
    }

    public void setMaxCharacters(int maxCharacters)
    {
        this.maxCharacters = maxCharacters;
    }

    public void setDaVuelta(boolean daVuelta)
    {
        this.daVuelta = daVuelta;
    }

    @Override
    protected void processKeyEvent(KeyEvent e)
    {
        if (daVuelta && e.getID() == KeyEvent.KEY_TYPED)
        {
            e.setKeyChar(Character.toUpperCase(e.getKeyChar()));
        }
        super.processKeyEvent(e);
    }
}
