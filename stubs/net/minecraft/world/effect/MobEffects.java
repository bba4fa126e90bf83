// Stand-in for Minecraft's MobEffects: each effect is its own field name.
package net.minecraft.world.effect;

/**
 * Minecraft's MobEffects holds effect objects, not strings.
 */
public class MobEffects {
    public static final String f_19596_ = "f_19596_";
    public static final String f_19605_ = "f_19605_";
    public static final String f_19606_ = "f_19606_";
    public static final String f_19609_ = "f_19609_";
    public static final String f_19613_ = "f_19613_";
    public static final String f_19614_ = "f_19614_";
    public static final String f_19615_ = "f_19615_";
    public static final String f_19617_ = "f_19617_";
    public static final String f_19619_ = "f_19619_";
    public static final String f_19620_ = "f_19620_";
}
