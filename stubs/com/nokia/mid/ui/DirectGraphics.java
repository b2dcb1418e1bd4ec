/*
 * Stand-in for Nokia's DirectGraphics, which no registry serves: only what Tile calls. It draws
 * for real through MIDP 2.0's Graphics.drawRegion. Rotations turn counter-clockwise.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
    public static final int FLIP_HORIZONTAL = 1;

    public static final int FLIP_VERTICAL = 2;

    public static final int ROTATE_90 = 90;

    public static final int ROTATE_180 = 180;

    public static final int ROTATE_270 = 270;

    private final Graphics graphics;

    DirectGraphics(Graphics graphics)
    {
        this.graphics = graphics;
    }

    /**
     * Draws the image turned or mirrored by manipulation, 0 for as it is, placed by anchor.
     */
    public void drawImage(Image image, int x, int y, int anchor, int manipulation)
    {
        int transform = Sprite.TRANS_NONE;

        // MIDP turns clockwise, so a counter-clockwise turn is the opposite one.
        switch (manipulation)
        {
            case FLIP_HORIZONTAL:
                transform = Sprite.TRANS_MIRROR;
                break;
            case FLIP_VERTICAL:
                transform = Sprite.TRANS_MIRROR_ROT180;
                break;
            case ROTATE_90:
                transform = Sprite.TRANS_ROT270;
                break;
            case ROTATE_180:
                transform = Sprite.TRANS_ROT180;
                break;
            case ROTATE_270:
                transform = Sprite.TRANS_ROT90;
                break;
        }

        this.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform,
            x, y, anchor);
    }
}
