import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the track, the player's car and a car that drives round the loop. Its thread
 * ticks about every 50 ms.
 */
public class Level
    extends Canvas
    implements Runnable
{
    private static final int TILE_SIZE = 60;

    // The tile types of the track, a road loop round an infield, by row.
    private static final int[][] TRACK = {
        { 8,  9, 10, 13,  8,  9, 10, 13},
        { 9,  4,  2,  2,  2,  2,  6,  8},
        {10,  0, 15, 17, 15, 17,  3,  9},
        {13,  0,  8,  9, 10, 13,  3, 10},
        { 8, 14,  9, 16, 11, 10, 14, 13},
        { 9, 18, 10, 13,  8,  9, 12,  8},
        {10, 12, 13,  8,  9, 10,  3,  9},
        {13,  0,  8,  9, 10, 13,  3, 10},
        { 8,  0, 17, 15, 17, 15,  3, 13},
        { 9,  5,  1,  1,  1,  1,  7,  8},
        {10, 13,  8,  9, 10, 13,  8,  9}};

    // The column and row of the stop sign, where the player starts and the camera line lies.
    private static final int START_COL = 1;

    private static final int START_ROW = 5;

    // The loop's corners, as columns and rows, in the order the other car drives them.
    private static final int[][] CORNERS = {{1, 1}, {6, 1}, {6, 9}, {1, 9}};

    // The direction of each keypad key, physical key n, or -1.
    private static final int[] KEYPAD_DIRECTIONS = {-1, 7, 0, 1, 6, -1, 2, 5, 4, 3};

    private static final int FLASH_TICKS = 10;

    private final GameMIDlet midlet;

    protected TileMap tileMap;

    protected Car playerCar;

    protected Car pathCar;

    private final boolean[] keys = new boolean[10];

    private int carsLeft;

    // Whether the cars touched at the last tick, so a touch costs one car only once.
    private boolean touching;

    private Thread thread;

    private volatile boolean running;

    Level(GameMIDlet midlet)
    {
        this.midlet = midlet;

        // Build the track.
        this.tileMap = new TileMap();
        this.tileMap.setup(TRACK[0].length, TRACK.length, TILE_SIZE, TILE_SIZE);
        this.tileMap.setViewport(0, 0, getWidth(), getHeight());

        for (int row = 0; row < TRACK.length; row++)
        {
            for (int col = 0; col < TRACK[row].length; col++)
            {
                Tile tile = new Tile();
                tile.setType(TRACK[row][col]);
                this.tileMap.setTile(col, row, tile);
            }
        }

        this.tileMap.setCameraY(START_ROW * TILE_SIZE);

        // The player's car stands in the middle of the stop sign's tile.
        this.playerCar = newCar(0);
        Point start = this.tileMap.tileToPixel(START_COL, START_ROW);
        start.x += TILE_SIZE / 2;
        start.y += TILE_SIZE / 2;
        this.playerCar.setPosition(start, this.playerCar.getSize() / 2);

        // The other car follows the loop's corners from the first one.
        this.pathCar = newCar(1);
        this.pathCar.path = new Vector();

        for (int i = 0; i < CORNERS.length; i++)
        {
            this.pathCar.path.addElement(this.tileMap.tileToPixel(CORNERS[i][0], CORNERS[i][1]));
        }

        this.pathCar.setPosition((Point)this.pathCar.path.elementAt(0), 0);

        setCarsLeft(3);
    }

    private Car newCar(int col)
    {
        Car car = new Car(col);

        car.setLevel(this);
        car.camera = this.tileMap;
        this.tileMap.entities.addElement(car);

        return (car);
    }

    public boolean isPressed(int physicalKey)
    {
        return (this.keys[physicalKey]);
    }

    public int getCarsLeft()
    {
        return (this.carsLeft);
    }

    public void setCarsLeft(int carsLeft)
    {
        this.carsLeft = carsLeft;
    }

    public void start()
    {
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Ends the thread and waits for it.
     */
    public void stop()
    {
        this.running = false;

        try
        {
            this.thread.join();
        }

        catch (InterruptedException e)
        {
        }
    }

    public void run()
    {
        while (this.running)
        {
            tick();

            try
            {
                Thread.sleep(50);
            }

            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * Moves the cars, follows the player's car and checks the crash.
     */
    public void tick()
    {
        Point center = new Point();
        Point otherCenter = new Point();

        // A dead car stands still.
        if (!this.playerCar.isDeadCar())
        {
            this.playerCar.update();
        }

        this.pathCar.update();

        this.playerCar.setCenter(center);
        this.tileMap.centerOn(center);

        // The cars touch when their centres are nearer than their radii together.
        this.pathCar.setCenter(otherCenter);

        int dx = center.x - otherCenter.x;
        int dy = center.y - otherCenter.y;
        int reach = this.playerCar.radius + this.pathCar.radius;
        boolean touches = !this.playerCar.isDeadCar() && (dx * dx + dy * dy < reach * reach);

        if (touches && !this.touching)
        {
            this.playerCar.onCrash();
            this.pathCar.setFlashTimer(FLASH_TICKS);

            if (getCarsLeft() == 0)
            {
                this.playerCar.explode();
            }
        }

        this.touching = touches;

        repaint();
    }

    protected void keyPressed(int keyCode)
    {
        int direction = -1;

        // A soft key quits.
        if (SoundEffects.isSoftKey(keyCode))
        {
            this.midlet.destroyApp(true);
            this.midlet.notifyDestroyed();
            return;
        }

        // Keypad keys are the physical keys, and those round 5 steer.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
        {
            this.keys[keyCode - KEY_NUM0] = true;
            direction = KEYPAD_DIRECTIONS[keyCode - KEY_NUM0];
        }

        else
        {
            switch (getGameAction(keyCode))
            {
                case UP:
                    direction = 0;
                    break;
                case RIGHT:
                    direction = 2;
                    break;
                case DOWN:
                    direction = 4;
                    break;
                case LEFT:
                    direction = 6;
                    break;
            }
        }

        if (direction >= 0 && !this.playerCar.isDeadCar())
        {
            this.playerCar.handleInput(direction);
        }
    }

    protected void keyReleased(int keyCode)
    {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
        {
            this.keys[keyCode - KEY_NUM0] = false;
        }
    }

    protected void paint(Graphics g)
    {
        this.tileMap.paint(g);
    }
}
