/**
 * Turns map pixels into screen pixels.
 */
public interface Camera
{
    public void toScreen(Point point);

    public void toScreenRect(Rect rect);
}
