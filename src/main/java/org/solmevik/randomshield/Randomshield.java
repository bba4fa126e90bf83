/*
 * Gives a player a chance at several defensive reactions each time the server reports them hurt.
 * The single event handler makes four separate draws from the level's random source, compares each
 * with 0.25, and calls each matching trigger in a fixed order: heal, defensive measures,
 * invisibility, then semi-transparency. Any mix, from none to all four, can fire on one hit. The
 * triggers share no fields, but a later trigger sees the health and effects an earlier one left on
 * the player. Only the defensive trigger keeps state: a tick stamp in the player's persistent data
 * that gates it behind a cooldown.
 */
package org.solmevik.randomshield;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The id given here is the same text as MODID below, but the annotation does not read the
 * constant, so the two are edited separately.
 */
@Mod("randomshield")
public class Randomshield {
    public static final String MODID = "randomshield";

    /**
     * Registering the instance on the Forge event bus is what routes events to the non-static
     * onPlayerHurt; without this call the handler is never invoked.
     */
    public Randomshield() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent event) {
        // LivingHurtEvent is raised for every living entity, so anything that is not a Player is
        // dropped before any draw is made.
        if (!(event.getEntity() instanceof Player)) return;
        
        Player player = (Player) event.getEntity();
        Level world = player.f_19853_;
        
        // 只在服务端触发
        if (world.f_46443_) return;
        
        // The level must also be a ServerLevel, because every trigger uses its sound, particle and
        // entity query methods and its random source.
        if (!(world instanceof ServerLevel)) return;
        ServerLevel serverLevel = (ServerLevel) world;
        
        // 25%概率触发自回血
        if (serverLevel.f_46441_.m_188501_() < 0.25f) {
            // Heal runs first, so triggerDefensiveMeasures tests its 30% threshold against the
            // health the heal already raised. With max 20 and health 4, a heal lifts health to 7,
            // which is above the threshold of 6, so the emergency heal there is skipped.
            triggerAutoHeal(player, serverLevel);
        }
        
        // 25%概率触发防御措施
        if (serverLevel.f_46441_.m_188501_() < 0.25f) {
            // Each condition makes its own draw, so one trigger firing neither raises nor lowers
            // the chance of the next.
            triggerDefensiveMeasures(player, serverLevel);
        }
        
        // 25%概率短暂隐身
        if (serverLevel.f_46441_.m_188501_() < 0.25f) {
            // Invisibility removes f_19619_ and the semi-transparent trigger adds it. When both
            // fire on the same hit, the f_19619_ from the later call is the one that stays.
            triggerInvisibility(player, serverLevel);
        }

        // 25%概率触发半透明效果
        if (serverLevel.f_46441_.m_188501_() < 0.25f) {
            triggerSemiTransparent(player, serverLevel);
        }
    }
    
    /**
     * Adds a fixed 3 health capped at the maximum, then applies an amplifier-1 effect for 100
     * ticks, two sounds and two particle bursts at the player; it has no cooldown.
     */
    private static void triggerAutoHeal(Player player, ServerLevel serverLevel) {
        // 固定参数
        float healAmount = 3.0f;                                                                                                            // 固定恢复量
        
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        
        // 应用恢复（确保不超过最大生命值）
        float newHealth = Math.min(maxHealth, currentHealth + healAmount);
        // Math.min keeps health at or below the maximum. For example, 18 of 20 gives min(20, 21) =
        // 20, while 10 gives 13.
        player.m_21153_(newHealth);
        
        // 应用Regeneration II效果
        int regenDuration = 100;                                                                                                            // 固定5秒
        // The MobEffectInstance arguments are effect, duration in ticks, amplifier, ambient,
        // visible particles and show icon. Every effect applied in this class uses the same order.
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19605_,
            regenDuration,
            1, // Regeneration II (amplifier = 1)
            false, // ambient effect
            true,  // show particles
            true   // show icon
        ));
        
        // 治疗效果的位置（玩家身体中部）
        double playerX = player.m_20185_();
        // Half of m_20206_ is added to m_20186_, and each particle call then adds its own extra
        // vertical offset on top of this height.
        double playerY = player.m_20186_() + player.m_20206_() / 2;
        double playerZ = player.m_20189_();
        
        // 播放治疗音效
        serverLevel.m_6263_(
            null,
            playerX, playerY, playerZ,
            SoundEvents.f_11871_,
            SoundSource.PLAYERS,
            0.8f, 1.2f + serverLevel.f_46441_.m_188501_() * 0.2f
        );
        
        // A switch on the constant 0 always enters case 0, so this block, like every switch (0) in
        // this class, runs on each call.
        switch (0) {
            case 0:
                serverLevel.m_6263_(
                    null,
                    playerX, playerY, playerZ,
                    SoundEvents.f_12049_,
                    SoundSource.PLAYERS,
                    0.6f, 0.9f + serverLevel.f_46441_.m_188501_() * 0.2f
                );
                break;
        }
        
        // 粒子效果
        serverLevel.m_8767_(
            ParticleTypes.f_123750_,
            playerX, playerY + 1, playerZ,
            5, 0.3, 0.3, 0.3, 0.1
        );
        
        switch (0) {
            case 0:
                serverLevel.m_8767_(
                    ParticleTypes.f_123748_,
                    playerX, playerY + 0.5, playerZ,
                    10, 0.4, 0.4, 0.4, 0.05
                );
                break;
        }
    }
    
    /**
     * Applies a burst of effects, knockback and visuals at most once per cooldown window. Unlike
     * the other triggers, it can return early without doing anything.
     */
    private static void triggerDefensiveMeasures(Player player, ServerLevel serverLevel) {
        // 固定参数
        int defenseEffectDuration = 100;    // 5秒
        // The check below returns while the stored stamp plus this value is greater than m_46467_.
        // A stamp of 1000 at time 1150 gives 1200 > 1150, so it returns; at time 1200 the test is
        // false and the trigger proceeds.
        int defenseCooldown = 200;          // 10秒冷却
        
        // 检查冷却
        if (player.getPersistentData().m_128454_("lastDefenseTrigger") + defenseCooldown > serverLevel.m_46467_()) {
            return;
        }
        
        // 更新最后触发时间
        // The stamp is written before any effect is applied, so the cooldown starts even if a
        // later step throws.
        player.getPersistentData().m_128356_("lastDefenseTrigger", serverLevel.m_46467_());
        
        // 获取玩家位置
        double playerX = player.m_20185_();
        double playerY = player.m_20186_() + player.m_20206_() / 2;
        double playerZ = player.m_20189_();
        
        // 1. 紧急自愈（如果生命值低）
        float currentHealth = player.m_21223_();
        // The threshold is 30% of max. With max 20, health 5 is below 6 and gets +4 capped at max
        // (5 → 9) plus an amplifier-2 effect for 200 ticks. Health of exactly 6 does not qualify.
        if (currentHealth < player.m_21233_() * 0.3f) {
            // 恢复一些生命值
            float newHealth = Math.min(player.m_21233_(), currentHealth + 4.0f);
            player.m_21153_(newHealth);
            
            // 应用Regeneration III效果
            player.m_7292_(new MobEffectInstance(
                MobEffects.f_19605_,
                200, // 10秒
                2,   // Regeneration III
                false,
                true,
                true
            ));
        }
        
        // 2. 获得防御类药水效果
        switch (0) {
            case 0:                 // 紧急药水效果
                // This is the only use of defenseEffectDuration; the other effects in this method
                // have their durations written inline.
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19617_,
                    defenseEffectDuration,
                    3,   // Absorption IV
                    false,
                    true,
                    true
                ));
                break;
        }
        
        // 增加抗性，减少伤害
        // This effect and the next one use the same effect type with different amplifiers and
        // durations; which one stays active depends on how the game merges effects.
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19606_,
            50, // 2.5秒
            2,  // Resistance III
            false,
            true,
            true
        ));
        
        // 再叠加一层短暂抗性
        switch (0) {
            case 0:
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19606_,
                    25, // 1.25秒
                    0,  // Resistance I
                    false,
                    true,
                    true
                ));
                break;
        }
        
        // 增加速度，迅速远离危险
        switch (0) {
            case 0:
                player.m_7292_(new MobEffectInstance(
                    MobEffects.f_19596_,
                    50, // 2.5秒
                    2,  // Speed III
                    false,
                    true,
                    true
                ));
                break;
        }
        
        // 清除负面效果
        switch (0) {
            case 0:
                player.m_21195_(MobEffects.f_19614_);
                break;
        }
        switch (0) {
            case 0:
                player.m_21195_(MobEffects.f_19615_);
                break;
        }
        switch (0) {
            case 0:
                player.m_21195_(MobEffects.f_19620_);
                break;
        }
        switch (0) {
            case 0:
                player.m_21195_(MobEffects.f_19613_);
                break;
        }
        
        // 3. 在周围造成小范围震慑
        List<LivingEntity> nearbyEntities = serverLevel.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(5.0),
            entity -> entity != player && entity.m_6084_() && !(entity instanceof Player)
        );
        
        // The query box is m_20191_ grown through m_82400_(5.0). The filter keeps only entities
        // that are not this player, pass m_6084_ and are not a Player, so other players in range
        // are never pushed.
        switch (0) {
            case 0:                 for (LivingEntity entity : nearbyEntities) {
                    // 施加一点击退
                    Vec3 direction = entity.m_20182_().m_82546_(player.m_20182_()).m_82541_();
                    // The horizontal parts of direction are doubled, and the vertical part gets
                    // 0.5 added with a cap of 1.0. A y part of 0.2 gives 0.7, while 0.8 gives 1.3,
                    // capped to 1.0.
                    entity.m_20334_(
                        direction.f_82479_ * 2.0,
                        Math.min(1.0, direction.f_82480_ + 0.5),
                        direction.f_82481_ * 2.0
                    );
                    // The flag is set inside the loop right after each new velocity, so only the
                    // entities pushed here get it.
                    entity.f_19864_ = true;
                }
                break;
        }
        
        // 4. 播放防御音效
        switch (0) {
            case 0:                 serverLevel.m_6263_(
                    null,
                    playerX, playerY, playerZ,
                    SoundEvents.f_12049_,
                    SoundSource.PLAYERS,
                    1.0f, 0.8f
                );
                break;
        }
        
        serverLevel.m_6263_(
            null,
            playerX, playerY, playerZ,
            SoundEvents.f_11893_,
            SoundSource.PLAYERS,
            0.7f, 1.5f
        );
        
        // 5. 显示防御粒子效果
        serverLevel.m_8767_(
            ParticleTypes.f_123750_,
            playerX, playerY + 1, playerZ,
            8, 0.5, 0.5, 0.5, 0.1
        );
        
        serverLevel.m_8767_(
            ParticleTypes.f_175830_,
            playerX, playerY + 0.5, playerZ,
            15, 1.0, 1.0, 1.0, 0.05
        );
        
        // 防御光环
        for (int i = 0; i < 360; i += 30) {
            // The angle steps through 0, 30, …, 330, giving 12 clusters of 3 particles on a circle
            // of radius 2.0 at mid-body height. For example, i = 90 gives cos 0 and sin 1, so the
            // cluster sits at x + 0, z + 2.0.
            double radians = Math.toRadians(i);
            double offsetX = playerX + Math.cos(radians) * 2.0;
            double offsetZ = playerZ + Math.sin(radians) * 2.0;
            serverLevel.m_8767_(
                ParticleTypes.f_123809_,
                offsetX, playerY, offsetZ,
                3, 0.1, 0.5, 0.1, 0.02
            );
        }
    }

    /**
     * Applies two 20-tick effects, removes f_19619_, then plays a sound and two particle bursts.
     * It has no cooldown and no health check.
     */
    private static void triggerInvisibility(Player player, ServerLevel serverLevel) {
        // 固定参数
        int invisibilityDuration = 20;      // 1秒
        
        // 获取玩家位置
        double playerX = player.m_20185_();
        // The same mid-body height as the other triggers; the second particle burst below adds 1.0
        // on top of it.
        double playerY = player.m_20186_() + player.m_20206_() / 2;
        double playerZ = player.m_20189_();
        
        // 1. 应用隐身效果
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19609_,
            invisibilityDuration,
            0,  // Invisibility I
            false,
            true,
            true
        ));
        
        // 应用抗性效果
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19606_,
            invisibilityDuration,
            1,  // Resistance II
            false,
            true,
            true
        ));
        
        // 清除发光效果
        switch (0) {
            case 0:                 player.m_21195_(MobEffects.f_19619_);
                break;
        }
        
        switch (0) {
            case 0:                 // 播放隐身音效
                serverLevel.m_6263_(
                    null,
                    playerX, playerY, playerZ,
                    SoundEvents.f_12052_,
                    SoundSource.PLAYERS,
                    0.6f, 1.8f
                );
                break;
        }
        
        // 粒子效果
        serverLevel.m_8767_(
            ParticleTypes.f_123796_,
            playerX, playerY, playerZ,
            15, 0.5, 0.5, 0.5, 0.1
        );
        
        switch (0) {
            case 0:                 serverLevel.m_8767_(
                    ParticleTypes.f_123809_,
                    playerX, playerY + 1.0, playerZ,
                    10, 0.3, 0.3, 0.3, 0.05
                );
                break;
        }
    }

    /**
     * Applies f_19619_ plus an amplifier-1 effect of the same type invisibility uses, each for 20
     * ticks. If both triggers fire, that type is applied twice with equal amplifier and duration.
     */
    private static void triggerSemiTransparent(Player player, ServerLevel serverLevel) {
        // 半透明效果
        int semiTransparentDuration = 20;   // 1秒
        
        // 获取玩家位置
        double playerX = player.m_20185_();
        // The height computed here is the base for the burst, the raised sparkle and the ring,
        // which sits 0.5 higher.
        double playerY = player.m_20186_() + player.m_20206_() / 2;
        double playerZ = player.m_20189_();
        
        // 1. 应用短暂的发光效果
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19619_,
            semiTransparentDuration,
            0,  // amplifier 0
            false,
            true,
            true
        ));
        
        // 2. 增加一些抗性作为副作用
        player.m_7292_(new MobEffectInstance(
            MobEffects.f_19606_,
            semiTransparentDuration,
            1,  // Resistance II
            false,
            true,
            true
        ));
        
        // 3. 播放音效
        serverLevel.m_6263_(
            null,
            playerX, playerY, playerZ,
            SoundEvents.f_144243_,
            SoundSource.PLAYERS,
            0.6f, 1.5f
        );
        
        // 4. 创建半透明粒子效果
        serverLevel.m_8767_(
            ParticleTypes.f_175827_,
            playerX, playerY, playerZ,
            20, 0.5, 0.5, 0.5, 0.1
        );
        
        switch (0) {
            case 0:                 // 5. 闪烁粒子效果
                serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    playerX, playerY + 1.0, playerZ,
                    15, 0.4, 0.4, 0.4, 0.05
                );
                break;
        }
        
        // 6. 创建环绕粒子效果模拟能量场
        switch (0) {
            // A step of 45 gives 8 points on a circle of radius 0.8. For example, i = 45 puts a
            // point about 0.566 out along both x and z.
            case 0:                 for (int i = 0; i < 360; i += 45) {
                    double radians = Math.toRadians(i);
                    double offsetX = playerX + Math.cos(radians) * 0.8;
                    double offsetZ = playerZ + Math.sin(radians) * 0.8;
                    serverLevel.m_8767_(
                        ParticleTypes.f_123771_,
                        offsetX, playerY + 0.5, offsetZ,
                        2, 0.1, 0.1, 0.1, 0.01
                    );
                }
                break;
        }
    }
}
