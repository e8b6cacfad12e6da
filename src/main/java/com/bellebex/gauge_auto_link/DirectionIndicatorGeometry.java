/*
 * Maps a camera-space offset to a GUI position and rotation using a pinhole perspective. When the
 * target is behind the camera or falls outside the margin-inset screen, the marker is instead slid
 * along the ray from the screen centre until it meets that inset rectangle. In both cases the
 * angle is that ray's direction shifted by π/2, so zero means pointing up.
 */
package com.bellebex.gauge_auto_link;

final class DirectionIndicatorGeometry {

    private DirectionIndicatorGeometry() {
    }

    static Indicator project(double horizontal, double vertical, double forward, int width, int height, double verticalFovDegrees, int margin) {
        double centerX = width / 2.0D;
        double centerY = height / 2.0D;
        // Taking the absolute value keeps targets behind the camera projectable, and the floor
        // avoids division by zero when forward is 0.
        double safeForward = Math.max(Math.abs(forward), 0.000001D);
        // This is the focal length in pixels. For example, height 480 and a FOV of 70° give
        // 240/tan35° ≈ 240/0.700 ≈ 343.
        double focalLength = centerY / Math.tan(Math.toRadians(verticalFovDegrees) / 2.0D);
        double projectedX = centerX + horizontal * focalLength / safeForward;
        double projectedY = centerY - vertical * focalLength / safeForward;
        boolean onScreen = forward > 0.0D && projectedX >= margin && projectedX <= width - margin && projectedY >= margin && projectedY <= height - margin;

        if (onScreen) {
            return new Indicator(projectedX, projectedY, Math.atan2(projectedY - centerY, projectedX - centerX) + Math.PI / 2.0D, true);
        }

        double directionX = projectedX - centerX;
        double directionY = projectedY - centerY;
        // When the direction is degenerate, as with a target straight ahead but behind, the marker
        // falls back to pointing up.
        if (Math.abs(directionX) < 0.000001D && Math.abs(directionY) < 0.000001D) {
            directionY = -1.0D;
        }

        // Each scale is the factor that reaches one inset edge, and the smaller one wins. For
        // width 800, height 480, margin 16 and direction (800,100): scaleX=384/800=0.48 and
        // scaleY=224/100=2.24, so the point is (784,288) on the right edge.
        double scaleX = directionX == 0.0D ? Double.POSITIVE_INFINITY : (centerX - margin) / Math.abs(directionX);
        double scaleY = directionY == 0.0D ? Double.POSITIVE_INFINITY : (centerY - margin) / Math.abs(directionY);
        double scale = Math.min(scaleX, scaleY);
        double x = centerX + directionX * scale;
        double y = centerY + directionY * scale;
        double angle = Math.atan2(directionY, directionX) + Math.PI / 2.0D;
        return new Indicator(x, y, angle, false);
    }

    record Indicator(double x, double y, double angle, boolean onScreen) {
    }
}
