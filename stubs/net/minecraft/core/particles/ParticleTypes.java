// Stand-in for Minecraft's ParticleTypes: each particle is its own field name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123748_ = "f_123748_";
    public static final String f_123750_ = "f_123750_";
    public static final String f_123771_ = "f_123771_";
    public static final String f_123796_ = "f_123796_";
    public static final String f_123809_ = "f_123809_";
    public static final String f_175827_ = "f_175827_";
    public static final String f_175830_ = "f_175830_";
}
