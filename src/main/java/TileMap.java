/*
 * Holds a grid of Tile references and also serves as the camera for the scene. centerOn feeds
 * clampCamera, which limits and optionally snaps the scroll and stores it negated in position.
 * toScreen and toScreenRect then add that position and the viewport origin to turn world
 * coordinates into screen ones. paint draws only the tiles covering the viewport, clipped to it,
 * then paints each entity whose bounds meet the visible world rectangle. setup must run before
 * tiles are set or painted.
 */
import javax.microedition.lcdui.Graphics;

public final class TileMap
    extends Entity
    implements Camera
{
    /**
     * Scratch rectangles reused on every paint to cull entities.
     */
    Rect viewBounds                 = new Rect();

    Rect entityBounds               = new Rect();

    Rect collisionBox               = new Rect();

    protected Tile[][] tiles;

    protected int numCols;

    protected int numRows;

    protected int tileWidth;

    protected int tileHeight;

    protected Rect viewport;

    /**
     * World y of a horizontal line that clampCamera snaps the view to.
     */
    private int cameraY;

    TileMap()
    {
        this.position = new Point();
        this.viewport = new Rect();
    }

    public void setup(int numCols, int numRows, int tileWidth, int tileHeight)
    {
        // Indexed [row][col]. Calling setup again drops all earlier tiles, and the size becomes
        // the map's pixel extent.
        this.tiles              = new Tile[numRows][numCols];
        this.numCols            = numCols;
        this.numRows            = numRows;
        this.tileWidth          = tileWidth;
        this.tileHeight         = tileHeight;

        setSize(this.numCols * this.tileWidth, this.numRows * this.tileHeight);
    }

    public void setViewport(int x, int y, int width, int height)
    {
        this.viewport.setBounds(x, y, width, height);
    }

    public void setTile(int col, int row, Tile tile)
    {
        this.tiles[row][col] = tile;
    }

    public Tile getTile(int col, int row)
    {
        return (this.tiles[row][col]);
    }

    public int getColumns()
    {
        return (this.numCols);
    }

    public int getRows()
    {
        return (this.numRows);
    }

    public void centerOn(Point point)
    {
        // Puts the point at the viewport's middle; x 500 in a 240-wide viewport asks for scroll
        // 380 before clamping.
        int x = point.x - (this.viewport.getWidth() / 2);
        int y = point.y - (this.viewport.getHeight() / 2);

        clampCamera(x, y);
    }

    public void toScreen(Point point)
    {
        // position holds the negated scroll, so with scroll 100 and viewport.left 0, world x 130
        // becomes screen x 30.
        point.x += this.position.x + this.viewport.left;
        point.y += this.position.y + this.viewport.top;
    }

    public void toScreenRect(Rect rect)
    {
        int dx = this.position.x + this.viewport.left;
        int dy = this.position.y + this.viewport.top;

        rect.setBounds(rect.left + dx, rect.top + dy, rect.right + dx, rect.bottom + dy);
    }

    public int toColumn(int x)
    {
        // Integer division, so pixels 0 to tileWidth - 1 map to column 0.
        return (x / this.tileWidth);
    }

    public int toRow(int y)
    {
        return (y / this.tileHeight);
    }

    public Point tileToPixel(int col, int row)
    {
        return (new Point(col * this.tileWidth, row * this.tileHeight));
    }

    public void setCameraY(int y)
    {
        this.cameraY = y;
    }

    public void clampCamera(int x, int y)
    {
        if (x < 0)
        {
            x = 0;
        }

        else if (x > (getPixelWidth() - this.viewport.getWidth()))
        {
            // Past the far edge the scroll becomes one below the largest full-view value; a
            // 600-pixel map with a 240 viewport gives 359.
            x = getPixelWidth() - this.viewport.getWidth() - 1;
        }

        if (y < 0)
        {
            y = 0;
        }

        else if (y > (getPixelHeight() - this.viewport.getHeight()))
        {
            y = getPixelHeight() - this.viewport.getHeight() - 1;
        }

        else if (this.viewport.getHeight() > ((this.tileHeight*2)+20))
        {
            // Snap the view to the camera line when it is close to it.
            if (y < (this.cameraY - (this.viewport.getHeight())/2) &&
                y > (this.cameraY - (this.viewport.getHeight())))
            {
                // Snapping runs only for views taller than two tiles plus 20 pixels. With height
                // 200 and cameraY 1000, y 850 snaps to 800 so the view's bottom meets the line,
                // and y 950 snaps to 1000 so its top does.
                y = this.cameraY - this.viewport.getHeight();
            }

            else if (y >= (this.cameraY - (this.viewport.getHeight()/2)) &&
                     y < this.cameraY)
            {
                y = this.cameraY;
            }
        }

        // Move the camera if the position has changed.
        if (this.position.x != -x || this.position.y != -y)
        {
            // Stored negated, the form toScreen and paint read.
            this.position.x     = -x;
            this.position.y     = -y;
         }
    }

    public void paint(Graphics g)
    {
        Rect clipRect   = new Rect();

        int offsetX     = -this.position.x;
        int offsetY     = -this.position.y;

        // These give the first visible column and row, and the lines below give the pixel offset
        // into them. For example, tileWidth 60 and scroll 130 give column 2, drawn from x -10,
        // then 50, 110 and so on while x stays within the viewport width.
        int clipCol     = offsetX / this.tileWidth;
        int clipRow     = offsetY / this.tileHeight;

        int startCol    = clipCol;

        int paintPosX   = !Tile.DEBUG_MODE ? offsetX % this.tileWidth : 0;
        int paintPosY   = !Tile.DEBUG_MODE ? offsetY % this.tileHeight : 0;

        clipRect.left   = -paintPosX;
        clipRect.top    = -paintPosY;
        clipRect.right  = this.viewport.getWidth() - 1;
        clipRect.bottom = this.viewport.getHeight() - 1;

        int customClipWidth         = g.getClipWidth();
        int customClipHeight        = g.getClipHeight();

        // Restricts tile drawing to the viewport; the saved clip size is restored afterwards,
        // anchored at the origin.
        g.setClip(this.viewport.left, this.viewport.top, this.viewport.getWidth(), this.viewport.getHeight());
        g.clipRect(this.viewport.left, this.viewport.top, this.viewport.getWidth(), this.viewport.getHeight());

        for (int y = clipRect.top; y <= clipRect.bottom; y += this.tileHeight)
        {
            clipCol = startCol;

            for (int x = clipRect.left; x <= clipRect.right; x += this.tileWidth)
            {
                // Indexes the grid directly, so the scroll must stay inside the map as clampCamera
                // keeps it, and every cell reached must hold a Tile.
                Tile tile = this.tiles[clipRow][clipCol];

                tile.draw(g, x, y);

                clipCol++;
            }

            clipRow++;
        }

        g.setClip(0, 0, customClipWidth, customClipHeight);
        g.clipRect(0, 0, customClipWidth, customClipHeight);

        // Paint the entities which might be visible at this point.
        this.viewBounds.setBounds(offsetX, offsetY, offsetX + this.viewport.getWidth() - 1,
            offsetY + this.viewport.getHeight() - 1);

        for (int i = 0; i < this.entities.size(); i++)
        {
            Entity entity = (Entity)this.entities.elementAt(i);
            entity.updateBounds(this.entityBounds);

            // The visible world rectangle has inclusive edges; entities outside it are skipped
            // without painting.
            if (this.collisionBox.intersects(this.viewBounds, this.entityBounds))
            {
                entity.paint(g);
            }
        }
    }
}
