// Stand-in for Minecraft's SoundEvents: each sound is its own field name.
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_11871_ = "f_11871_";
    public static final String f_11893_ = "f_11893_";
    public static final String f_12049_ = "f_12049_";
    public static final String f_12052_ = "f_12052_";
    public static final String f_144243_ = "f_144243_";
}
