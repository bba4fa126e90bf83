/*
 * Checks how the mod reacts to hurt events on the stub host. Each test builds a server level whose
 * random source hands out a fixed list of floats. It sets an entity's health, posts a
 * LivingHurtEvent on the shared MinecraftForge.EVENT_BUS, and then inspects health, effects,
 * recorded sounds and particles, motion and persistent data. Rolls are drawn one at a time in a
 * fixed order, so the slot that holds the low roll chooses the outcome. The tests treat 0.1 as a
 * roll that triggers, and 0.25 or 0.5 as rolls that do not.
 */
package org.solmevik.randomshield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RandomshieldTest {
    // the rolls in the order the mod draws them; the heal draws two more, for its sounds' pitch
    static final Float[] HEAL = {0.1f, 0.5f, 0.5f, 0.5f, 0.5f, 0.5f};
    /**
     * The single 0.1 sits in one slot per array: first for heal, second for defence, third for
     * invisibility, fourth for glow.
     */
    static final Float[] DEFENCE = {0.5f, 0.1f, 0.5f, 0.5f};
    static final Float[] INVISIBILITY = {0.5f, 0.5f, 0.1f, 0.5f};
    static final Float[] GLOW = {0.5f, 0.5f, 0.5f, 0.1f};

    @BeforeAll
    static void load() {
        // Built once for the whole class; every test posts to the static MinecraftForge.EVENT_BUS
        // and relies on the mod answering from then on.
        new Randomshield();
    }

    static ServerLevel level(Float... rolls) {
        // Each draw from the random source returns the next roll; drawing past the end makes the
        // iterator throw NoSuchElementException, which fails the test.
        ServerLevel level = new ServerLevel(Arrays.asList(rolls).iterator()::next);
        // Tick 1000 is the stamp the defence tests expect, and the cooldown test counts from it.
        level.gameTime = 1000;
        return level;
    }

    static Player hurt(Level level, float health) {
        Player player = new Player(level, 0, 64, 0);
        // The stub event carries no damage amount, so the health set here is exactly what the mod
        // sees.
        player.m_21153_(health);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
        return player;
    }

    static void assertEffect(LivingEntity entity, String effect, int amplifier, int duration) {
        MobEffectInstance instance = entity.effects.get(effect);
        assertEquals(amplifier, instance.amplifier);
        assertEquals(duration, instance.duration);
    }

    @Test
    void healAddsThreeHealthAndRegeneration() {
        ServerLevel level = level(HEAL);
        Player player = hurt(level, 10);
        assertEquals(13, player.m_21223_());
        assertEffect(player, MobEffects.f_19605_, 1, 100);
        assertEquals(Arrays.asList(SoundEvents.f_11871_, SoundEvents.f_12049_), level.sounds);
        assertEquals(Arrays.asList(ParticleTypes.f_123750_, ParticleTypes.f_123748_), level.particles);
    }

    @Test
    void defenceRaisesEffectsClearsHarmfulOnesAndStamps() {
        ServerLevel level = level(DEFENCE);
        Player player = new Player(level, 0, 64, 0);
        player.m_21153_(10);
        List<String> harmful = Arrays.asList(MobEffects.f_19614_, MobEffects.f_19615_, MobEffects.f_19620_, MobEffects.f_19613_);
        // Four effects, each with amplifier 0 for 100 ticks, all expected to be gone after the
        // defence roll.
        for (String effect : harmful) {
            player.m_7292_(new MobEffectInstance(effect, 100, 0, false, true, true));
        }
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
        assertEffect(player, MobEffects.f_19617_, 3, 100);
        assertEffect(player, MobEffects.f_19596_, 2, 50);
        assertTrue(player.effects.containsKey(MobEffects.f_19606_));
        assertTrue(Collections.disjoint(harmful, player.effects.keySet()));
        assertEquals(1000, player.getPersistentData().m_128454_("lastDefenseTrigger"));
        assertEquals(12, Collections.frequency(level.particles, ParticleTypes.f_123809_));
    }

    @Test
    void invisibilityHidesAndRemovesGlowing() {
        ServerLevel level = level(INVISIBILITY);
        Player player = new Player(level, 0, 64, 0);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 0, false, true, true));
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
        assertEffect(player, MobEffects.f_19609_, 0, 20);
        assertEffect(player, MobEffects.f_19606_, 1, 20);
        assertNull(player.effects.get(MobEffects.f_19619_));
    }

    @Test
    void glowAddsGlowingAndARing() {
        ServerLevel level = level(GLOW);
        Player player = hurt(level, 20);
        assertEffect(player, MobEffects.f_19619_, 0, 20);
        assertEffect(player, MobEffects.f_19606_, 1, 20);
        assertEquals(8, Collections.frequency(level.particles, ParticleTypes.f_123771_));
    }

    @Test
    void nothingHappensForAMobAClientLevelOrHighRolls() {
        // All six rolls are 0, low enough for any outcome, yet the test expects nothing for this
        // entity that is not a Player.
        ServerLevel mobLevel = level(0f, 0f, 0f, 0f, 0f, 0f);
        LivingEntity mob = new LivingEntity(mobLevel, 0, 64, 0, 0.6f, 1.95f, 20);
        mob.m_21153_(10);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(mob));
        // The first argument marks the level as client-side; its random source always returns 0.
        Player onClient = hurt(new Level(true, () -> 0f), 10);
        ServerLevel highLevel = level(0.25f, 0.25f, 0.25f, 0.25f);
        Player highRolls = hurt(highLevel, 10);
        for (LivingEntity entity : Arrays.asList(mob, onClient, highRolls)) {
            assertEquals(10, entity.m_21223_());
            assertTrue(entity.effects.isEmpty());
        }
        assertTrue(mobLevel.sounds.isEmpty() && highLevel.sounds.isEmpty() && highLevel.particles.isEmpty());
    }

    @Test
    void healStopsAtMaximumHealth() {
        // 19 plus the heal's 3 would be 22, so 20 shows the cap at maximum health.
        assertEquals(20, hurt(level(HEAL), 19).m_21223_());
    }

    @Test
    void defenceWaits200TicksAfterItsStamp() {
        // Three blocks of the DEFENCE rolls, four floats for each of the three hits.
        Float[] rolls = new Float[12];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(DEFENCE, 0, rolls, 4 * i, 4);
        }
        ServerLevel level = level(rolls);
        Player player = hurt(level, 20);
        // Cleared so that the emptiness check after the next hit sees only what that hit adds.
        player.effects.clear();
        // 1199 is 199 ticks after the stamp at 1000, one short of 200; at 1200 the gap reaches
        // 200, defence fires again and the stamp moves.
        level.gameTime = 1199;
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
        assertTrue(player.effects.isEmpty());
        assertEquals(1000, player.getPersistentData().m_128454_("lastDefenseTrigger"));
        level.gameTime = 1200;
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(player));
        assertTrue(player.effects.containsKey(MobEffects.f_19617_));
        assertEquals(1200, player.getPersistentData().m_128454_("lastDefenseTrigger"));
    }

    @Test
    void emergencyHealOnlyBelowThirtyPercent() {
        // 5 health is 25% of the 20 maximum, below 30%, and is expected to rise by 4 to 9; 6 is
        // exactly 30% and gets neither the heal nor f_19605_.
        Player low = hurt(level(DEFENCE), 5);
        assertEquals(9, low.m_21223_());
        assertEffect(low, MobEffects.f_19605_, 2, 200);
        Player atThreshold = hurt(level(DEFENCE), 6);
        assertEquals(6, atThreshold.m_21223_());
        assertFalse(atThreshold.effects.containsKey(MobEffects.f_19605_));
    }

    @Test
    void defencePushesOnlyLivingMobsWithinFiveBlocks() {
        ServerLevel level = level(DEFENCE);
        // The offset (3, 0, 4) has length 5 and unit direction (0.6, 0, 0.8); the expected motion
        // is twice that across, with 0.5 upward.
        LivingEntity beside = new LivingEntity(level, 3, 64, 4, 0.6f, 1.95f, 20);
        LivingEntity above = new LivingEntity(level, 0, 68, 0, 0.6f, 1.95f, 20);
        Player otherPlayer = new Player(level, -3, 64, 0);
        // This box spans x 5.4 to 6.0, more than five blocks past the player's box edge at x 0.3.
        LivingEntity far = new LivingEntity(level, 5.7, 64, 0, 0.6f, 1.95f, 20);
        LivingEntity dead = new LivingEntity(level, 0, 64, 3, 0.6f, 1.95f, 20);
        dead.m_21153_(0);
        hurt(level, 20);
        assertEquals("(1.20, 0.50, 1.60)", beside.motion.toString());
        assertEquals("(0.00, 1.00, 0.00)", above.motion.toString());
        assertTrue(beside.f_19864_ && above.f_19864_);
        for (LivingEntity unmoved : Arrays.asList(otherPlayer, far, dead)) {
            assertEquals("(0.00, 0.00, 0.00)", unmoved.motion.toString());
            assertFalse(unmoved.f_19864_);
        }
    }

    @Test
    void glowWinsWhenInvisibilityAndGlowBothTrigger() {
        // The third and fourth rolls are both 0.1, so invisibility and glow both fire and both
        // effects must be present.
        Player player = hurt(level(0.5f, 0.5f, 0.1f, 0.1f), 20);
        assertTrue(player.effects.containsKey(MobEffects.f_19609_));
        assertTrue(player.effects.containsKey(MobEffects.f_19619_));
    }
}
