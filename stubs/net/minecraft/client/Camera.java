// Stand-in for Minecraft's Camera: position and axes, set by the host.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class Camera {

    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private final Vector3f look = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /** Places the camera; its left vector follows from up and look. */
    public void setup(Vec3 position, Vector3f look, Vector3f up) {
        this.position = position;
        this.look.set(look).normalize();
        this.up.set(up).normalize();
        this.up.cross(this.look, this.left);
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vector3f getLookVector() {
        return look;
    }

    public Vector3f getUpVector() {
        return up;
    }

    public Vector3f getLeftVector() {
        return left;
    }
}
