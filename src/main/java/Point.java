/**
 * A point in pixels.
 */
public final class Point
{
    public int x;

    public int y;

    Point()
    {
    }

    Point(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
