/**
 * A rectangle by its edges. The width and height are right - left and bottom - top.
 */
public final class Rect
{
    public int left;

    public int top;

    public int right;

    public int bottom;

    Rect()
    {
    }

    Rect(int left, int top, int right, int bottom)
    {
        setBounds(left, top, right, bottom);
    }

    public void setBounds(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getWidth()
    {
        return (this.right - this.left);
    }

    public int getHeight()
    {
        return (this.bottom - this.top);
    }

    /**
     * Sets this rect to the overlap of a and b, edges inclusive, and tells whether there is one.
     */
    public boolean intersects(Rect a, Rect b)
    {
        setBounds(Math.max(a.left, b.left), Math.max(a.top, b.top),
            Math.min(a.right, b.right), Math.min(a.bottom, b.bottom));

        return (this.left <= this.right && this.top <= this.bottom);
    }
}
