/*
 * Tests the client locate feature and the marker projection. With a wrench in the main hand and an
 * item in the off hand, crouching scans for gauges monitoring that item, spawns
 * Config.PARTICLE_COUNT particles at each match and draws one marker per match. Each scan runs
 * once per crouch press and is cleared by releasing, opening a screen, switching level or turning
 * the setting off.
 */
package com.bellebex.gauge_auto_link;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Loader;
import host.World;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientHandlerTest {

    private static final Item SHEET = World.item("create:iron_sheet", "Iron Sheet");
    private static final Item INGOT = World.item("minecraft:iron_ingot", "Iron Ingot");

    private Level level;
    private LocalPlayer player;

    @BeforeEach
    void world() {
        level = World.reset();
        player = Minecraft.getInstance().player;
        // The camera sits at the block's centre at eye height and looks along +z, so the gauge at
        // z=5 lies ahead and the one at z=-5 lies behind.
        Minecraft.getInstance().gameRenderer.getMainCamera().setup(new Vec3(0.5D, 1.6D, 0.5D), new Vector3f(0, 0, 1), new Vector3f(0, 1, 0));
        World.gauge(0, 0, 5, Direction.NORTH, SHEET, true);
        World.gauge(0, 0, -5, Direction.SOUTH, SHEET, true);
        // The ingot gauge, the gauge built with false and the one at z=17 are expected not to
        // match, which leaves two markers.
        World.gauge(3, 0, 3, Direction.NORTH, INGOT, true);
        World.gauge(-3, 0, 3, Direction.NORTH, SHEET, false);
        World.gauge(0, 0, 17, Direction.NORTH, SHEET, true);
        player.mainHand = new ItemStack(World.WRENCH);
        player.offhand = new ItemStack(SHEET);
    }

    /** Ticks with the player crouching or not; gives the markers drawn on the next frame. */
    private long tick(boolean crouching) {
        player.crouching = crouching;
        Loader.tick();
        // Each marker takes two drawn entries, so two markers give four entries and a result of 2.
        return Loader.frame(0, 0).drawn.size() / 2;
    }

    @Test
    void crouchingWithWrenchMarksTheMatchingGaugesInRange() {
        assertEquals(2, tick(true));
        assertEquals(2 * Config.PARTICLE_COUNT.get(), level.particles.size());
        // Gauge centres lie at x 0.5 and z 5.5 or -4.5, so this counts particles within 0.25 of
        // either centre. A result of 2, together with the total checked above, means every
        // particle sits at one of the two matching centres.
        assertEquals(2, level.particles.stream().filter(p -> Math.abs(p.x - 0.5D) <= 0.25D && Math.abs(Math.abs(p.z - 0.5D) - 5) <= 0.25D).count() / Config.PARTICLE_COUNT.get());
    }

    @Test
    void scansOncePerCrouchAndClearsOnReleaseScreenLevelOrSetting() {
        tick(true);
        World.gauge(0, 0, 8, Direction.NORTH, SHEET, true);
        // The gauge placed at z=8 only shows up after a release and a new crouch, which raises the
        // count to 3.
        assertEquals(2, tick(true), "no rescan while still crouching");
        assertEquals(0, tick(false));
        assertEquals(3, tick(true));
        Minecraft.getInstance().screen = new net.minecraft.client.gui.screens.Screen() { };
        assertEquals(0, tick(true));
        Minecraft.getInstance().screen = null;
        // Releasing here lets the next crouch start a new scan once the screen has closed.
        tick(false);
        assertEquals(3, tick(true));
        Config.LOCATE_ENABLED.set(false);
        // Restoring the setting in finally keeps a failed assertion from leaving locating off for
        // the tests that follow.
        try {
            assertEquals(0, tick(true));
        } finally {
            Config.LOCATE_ENABLED.set(true);
        }
        tick(false);
        tick(true);
        Minecraft.getInstance().level = new net.minecraft.client.multiplayer.ClientLevel();
        assertEquals(0, tick(true));
    }

    @Test
    void findsNothingWithoutWrenchOrOffhandItemAndNeverMatchesFilterItems() {
        // Each pair lacks either the wrench or the off-hand item. The release before each crouch
        // makes every crouch a fresh press.
        for (List<ItemStack> hands : List.of(List.of(ItemStack.EMPTY, new ItemStack(SHEET)), List.of(new ItemStack(World.WRENCH), ItemStack.EMPTY))) {
            player.mainHand = hands.get(0);
            player.offhand = hands.get(1);
            tick(false);
            assertEquals(0, tick(true));
        }
        World.gauge(1, 0, 1, Direction.NORTH, World.FILTER, true);
        player.mainHand = new ItemStack(World.WRENCH);
        // A gauge monitoring the filter item stands one block away, yet holding that same filter
        // finds nothing and spawns no particles.
        player.offhand = new ItemStack(World.FILTER);
        tick(false);
        assertEquals(0, tick(true));
        assertEquals(0, level.particles.size());
    }

    @Test
    void projectsTargetsOntoTheScreenOrItsEdge() {
        DirectionIndicatorGeometry.Indicator ahead = DirectionIndicatorGeometry.project(1, 0, 10, 320, 240, 70, 16);
        assertEquals(true, ahead.onScreen());
        // The 70 degree field of view gives a focal length of 120/tan(35°), about 171.4 pixels. A
        // target 1 to the side at depth 10 therefore lands about 17.1 pixels right of centre, near
        // x 177.1.
        assertEquals(160 + 120 / Math.tan(Math.toRadians(35)) / 10, ahead.x(), 1e-6);
        assertEquals(120, ahead.y(), 1e-6);

        DirectionIndicatorGeometry.Indicator right = DirectionIndicatorGeometry.project(100, 0, 1, 320, 240, 70, 16);
        assertEquals(false, right.onScreen());
        // Far off to the right, the marker is clamped to 320 - 16 = 304, the 16-pixel margin from
        // the right edge, and it stays at mid-height.
        assertEquals(304, right.x(), 1e-6);
        assertEquals(120, right.y(), 1e-6);
        assertEquals(Math.PI / 2, right.angle(), 1e-6, "points right");

        assertEquals(false, DirectionIndicatorGeometry.project(1, 0, -10, 320, 240, 70, 16).onScreen(), "behind is never on screen");
        DirectionIndicatorGeometry.Indicator behind = DirectionIndicatorGeometry.project(0, 0, -10, 320, 240, 70, 16);
        assertEquals(160, behind.x(), 1e-6);
        // A target straight behind has no sideways offset, so it is placed at the top margin, y
        // 16.
        assertEquals(16, behind.y(), 1e-6);
        assertEquals(0, behind.angle(), 1e-6, "the exact centre points straight up");
    }
}
