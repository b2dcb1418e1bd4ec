import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entity drawn from one image that moves by speed in one of eight directions, 0 up and
 * clockwise, and can head for the points of a path.
 */
public abstract class Sprite
    extends Entity
{
    public static final int MAX_SPEED = 5;

    // The heading for each step in x and y, from -1 to 1, indexed (dy + 1) * 3 + (dx + 1).
    private static final int[] STEP_DIRECTIONS = {7, 0, 1, 6, -1, 2, 5, 4, 3};

    protected Image image;

    protected boolean showSprite    = true;

    protected int speed;

    protected int minSpeed          = 0;

    protected int direction;

    protected Vector path;

    protected int pathIndex;

    protected Camera camera;

    protected int state;

    protected int radius;

    protected int weight;

    // The point the sprite heads for, or null.
    protected Point target;

    public void setState(int state)
    {
        this.state = state;
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public void reset()
    {
        this.speed = this.minSpeed;
        this.direction = 0;
        this.pathIndex = 0;
    }

    public int getSpeed()
    {
        return (this.speed);
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public void setImage(Image image)
    {
        this.image = image;
        setSize(image.getWidth(), image.getHeight());
    }

    /**
     * Writes the sprite's center into p.
     */
    public void setCenter(Point p)
    {
        p.x = this.position.x + (this.size.x / 2);
        p.y = this.position.y + (this.size.y / 2);
    }

    /**
     * Puts the top-left at p less offset on both axes.
     */
    public void setPosition(Point p, int offset)
    {
        this.position.x = p.x - offset;
        this.position.y = p.y - offset;
    }

    public int getSize()
    {
        return (this.size.x);
    }

    public void moveTo(int x, int y)
    {
        this.target = new Point(x, y);
    }

    /**
     * Turns to the one of the eight directions that points nearest toward the target.
     */
    public void advance()
    {
        if (this.target == null)
        {
            return;
        }

        int dx = this.target.x - this.position.x;
        int dy = this.target.y - this.position.y;

        // An axis counts when it holds at least two fifths of the other, about tan(22.5).
        int stepX = (Math.abs(dx) * 5 > Math.abs(dy) * 2) ? (dx > 0 ? 1 : -1) : 0;
        int stepY = (Math.abs(dy) * 5 > Math.abs(dx) * 2) ? (dy > 0 ? 1 : -1) : 0;

        int direction = STEP_DIRECTIONS[(stepY + 1) * 3 + (stepX + 1)];

        // On the target itself the heading stays.
        if (direction >= 0)
        {
            this.direction = direction;
        }
    }

    /**
     * True when there is no target yet or the sprite is within one move, 2 x speed, of it.
     */
    public boolean canTurn()
    {
        if (this.target == null)
        {
            return (true);
        }

        int reach = 2 * this.speed;

        return (Math.abs(this.target.x - this.position.x) <= reach &&
            Math.abs(this.target.y - this.position.y) <= reach);
    }

    public void paint(Graphics g)
    {
        if (this.showSprite)
        {
            Point screenPos = new Point(this.position.x, this.position.y);

            // Translate the sprites position.
            if (this.camera != null)
            {
                this.camera.toScreen(screenPos);
            }

            g.drawImage(this.image, screenPos.x, screenPos.y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
