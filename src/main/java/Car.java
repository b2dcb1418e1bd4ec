/*
 * Models the player's car as a sprite with eight headings. handleInput turns a pressed absolute
 * direction into accelerate, brake, turn or reverse decisions relative to the current heading.
 * update moves the position from speed and heading, and paint draws the sprite plus timed
 * explosion, smoke and flash effects. loadImages must run before any Car is built, because the
 * constructor reads carImages. The Level given to setLevel supplies key state and the
 * remaining-car count, and onCrash needs it set. The timers set by explode, onCrash and
 * setFlashTimer count down once per paint, not per update.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Car
    extends Sprite
{
    public static final int STATE_NORMAL = 1;

    public static final int DEFAULT_SPEED = 5;

    /**
     * Headings run 0 to 7 clockwise from up: 0 moves -y, 2 moves +x, 4 moves +y and 6 moves -x.
     * MAX_DIRECTION + 1 is therefore the modulus in all direction arithmetic.
     */
    public static final int MAX_DIRECTION = 7;

    /**
     * Filled by loadImages, which creates only index 0; a failed load leaves a null entry.
     */
    protected static Image[] carImages;

    protected static Image deadCarImage;

    protected static Image explosionImage;

    protected int spriteIndex;

    protected Level level;

    /**
     * Explosion frames still to draw; explode sets 7 and each paint takes one off before choosing
     * the frame.
     */
    protected int explosionTimer;

    protected int flashTimer;

    /**
     * Paints left that show the smoke mark; onCrash sets it to 3.
     */
    protected int smokeTimer;

    /**
     * When true, update negates the movement and setSpeed caps at half of MAX_SPEED; handleInput
     * and update clear it whenever speed reaches 0.
     */
    protected boolean reversed;

    Car(int col)
    {
        // Any int modulo 1 is 0, so every car uses sprite index 0, the only slot loadImages fills.
        int type = col % 1;

        setState(2);

        // Reset the car states.
        this.level = null;
        this.reversed = false;
        this.flashTimer = 0;
        this.smokeTimer = 0;
        this.explosionTimer = 0;

        // Set the car sprite.
        setSpriteIndex(type);
        setSize(this.image.getWidth(), this.image.getWidth());
        setRadius(14);
        setWeight(9);

        reset();
    }

    public boolean isKeyHeld(int physicalKey)
    {
        // Reports false when no level is attached instead of failing.
        return (level != null && level.isPressed(physicalKey));
    }

    public void setLevel(Level level)
    {
        this.level = level;
    }

    public Level getLevel()
    {
        return (this.level);
    }

    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }

    public void setSpriteIndex(int spriteIndex)
    {
        this.spriteIndex = spriteIndex;
        // Indexing throws while carImages is still null, so loadImages must have run; the chosen
        // entry becomes the sprite's image.
        this.image = carImages[this.spriteIndex];
    }

    public void setFlashTimer(int flashTimer)
    {
        this.flashTimer = flashTimer;
    }

    public void onCrash()
    {
        this.smokeTimer = 3;
        // Needs a level to be set; each crash takes one car off the level's count.
        this.level.setCarsLeft(this.level.getCarsLeft() - 1);
    }

    public void explode()
    {
        // The center is captured before setImage so the car can be placed back around that same
        // point once the dead-car image is in use.
        Point center = new Point();

        // Take the car's center.
        setCenter(center);
        this.explosionTimer = 7;

        // Stop the car.
        this.speed = 0;
        setImage(deadCarImage);
        setPosition(center, 8);
    }

    public boolean isDeadCar()
    {
        // Compares by identity with the shared dead-car image that explode assigns.
        return (this.image == deadCarImage);
    }

    public void handleInput(int action)
    {
        int speed            = getSpeed();
        // Converts the pressed absolute direction into one relative to the heading: 0 is straight
        // ahead and 4 straight behind. For example, action 1 with heading 7 gives (1 - 7 + 8) % 8
        // = 2, a press to the right of the nose.
        int relativeAction   = relativeDirection(action, this.direction);
        boolean reverseFlag   = false;
        boolean turnFlag          = false;
        boolean brakeFlag          = false;
        boolean accelerateFlag    = false;
        int turnDirection    = 0;      

        // Driving forward: ahead speeds up, and the four side presses turn the nose straight to
        // the pressed direction, because turnDirection equals the relative offset. The three rear
        // presses brake.
        if (this.reversed == false && speed > 0)
        {
            switch (relativeAction)
            {
                case 0:
                    accelerateFlag           = true;
                    break;
                case 1:
                case 2:
                case 6:
                case 7:
                    turnFlag                 = true;
                    turnDirection            = relativeAction;
                    break;
                case 3:
                case 4:
                case 5:
                    brakeFlag                  = true;
                    break;
            }
        }

        else if (speed == 0)
        {
            // Standing still: only ahead starts forward motion, and directly behind engages
            // reverse before accelerating.
            switch (relativeAction)
            {
                case 0:
                    accelerateFlag           = true;
                    break;
                case 4:
                    reverseFlag              = true;
                    accelerateFlag           = true; 
                    break;
            }
        }

        else
        {
            // Reversing or below zero speed: behind speeds up and the three forward presses brake.
            // Side presses rotate the car so the rear ends up facing the pressed way. For example,
            // relative 3 maps to turn 7, so the heading drops one step and the rear, at heading +
            // 4, moves to heading + 3.
            switch (relativeAction)
            {
                case 0:
                case 1:
                case 7:
                    brakeFlag            = true;
                    break;
                case 2:
                    turnFlag             = true;
                    turnDirection        = 6;
                    break;
                case 3:
                    turnFlag             = true;
                    turnDirection        = 7;
                    break;
                case 4:
                    accelerateFlag     = true;
                    break;
                case 5:
                    turnFlag             = true;
                    turnDirection        = 1;
                    break;
                case 6:
                    turnFlag             = true;
                    turnDirection        = 2;
                    break;
            }
        }

        // Reverse is switched on before the speed change below, so setSpeed already applies the
        // halved reverse cap.
        if (reverseFlag == true)
        {
            setReversed(true);
        }

        if (accelerateFlag == true)
        {
            setSpeed(speed + 1);
        }

        if (brakeFlag)
        {
            setSpeed(speed - 1);

            // Braking to a standstill leaves reverse, so moving backward again needs a fresh rear
            // press from rest.
            if (getSpeed() == 0)
            {
                setReversed(false);                
            }
        }

        if (turnFlag)
        {
            // Adds the offset to the heading modulo 8; for example, heading 6 turned by 2 becomes
            // 0.
            setDirection(rotateDirection(turnDirection, this.direction));
        }
    }

    private int relativeDirection(int absoluteDirection, int referenceDirection)
    {
        return ((absoluteDirection - referenceDirection + MAX_DIRECTION + 1) %
            (MAX_DIRECTION + 1));
    }

    private int rotateDirection(int absoluteDirection, int referenceDirection)
    {
        return ((absoluteDirection + referenceDirection) % (MAX_DIRECTION + 1));
    }

    public void setSpeed(int speed)
    {
        // MAX_SPEED and minSpeed come from Sprite. The cap is halved with integer division while
        // reversed, so an odd cap such as 7 becomes 3.
        int maxSpeed = MAX_SPEED;

        // Set the maximize possible speed to what it actually could be
        // while the car is in reverse.
        if (this.reversed)
        {
            maxSpeed /= 2;
        }

        // And finally set the speed based on the actual calculated maximize
        // speed possible.

        if (speed > maxSpeed)
        {
            speed = maxSpeed;
        }

        else if (speed < minSpeed)
        {
            speed = minSpeed;
        }

        this.speed = speed;
    }

    public void update()
    {
        int absoluteX, absoluteY;
        Point pathPoint;

        // While key 4 is held, the car either steps along its path or speeds up. canTurn, moveTo
        // and advance belong to Sprite.
        if (level != null && level.isPressed(4))
        {
            // Check if the car is turning.
            if (canTurn() && this.path != null)
            {
                // Steps to the next path point and wraps after the last one; with 5 points, index
                // 4 goes to 0. The path must hold at least one point, or the modulo divides by
                // zero.
                this.pathIndex++;
                this.pathIndex %= this.path.size();

                pathPoint = (Point)this.path.elementAt(this.pathIndex);

                moveTo(pathPoint.x, pathPoint.y);

                // A path step costs one unit of speed; going straight gains one.
                setSpeed(getSpeed() - 1);
            }

            else
            {
                setSpeed(getSpeed() + 1);
            }

            advance();
        }

        // Clamps to minSpeed directly, without setSpeed's upper cap.
        if (this.speed < minSpeed)
        {
            this.speed = minSpeed;
        }

        // When the car is standing still the reverse gears shall not be in
        // use any longer.
        if (this.speed == 0)
        {
            this.reversed = false;
        }

        // Calculate the cars movements on the X and Y axis.
        absoluteX                   = 0;
        absoluteY                   = 0;

        // Diagonals move speed pixels on both axes. For example, heading 1 at speed 3 gives (+3,
        // -3), which the doubling below turns into 6 right and 6 up, or 6 left and 6 down in
        // reverse.
        switch (this.direction)
        {
            case 0:
                absoluteX = 0;
                absoluteY = -this.speed;
                break;
             case 1:
                 absoluteX = this.speed;
                 absoluteY = -this.speed;
                break;
            case 2:
                 absoluteX = this.speed;
                 absoluteY = 0;
                break;
            case 3:
                 absoluteX = this.speed;
                 absoluteY = this.speed;
                break;
            case 4:
                 absoluteX = 0;
                 absoluteY = this.speed;
                break;
            case 5:
                 absoluteX = -this.speed;
                 absoluteY = this.speed;
                break;
            case 6:
                 absoluteX = -this.speed;
                 absoluteY = 0;
                break;
            case 7:
                 absoluteX = -this.speed;
                 absoluteY = -this.speed;
                break;
        }

        // The movement is inverted while the car is in reverse "gear".
        if (this.reversed)
        {
            absoluteX   = -absoluteX;
            absoluteY   = -absoluteY;
        }

        //Multiplied speed meaning the car shall move 2 pixels per 1 pixel
        //or if the car is in reverse move 2 pixels back.
        this.position.x     += (absoluteX*2);
        this.position.y     += (absoluteY*2);
    }

    public void paint(Graphics g)
    {
        // Paint the car.
        this.showSprite = (this.image != deadCarImage);
        // showSprite is cleared while the dead-car image is set, before Sprite's paint runs.
        super.paint(g);

        // Check if the car should show the explosion graphic.
        if (this.explosionTimer > 0)
        {
            // Counts 7 down to 0 over seven paints; 6 minus the remaining count selects frames 0
            // through 6 in order.
            this.explosionTimer--;

            // The explosion image is a horizontal strip of seven equal frames.
            int explosionWidth      = explosionImage.getWidth() / 7;

            int explosionHeight     = explosionImage.getHeight();
            Point explosionPos      = new Point(this.position.x, this.position.y);

            // Centers one frame over the car's bounding box in world coordinates, before the
            // camera converts it.
            explosionPos.x       += (this.size.x/2) - (explosionWidth/2);
            explosionPos.y       += (this.size.y/2) - (explosionHeight/2);

            // Translate the sprites position.
            if (this.camera != null)
            {
                this.camera.toScreen(explosionPos);
            }

            int clipWidth           = g.getClipWidth();
            int clipHeight          = g.getClipHeight();

            // Clips to one frame's rectangle so only the current frame of the strip shows.
            g.setClip(explosionPos.x, explosionPos.y, explosionWidth, explosionHeight);
            g.clipRect(explosionPos.x, explosionPos.y, explosionWidth, explosionHeight);

            // Shifts the strip left by frame index times frame width. For example, the third paint
            // (timer 4) draws frame 2 at x - 2 * explosionWidth.
            g.drawImage(explosionImage, explosionPos.x -
                ((7 - 1) - this.explosionTimer) * explosionWidth,
                explosionPos.y,
                Graphics.TOP | Graphics.LEFT);

            // Reset the clipping region.
            g.setClip(0, 0, clipWidth, clipHeight);
            // Resets the clip to an origin-anchored rectangle of the saved size.
            g.clipRect(0, 0, clipWidth, clipHeight);
        }

        else
        {
            // Check if the car has been hit and should have the smoke
            // coming out of the front.
            if (this.smokeTimer > 0)
            {
                // Smoke and flash are skipped entirely while an explosion plays, so their timers
                // pause until it ends.
                this.smokeTimer--;

                int x = this.position.x;
                int y = this.position.y;

                // Per-heading offsets from the top-left position put a small square at a fixed
                // point of the sprite for each of the eight headings.
                switch (this.direction)
                {
                    case 0:
                        x = this.position.x + 7;
                        y = this.position.y + 13;
                        break;
                    case 1:
                        x = this.position.x + 13;
                        y = this.position.y + 6;
                        break;
                    case 2:
                        x = this.position.x + 11;
                        y = this.position.y + 6;
                        break;
                    case 3:
                        x = this.position.x + 28;
                        y = this.position.y + 13;
                        break;
                    case 4:
                        x = this.position.x + 28;
                        y = this.position.y + 22;
                        break;
                    case 5:
                        x = this.position.x + 21;
                        y = this.position.y + 29;
                        break;
                    case 6:
                        x = this.position.x + 13;
                        y = this.position.y + 28;
                        break;
                    case 7:
                        x = this.position.x + 7;
                        y = this.position.y + 21;
                        break;
                }

                Rect smokeRect = new Rect(x, y, x+2, y+2);

                if (this.camera != null)
                {
                    this.camera.toScreenRect(smokeRect);
                }

                Draw.drawRect(g, smokeRect, 0x00FFFF00);
            }

            // Check if the car is flashing.
            if (this.flashTimer > 0)
            {
                this.flashTimer--;

                // Each paint draws one X-shaped 4 by 4 spark at a random point, up to getSize() -
                // 5 pixels from the car's center on each axis. The sparks therefore scatter around
                // the car while the timer runs.
                int particleDistance = getSize() - 5;

                int centerX = this.position.x+(this.size.x/2);
                int centerY = this.position.y+(this.size.y/2);

                Point flashingPos = new Point(centerX, centerY);

                if (this.camera != null)
                {
                    this.camera.toScreen(flashingPos);
                }

                int drawX;
                int drawY;

                drawX       = flashingPos.x + Draw.random(-particleDistance, particleDistance);
                drawY       = flashingPos.y + Draw.random(-particleDistance, particleDistance);

                Draw.drawPixel(g, drawX + 0, drawY + 0, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 3, drawY + 0, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 1, drawY + 1, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 2, drawY + 1, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 1, drawY + 2, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 2, drawY + 2, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 0, drawY + 3, 0x00FFFF00);
                Draw.drawPixel(g, drawX + 3, drawY + 3, 0x00FFFF00);
            }
        }
    }

    public static void loadImages()
    {
        // Only one car image slot exists. Each failed load stores null, so a missing resource
        // shows up later as a null image rather than here.
        carImages = new Image[1];

        for (int i = 0; i < 1; i++)
        {
            // Car images.
            try
            {
                carImages[i] = Image.createImage("/car" + i + ".png");
            }

            catch (IOException e)
            {
                carImages[i] = null;
            }
        }

        // Dead car images.
        try
        {
            deadCarImage = Image.createImage("/deadcar.png");
        }

        catch (IOException e)
        {
            deadCarImage = null;
        }

        // Explosion image.
        try
        {
            explosionImage = Image.createImage("/explosion.png");
        }

        catch (IOException e)
        {
            explosionImage = null;
        }
    }
}
