import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one fixed 60-pixel square of the level. Each draw first fills the square dark gray, then
 * picks a picture by tileType from five shared images, reusing them through DirectGraphics flips
 * and rotations. The images load once in a static block when the class is first used, and
 * tileType, set by setType, is the only state draw reads. Types without a case, such as TILE_ROAD,
 * show only the gray fill.
 */
public final class Tile
{
    // Debug painting flag.
    public static final boolean DEBUG_MODE = false;

    // The size of the tile.
    private static final int TILE_SIZE = 60;

    private static final int TILE_CURB_LEFT = 0;

    private static final int TILE_CURB_BOTTOM = 1;

    private static final int TILE_CURB_TOP = 2;

    private static final int TILE_CURB_RIGHT = 3;

    private static final int TILE_CORNER_TOP_LEFT = 4;

    private static final int TILE_CORNER_BOTTOM_LEFT = 5;

    private static final int TILE_CORNER_TOP_RIGHT = 6;

    private static final int TILE_CORNER_BOTTOM_RIGHT = 7;

    private static final int TILE_GRASS_A = 8;

    private static final int TILE_GRASS_B = 9;

    private static final int TILE_GRASS_C = 10;

    private static final int TILE_CORNERS_PAIR = 11;

    private static final int TILE_ROAD = 12;

    private static final int TILE_GRASS_D = 13;

    private static final int TILE_CURBS_PAIR = 14;

    private static final int TILE_CRATES_A = 15;

    private static final int TILE_CORNERS_DIAGONAL = 16;

    private static final int TILE_CRATES_B = 17;

    private static final int TILE_STOP_SIGN = 18;

    // Images used to draw the tile on the level.
    private static Image curbImage;

    private static Image cornerImage;

    private static Image stopImage;

    private static Image crateImage;

    private static Image tilesImage;

    /**
     * Width of the corner image, used as the inset for the corner tiles' edge lines.
     */
    private static int cornerWidth;

    protected Image overlayImage    = null;

    // The tile type.
    protected int tileType          = 0;

    public boolean highlighted      = false;

    static
    {
        // All five loads share one try, so a failure at any load skips the rest. Those images stay
        // null, cornerWidth stays 0, and the exception is dropped.
        try
        {
            curbImage           = Image.createImage("/curb.png");
            cornerImage         = Image.createImage("/corner.png");
            stopImage           = Image.createImage("/stop.png");
            crateImage          = Image.createImage("/crate.png");
            tilesImage          = Image.createImage("/tiles.png");

            cornerWidth         = cornerImage.getWidth();
        }

        catch (Exception e)
        {
        }
    }

    /**
     * Leaves tileType at 0, so a new tile draws as TILE_CURB_LEFT until setType is called.
     */
    Tile()
    {
    }

    public int getHeight()
    {
        // The tile size is fixed and does not depend on the loaded images.
        return (TILE_SIZE);
    }

    public int getWidth()
    {
        return (TILE_SIZE);
    }

    /**
     * Any int is accepted; values outside 0 to 18 match no case and draw only the background.
     */
    public void setType(int type)
    {
         this.tileType = type;
    }

