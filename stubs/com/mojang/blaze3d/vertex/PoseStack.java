// Stand-in for Minecraft's PoseStack: a stack of transforms; prints the current translation and turn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class PoseStack {

    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    /**
     * This turns only the position matrix; Minecraft's PoseStack also turns the normal matrix.
     */
    public void mulPose(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    @Override
    public String toString() {
        Matrix4f pose = poses.peek();
        return String.format(Locale.ROOT, "at %.0f,%.0f turned %.0f", pose.m30(), pose.m31(), Math.toDegrees(Math.atan2(pose.m01(), pose.m00())));
    }
}
