/*
 * Drives a fresh Car(0) in each test and checks, through its fields, how direction keys change
 * speed and heading, how setSpeed clamps, how update moves it and that a flash can paint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * Car's driving rules: what a direction key does, the speed's clamp and the move of a tick.
 */
public class CarTest
{
    private Car car;

    @Before
    public void setUp()
    {
        // Starting the emulator runs GameMIDlet.startApp, which calls Car.loadImages before any
        // Car is built here; later calls only return the same MIDlet.
        Emulator.start();
        this.car = new Car(0);
    }

    @Test
    public void rollingAheadAcceleratesSidesTurnAndBehindBrakes()
    {
        this.car.setSpeed(2);
        this.car.setDirection(7);

        // The key of the heading itself speeds up by one, 2 to 3.
        this.car.handleInput(7);
        assertEquals(3, this.car.getSpeed());

        // Up is one to the right of heading 7, so the car turns by one.
        this.car.handleInput(0);
        assertEquals(0, this.car.direction);

        // Key 6 lies two steps left of heading 0, still a side, and the heading takes it.
        this.car.handleInput(6);
        assertEquals(6, this.car.direction);

        // Key 1 lies three steps from heading 6, behind the car, so it brakes by one and the
        // heading stays.
        this.car.handleInput(1);
        assertEquals(2, this.car.getSpeed());
        assertEquals(6, this.car.direction);
    }

    @Test
    public void reversingMirrorsTurnsAndBrakingToZeroReleasesReverse()
    {
        this.car.setReversed(true);
        this.car.setSpeed(1);

        this.car.handleInput(4);
        assertEquals(2, this.car.getSpeed());

        // In reverse the side turns mirror: key 2 leaves the car at heading 6.
        this.car.handleInput(2);
        assertEquals(6, this.car.direction);

        this.car.handleInput(7);
        assertEquals(1, this.car.getSpeed());
        assertTrue(this.car.reversed);

        // Braking from 1 to 0 also clears reversed.
        this.car.handleInput(6);
        assertEquals(0, this.car.getSpeed());
        assertFalse(this.car.reversed);
    }

    @Test
    public void setSpeedClampsAndHalvesTheTopInReverse()
    {
        // Speed clamps to 0 to MAX_SPEED; in reverse the top is MAX_SPEED / 2, which integer
        // division makes 2.
        this.car.setSpeed(9);
        assertEquals(Sprite.MAX_SPEED, this.car.getSpeed());

        this.car.setSpeed(-1);
        assertEquals(0, this.car.getSpeed());

        this.car.setReversed(true);
        this.car.setSpeed(9);
        assertEquals(Sprite.MAX_SPEED / 2, this.car.getSpeed());
    }

    @Test
    public void updateMovesTwiceTheSpeedByHeadingAndBackInReverse()
    {
        this.car.setSpeed(2);
        this.car.setDirection(3);
        // Each tick moves 2 x speed on every axis the heading has: heading 3, down and right, at
        // speed 2 goes from 0, 0 to 4, 4.
        this.car.update();
        assertEquals(4, this.car.position.x);
        assertEquals(4, this.car.position.y);

        this.car.setDirection(6);
        this.car.setReversed(true);
        // Reversed, heading 6, left, moves the car right instead, x from 4 to 8.
        this.car.update();
        assertEquals(8, this.car.position.x);
        assertEquals(4, this.car.position.y);
    }

    @Test
    public void aFlashPaintsWithNoCamera()
    {
        this.car.setFlashTimer(1);
        this.car.paint(Image.createImage(60, 60).getGraphics());
        // This Car has no camera; painting through one flash tick brings flashTimer to 0.
        assertEquals(0, this.car.flashTimer);
    }
}
