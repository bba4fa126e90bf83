// Stand-in for Forge's LivingHurtEvent: posted when a living entity is hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent {
    private final LivingEntity entity;

    public LivingHurtEvent(LivingEntity entity) {
        this.entity = entity;
    }

    public LivingEntity getEntity() {
        return entity;
    }
}
