import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Something with a position and a size in map pixels that can paint itself, and the entities it
 * holds.
 */
public abstract class Entity
{
    protected Point position        = new Point();

    protected Point size            = new Point();

    protected Vector entities       = new Vector();

    public void setSize(int width, int height)
    {
        this.size.x = width;
        this.size.y = height;
    }

    public int getPixelWidth()
    {
        return (this.size.x);
    }

    public int getPixelHeight()
    {
        return (this.size.y);
    }

    /**
     * Fills bounds with the entity's box, its last pixel inclusive.
     */
    public void updateBounds(Rect bounds)
    {
        bounds.setBounds(this.position.x, this.position.y,
            this.position.x + this.size.x - 1, this.position.y + this.size.y - 1);
    }

    public abstract void paint(Graphics g);
}
