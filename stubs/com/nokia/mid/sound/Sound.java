/*
 * Stand-in for Nokia's tone player, a device that no registry serves: only what SoundEffects
 * calls. It plays nothing and leaves the tune's bytes undecoded; it prints a line when asked to
 * play or to stop.
 */
package com.nokia.mid.sound;

public class Sound
{
    private final byte[] data;

    public Sound(byte[] data, int type)
    {
        this.data = data;
    }

    public void play(int loop)
    {
        System.out.println("Sound: play " + this.data.length + " bytes, loop " + loop);
    }

    public void stop()
    {
        System.out.println("Sound: stop");
    }
}
