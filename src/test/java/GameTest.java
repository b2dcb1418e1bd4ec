import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

/**
 * The game as it is played, through the Level that GameMIDlet builds. Each test but the first
 * drives a new Level of the running MIDlet by the key handlers and the tick that its thread calls;
 * quitting comes last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest
{
    private GameMIDlet midlet;

    private Level level;

    private Car player;

    private Car other;

    @Before
    public void setUp()
    {
        this.midlet = Emulator.start();
        this.level = new Level(this.midlet);
        this.player = this.level.playerCar;
        this.other = this.level.pathCar;
    }

    private void press(int keyCode)
    {
        this.level.keyPressed(keyCode);
        this.level.keyReleased(keyCode);
    }

    @Test
    public void test1Start()
    {
        Level shown = (Level)Display.getDisplay(this.midlet).getCurrent();

        assertEquals(18, shown.tileMap.getTile(1, 5).tileType);
        assertEquals(2, shown.tileMap.entities.size());
        assertTrue(Emulator.startOutput().contains("Sound: play"));
    }

    @Test
    public void test2Drive()
    {
        // Ahead starts, a side turns, behind brakes to a stop, and behind again reverses.
        press(this.level.getKeyCode(Canvas.UP));
        assertEquals(1, this.player.getSpeed());
        press(Canvas.KEY_NUM6);
        assertEquals(2, this.player.direction);
        press(this.level.getKeyCode(Canvas.LEFT));
        assertEquals(0, this.player.getSpeed());
        press(Canvas.KEY_NUM4);
        assertEquals(1, this.player.getSpeed());
        assertTrue(this.player.reversed);

        this.player.explode();
        press(this.level.getKeyCode(Canvas.UP));
        assertEquals(0, this.player.getSpeed());
    }

    @Test
    public void test3Tick()
    {
        press(Canvas.KEY_NUM2);
        this.level.tick();
        assertEquals(315 - 2, this.player.position.y);

        // Holding 4 builds the player's speed and drives the other car to the next corner.
        this.level.keyPressed(Canvas.KEY_NUM4);

        for (int i = 0; i < 4; i++)
        {
            this.level.tick();
        }

        assertEquals(Sprite.MAX_SPEED, this.player.getSpeed());

        for (int i = 0; i < 60 && this.other.direction != 4; i++)
        {
            this.level.tick();
        }

        assertEquals(4, this.other.direction);
        assertTrue(Math.abs(this.other.position.x - 360) <= 2 * Sprite.MAX_SPEED);
        assertTrue(Math.abs(this.other.position.y - 60) <= 2 * Sprite.MAX_SPEED);
    }

    @Test
    public void test4Camera()
    {
        TileMap map = this.level.tileMap;
        int width = map.viewport.getWidth();
        int height = map.viewport.getHeight();

        // Away from the edges and the line, the car is in the middle of the view.
        this.player.position.x = 225;
        this.player.position.y = 135;
        this.level.tick();
        assertEquals(240 - width / 2, -map.position.x);
        assertEquals(150 - height / 2, -map.position.y);

        for (int y = -30; y < map.getPixelHeight(); y += 15)
        {
            for (int x = -30; x < map.getPixelWidth(); x += 45)
            {
                this.player.position.x = x;
                this.player.position.y = y;
                this.level.tick();

                int viewX = -map.position.x;
                int viewY = -map.position.y;

                assertTrue(viewX >= 0 && viewX + width <= map.getPixelWidth());
                assertTrue(viewY >= 0 && viewY + height <= map.getPixelHeight());
                assertTrue(viewY + height <= 300 || viewY >= 300);
            }
        }
    }

    @Test
    public void test5Track()
    {
        Image screen = Image.createImage(this.level.getWidth(), this.level.getHeight());
        int[] pixel = new int[1];

        // The other car comes into view beside the player's.
        this.other.position.x = this.player.position.x;
        this.other.position.y = this.player.position.y + 60;
        this.level.tick();
        this.level.paint(screen.getGraphics());

        int viewX = -this.level.tileMap.position.x;
        int viewY = -this.level.tileMap.position.y;

        // Grass at the left, the road beside it, and both cars.
        screen.getRGB(pixel, 0, 1, 30 - viewX, 390 - viewY, 1, 1);
        assertEquals(0x208020, pixel[0] & 0xFFFFFF);
        screen.getRGB(pixel, 0, 1, 110 - viewX, 390 - viewY, 1, 1);
        assertEquals(0x444444, pixel[0] & 0xFFFFFF);
        screen.getRGB(pixel, 0, 1, 90 - viewX, 330 - viewY, 1, 1);
        assertEquals(0x2050FF, pixel[0] & 0xFFFFFF);
        screen.getRGB(pixel, 0, 1, 90 - viewX, 390 - viewY, 1, 1);
        assertEquals(0x2050FF, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void test6Crash()
    {
        this.other.position.x = this.player.position.x;
        this.other.position.y = this.player.position.y + 20;

        // One touch costs one car, however many ticks it lasts.
        this.level.tick();
        this.level.tick();
        assertEquals(2, this.level.getCarsLeft());
        assertEquals(3, this.player.smokeTimer);
        assertTrue(this.other.flashTimer > 0);

        for (int i = 0; i < 2; i++)
        {
            this.other.position.y += 60;
            this.level.tick();
            this.other.position.y -= 60;
            this.level.tick();
        }

        assertEquals(0, this.level.getCarsLeft());
        assertTrue(this.player.isDeadCar());
        assertEquals(7, this.player.explosionTimer);
    }

    @Test
    public void test7Quit()
    {
        String printed = Emulator.printed(() -> press(Canvas.KEY_NUM5));
        assertFalse(printed.contains("Sound: stop"));
        assertSame(this.midlet, MIDletBridge.getCurrentMIDlet());

        printed = Emulator.printed(() -> press(-6));
        assertTrue(printed.contains("Sound: stop"));
        assertFalse(this.midlet == MIDletBridge.getCurrentMIDlet());
    }
}
