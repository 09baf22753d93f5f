/*
 * Stand-in for the company framework: a JOpusText that takes digits only.
 */
package opus.ui.components;

public class JOpusInteger extends JOpusText
{

    @Override
    protected boolean acepta(String text)
    {
        return text.chars().allMatch(Character::isDigit);
    }
}
