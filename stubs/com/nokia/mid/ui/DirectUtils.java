/*
 * Stand-in for Nokia's DirectUtils, which no registry serves: only what Tile calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;

public class DirectUtils
{
    public static DirectGraphics getDirectGraphics(Graphics g)
    {
        return (new DirectGraphics(g));
    }
}