    public void draw(Graphics g, int posX, int posY)
    {
        // Paint the background color.
        g.setColor(0x00444444);
        g.fillRect(posX, posY, TILE_SIZE, TILE_SIZE);

        // Get the DirectGraphics for the given graphics.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);

        switch (this.tileType)
        {

            case TILE_CURB_LEFT:

    		    dg.drawImage(curbImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, 0);

                break;

            case TILE_CURB_BOTTOM:

    		    // Right- and bottom-edge pictures are placed at TILE_SIZE - 1 with a RIGHT or
    		    // BOTTOM anchor, so their last pixel lands on the tile's last row or column.
    		    dg.drawImage(curbImage, posX, posY+TILE_SIZE-1, Graphics.LEFT |
    			    Graphics.BOTTOM, DirectGraphics.FLIP_VERTICAL);

                break;

            case TILE_CURB_TOP:

    		    dg.drawImage(curbImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, DirectGraphics.ROTATE_90);

                break;

            case TILE_CURB_RIGHT:

    		    dg.drawImage(curbImage, posX+TILE_SIZE-1, posY, Graphics.RIGHT |
    			    Graphics.TOP, DirectGraphics.ROTATE_270);

                break;

            case TILE_CORNER_TOP_LEFT:

    		    dg.drawImage(cornerImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, 0);

                // Continues the corner's edges across the tile as one-pixel light lines: an outer
                // line on the tile edge and an inner one cornerWidth in. With cornerWidth 10, the
                // top lines run from x 10 to 59 and the left lines from y 10 to 59.
                g.setColor(0x00DDDDDD);
                g.fillRect(posX+cornerWidth, posY, TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX, posY+cornerWidth, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX+cornerWidth, posY+cornerWidth, TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX+cornerWidth, posY+cornerWidth, 1, TILE_SIZE-cornerWidth);

                break;

            case TILE_CORNER_BOTTOM_LEFT:

    		    dg.drawImage(cornerImage, posX, posY+TILE_SIZE-1, Graphics.LEFT |
    			    Graphics.BOTTOM, DirectGraphics.ROTATE_90);

                // Vertical lines sit at x 0 and cornerWidth, from the top down to TILE_SIZE -
                // cornerWidth. Horizontal lines sit at TILE_SIZE - cornerWidth and cornerWidth - 1
                // below it, so with cornerWidth 10 they fall at y 50 and y 59.
                g.setColor(0x00DDDDDD);
                g.fillRect(posX, posY, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX+cornerWidth, posY, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX+cornerWidth, posY+(TILE_SIZE-cornerWidth), TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX+cornerWidth, posY+(TILE_SIZE-cornerWidth+(cornerWidth-1)), TILE_SIZE-cornerWidth, 1);

                break;

            case TILE_CORNER_TOP_RIGHT:

    		    dg.drawImage(cornerImage, posX+TILE_SIZE-1, posY, Graphics.RIGHT |
    			    Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);

                // Mirrors the top-left lines: with cornerWidth 10, the horizontals run from x 0 to
                // 49 and the verticals sit at x 50 and x 59.
                g.setColor(0x00DDDDDD);
                g.fillRect(posX, posY, TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX, posY+cornerWidth, TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX+(TILE_SIZE-cornerWidth), posY+cornerWidth, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX+(TILE_SIZE-cornerWidth)+(cornerWidth-1), posY+cornerWidth, 1, TILE_SIZE-cornerWidth);

                break;

            case TILE_CORNER_BOTTOM_RIGHT:

    		    dg.drawImage(cornerImage, posX+TILE_SIZE-1, posY+TILE_SIZE-1, Graphics.RIGHT |
    			    Graphics.BOTTOM, DirectGraphics.ROTATE_180);

                // Lines hug the right and bottom edges: with cornerWidth 10, verticals sit at x 50
                // and 59 and horizontals at y 50 and 59, each 50 pixels long.
                g.setColor(0x00DDDDDD);
                g.fillRect(posX+(TILE_SIZE-cornerWidth), posY, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX+(TILE_SIZE-cornerWidth)+(cornerWidth-1), posY, 1, TILE_SIZE-cornerWidth);
                g.fillRect(posX, posY+(TILE_SIZE-cornerWidth), TILE_SIZE-cornerWidth, 1);
                g.fillRect(posX, posY+(TILE_SIZE-cornerWidth)+(cornerWidth-1), TILE_SIZE-cornerWidth, 1);

                break;

            // All four grass types draw the same picture; a second, mirrored copy starts at the
            // horizontal midpoint.
            case TILE_GRASS_A:
            case TILE_GRASS_B:
            case TILE_GRASS_C:
            case TILE_GRASS_D:

                // Draw the grass graphics.
    		    dg.drawImage(tilesImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, 0);

    		    dg.drawImage(tilesImage, posX+(TILE_SIZE/2), posY, Graphics.LEFT |
        			Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);

                break;

            // Two corners across the top, the right one mirrored.
            case TILE_CORNERS_PAIR:

                dg.drawImage(cornerImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, 0);

    		    dg.drawImage(cornerImage, posX+(TILE_SIZE-1), posY, Graphics.RIGHT |
    			    Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);

                break;

            // No break, so control falls into TILE_CURBS_PAIR and the stop tile also gets both
            // side curbs.
            case TILE_STOP_SIGN:

                // Draw the stopping graphics, then the curbs below.
    		    dg.drawImage(stopImage, posX+(TILE_SIZE/2), posY, Graphics.HCENTER |
    			    Graphics.TOP, 0);  

            // Curbs on the left and right edges, drawn exactly as in TILE_CURB_TOP and
            // TILE_CURB_RIGHT.
            case TILE_CURBS_PAIR:

                // Curbs.
                dg.drawImage(curbImage, posX, posY, Graphics.LEFT |
    			    Graphics.TOP, DirectGraphics.ROTATE_90);

                dg.drawImage(curbImage, posX+TILE_SIZE-1, posY, Graphics.RIGHT |
    			    Graphics.TOP, DirectGraphics.ROTATE_270);

                break;

            // Both crate types fill the four 30-pixel quadrants with the crate image at four
            // rotations.
            case TILE_CRATES_A:
            case TILE_CRATES_B:
            {
			    int quadrantSize                = (TILE_SIZE/2);

                // Crates.
                dg.drawImage(crateImage, posX, posY,
                    Graphics.LEFT | Graphics.TOP, 0);

                dg.drawImage(crateImage, posX+quadrantSize, posY, Graphics.LEFT |
    			    Graphics.TOP, DirectGraphics.ROTATE_270);

                dg.drawImage(crateImage, posX, posY+quadrantSize, Graphics.LEFT |
    			    Graphics.TOP, DirectGraphics.ROTATE_90);

                dg.drawImage(crateImage, posX+quadrantSize, posY+quadrantSize, Graphics.LEFT |
    			    Graphics.TOP, DirectGraphics.ROTATE_180);

			    break;
		    }

            // Bottom-left and bottom-right corners, placed exactly as in the single-corner tiles.
            case TILE_CORNERS_DIAGONAL:

                // Corners.
                dg.drawImage(cornerImage, posX, posY+TILE_SIZE-1, Graphics.LEFT |
    			    Graphics.BOTTOM, DirectGraphics.ROTATE_90);

                dg.drawImage(cornerImage, posX+TILE_SIZE-1, posY+TILE_SIZE-1, Graphics.RIGHT |
    			    Graphics.BOTTOM, DirectGraphics.ROTATE_180);

                break;
        }

    }
}
