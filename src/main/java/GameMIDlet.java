import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the Level and plays the tune.
 */
public class GameMIDlet
    extends MIDlet
{
    private Level level;

    protected void startApp()
    {
        // The first start loads the art and sets the game going.
        if (this.level == null)
        {
            Car.loadImages();
            this.level = new Level(this);
            Display.getDisplay(this).setCurrent(this.level);
            this.level.start();
        }

        SoundEffects.play();
    }

    protected void pauseApp()
    {
        SoundEffects.stop();
    }

    protected void destroyApp(boolean unconditional)
    {
        this.level.stop();
        SoundEffects.stop();
    }
}
