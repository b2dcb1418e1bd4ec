/*
 * Fills a rect or one pixel in a colour, and draws random integers from one shared generator.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawing helpers.
 */
public final class Draw
{
    private static final Random RANDOM = new Random();

    public static void drawRect(Graphics g, Rect rect, int color)
    {
        g.setColor(color);
        g.fillRect(rect.left, rect.top, rect.getWidth(), rect.getHeight());
    }

    public static void drawPixel(Graphics g, int x, int y, int color)
    {
        g.setColor(color);
        g.fillRect(x, y, 1, 1);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int random(int min, int max)
    {
        // The bound max - min + 1 makes max reachable: random(2, 4) gives 2, 3 or 4.
        return (min + RANDOM.nextInt(max - min + 1));
    }
}
