// Example start: does the host's part that Forge and Minecraft would do, and prints what the mod did, hit by hit.
package example;

import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.solmevik.randomshield.Randomshield;

public class Example {
    public static void main(String[] args) {
        new Randomshield();
        ServerLevel level = new ServerLevel(new Random(3)::nextFloat);
        level.gameTime = 1000;
        Player player = new Player(level, 0, 64, 0);
        player.m_21153_(4);
        LivingEntity mob = new LivingEntity(level, 2, 64, 1, 0.6f, 1.95f, 20);
        for (int hit = 1; hit <= 6; hit++) {
            MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
            System.out.println("hit " + hit + " at tick " + level.gameTime + ": health " + player.m_21223_() + "/" + player.m_21233_());
            System.out.println("  effects:   " + player.effects.values());
            System.out.println("  sounds:    " + level.sounds);
            System.out.println("  particles: " + level.particles);
            System.out.println("  mob motion " + mob.motion);
            // 300 ticks pass: earlier effects run out, the mob comes to rest
            level.gameTime += 300;
            player.effects.clear();
            level.sounds.clear();
            level.particles.clear();
            mob.m_20334_(0, 0, 0);
        }
    }
}
