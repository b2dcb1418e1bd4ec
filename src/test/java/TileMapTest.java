/*
 * Checks where clampCamera puts the view, read back from the map's position, and the overlap that
 * Rect.intersects yields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Where TileMap puts the camera, and the overlap of rects that decides what it paints.
 */
public class TileMapTest
{
    private TileMap map;

    @Before
    public void setUp()
    {
        // A 600 by 1200 map seen through a 176 by 200 view, with the camera line at 600.
        this.map = new TileMap();
        this.map.setup(10, 20, 60, 60);
        this.map.setViewport(0, 0, 176, 200);
        this.map.setCameraY(600);
    }

    private void assertCamera(int x, int y)
    {
        // The map's position holds the camera negated, so a camera at 100, 300 reads as -100,
        // -300.
        assertEquals(-x, this.map.position.x);
        assertEquals(-y, this.map.position.y);
    }

    @Test
    public void clampCameraKeepsTheViewOnTheMap()
    {
        this.map.clampCamera(-5, -5);
        assertCamera(0, 0);

        this.map.clampCamera(500, 1100);
        // The largest camera is one less than map less view: 600 - 176 - 1 = 423 and 1200 - 200 -
        // 1 = 999.
        assertCamera(423, 999);

        this.map.clampCamera(100, 300);
        assertCamera(100, 300);
    }

    @Test
    public void clampCameraSnapsToTheCameraLine()
    {
        this.map.clampCamera(0, 450);
        // The 200-high view at 450 or 520 would cross the line at 600; 450 lies 50 from 400 and
        // goes there, 520 lies 80 from 600 and goes there.
        assertCamera(0, 400);

        this.map.clampCamera(0, 520);
        assertCamera(0, 600);

        this.map.clampCamera(0, 400);
        assertCamera(0, 400);
    }

    @Test
    public void intersectsGivesTheOverlap()
    {
        Rect overlap = new Rect();

        // Edges count, so rects sharing column 9 overlap in a strip one pixel wide.
        assertTrue(overlap.intersects(new Rect(0, 0, 9, 9), new Rect(9, 5, 20, 20)));
        assertEquals(9, overlap.left);
        assertEquals(5, overlap.top);
        assertEquals(9, overlap.right);
        assertEquals(9, overlap.bottom);

        // Right edge 9 against left edge 10 leaves left above right, so there is no overlap.
        assertFalse(overlap.intersects(new Rect(0, 0, 9, 9), new Rect(10, 0, 20, 9)));
    }
}
