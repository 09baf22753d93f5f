/*
 * Stand-in for the company framework: a date chooser showing dd/MM/yyyy.
 */
package opus.ui.components;

import com.toedter.calendar.JDateChooser;

public class JOpusCalendar extends JDateChooser
{

    public JOpusCalendar()
    {
        setDateFormatString("dd/MM/yyyy");
    }
}
