import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MicroEmulator headless with GameMIDlet once, as the phone does, so that resources load as
 * in the game.
 */
public final class Emulator
{
    private static GameMIDlet midlet;

    private static String startOutput;

    public static synchronized GameMIDlet start()
    {
        if (midlet == null)
        {
            startOutput = printed(() ->
                Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"}));
            midlet = (GameMIDlet)MIDletBridge.getCurrentMIDlet();

            // The display shows the screen on its own thread.
            for (int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++)
            {
                try
                {
                    Thread.sleep(50);
                }

                catch (InterruptedException e)
                {
                }
            }
        }

        return (midlet);
    }

    /**
     * What the game printed while it started.
     */
    public static String startOutput()
    {
        start();
        return (startOutput);
    }

    /**
     * Runs the step and returns what it printed.
     */
    public static String printed(Runnable step)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        System.setOut(new PrintStream(buffer, true));

        try
        {
            step.run();
        }

        finally
        {
            System.setOut(out);
        }

        return (buffer.toString());
    }
}
