// Stand-in for Minecraft's Entity: a box standing at a position in a level, with a motion.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public final Level f_19853_;
    public boolean f_19864_;
    public Vec3 motion = new Vec3(0, 0, 0);
    private final double x, y, z;
    private final float width, height;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(Level level, double x, double y, double z, float width, float height) {
        this.f_19853_ = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.width = width;
        this.height = height;
        // Joins its level's list on construction; a Minecraft entity joins a level only when the
        // level adds it.
        level.entities.add(this);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_20206_() {
        return height;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public void m_20334_(double x, double y, double z) {
        motion = new Vec3(x, y, z);
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
