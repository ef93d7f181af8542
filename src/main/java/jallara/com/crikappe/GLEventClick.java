/*
 * Callback that a Gui_GlButton calls with itself when a touch hits it.
 */
package jallara.com.crikappe;

public interface GLEventClick 
{
    public void ClickEvent(Gui_GlButton w);

}
