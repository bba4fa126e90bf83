// Stand-in for Minecraft's LivingEntity: health and effects; a later effect of one kind replaces the earlier.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<String, MobEffectInstance> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;

    public LivingEntity(Level level, double x, double y, double z, float width, float height, float maxHealth) {
        super(level, x, y, z, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return maxHealth;
    }

    public void m_21153_(float health) {
        // Stored unclamped; Minecraft keeps health between zero and the maximum.
        this.health = health;
    }

    public boolean m_6084_() {
        return health > 0;
    }

    public void m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
    }

    public void m_21195_(String effect) {
        effects.remove(effect);
    }
}
