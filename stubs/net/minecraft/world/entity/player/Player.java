// Stand-in for Minecraft's Player: a living entity 0.6 wide, 1.8 high, with 20 health.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z, 0.6f, 1.8f, 20f);
    }
}
