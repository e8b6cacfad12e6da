/*
 * Client-only locator for Create factory gauges. When the player starts crouching while holding a
 * wrench in the main hand and any item in the offhand, the tick handler scans a cube of loaded
 * blocks around them. It keeps gauges that have an active panel filtering that same item and puffs
 * green dust over each one. The render handler then draws a HUD marker for every stored position,
 * placed by DirectionIndicatorGeometry. The static `matches`, `wasCrouching` and `trackedLevel`
 * fields carry state between ticks and frames. Matches are dropped on a level change, when
 * crouching ends, while a screen is open, or when the feature is disabled in config.
 */
package com.bellebex.gauge_auto_link;

import com.mojang.math.Axis;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlockEntity;
import com.simibubi.create.content.logistics.filter.FilterItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import org.joml.Vector3f;

@EventBusSubscriber(modid = Gauge_auto_link.MODID, value = Dist.CLIENT)
public final class ClientHandler {

    private static final ResourceLocation WRENCH_ID = ResourceLocation.parse("create:wrench");
    private static final ResourceLocation FACTORY_GAUGE_ID = ResourceLocation.parse("create:factory_gauge");
    /**
     * The components are 0–1 RGB and equal the HUD fill colour 0xD935FF5A (0x35/255≈0.208,
     * 0xFF/255=1.0, 0x5A/255≈0.353), so the particles and markers match.
     */
    private static final Vector3f GREEN = new Vector3f(0.208F, 1.0F, 0.353F);
    private static final DustParticleOptions DUST = new DustParticleOptions(GREEN, 0.8F);

    /**
     * Filled by scan during a tick and read by onRenderGui every frame, so markers persist until a
     * clearing condition in onClientTick runs.
     */
    private static final List<BlockPos> matches = new ArrayList<>();
    private static final RandomSource random = RandomSource.create();

    /**
     * Lets a scan happen only on the tick where crouching begins, not on every tick it is held.
     */
    private static boolean wasCrouching = false;
    /**
     * Compared by reference to notice a world switch or disconnect, when minecraft.level changes
     * or becomes null.
     */
    private static Level trackedLevel = null;

    private ClientHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        Level level = minecraft.level;
        // Clears positions that belong to the previous level so markers never point into the wrong
        // world.
        if (level != trackedLevel) {
            trackedLevel = level;
            matches.clear();
            wasCrouching = false;
        }
        // Clearing here makes every marker vanish while a screen is open or the locate option is
        // off, and also resets the crouch edge.
        if (level == null || minecraft.player == null || minecraft.screen != null || !Config.LOCATE_ENABLED.get()) {
            matches.clear();
            wasCrouching = false;
            return;
        }
        if (!minecraft.player.isCrouching()) {
            matches.clear();
            wasCrouching = false;
            return;
        }
        // Still crouching from an earlier tick, so the earlier results are kept as they are.
        if (wasCrouching) {
            return;
        }
        // The flag is set before the item checks, so if the wrench or offhand item is picked up
        // mid-crouch nothing is scanned until the player crouches again.
        wasCrouching = true;
        ItemStack offhand = minecraft.player.getOffhandItem();
        if (offhand.isEmpty() || !isItem(minecraft.player.getMainHandItem(), WRENCH_ID)) {
            return;
        }
        scan(minecraft, level);
    }

    private static void scan(Minecraft minecraft, Level level) {
        matches.clear();
        ItemStack offhand = minecraft.player.getOffhandItem();
        if (!minecraft.player.isCrouching() || offhand.isEmpty() || !isItem(minecraft.player.getMainHandItem(), WRENCH_ID)) {
            return;
        }
        // The radius is clamped by the config spec to 1–32. The cube side is 2r+1, so the default
        // 16 visits 33³ = 35,937 positions.
        int radius = Config.SCAN_RADIUS.get();
        BlockPos origin = minecraft.player.blockPosition();
        // betweenClosed reuses one mutable cursor for every position, which is why the position is
        // copied with immutable() before it is stored.
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-radius, -radius, -radius), origin.offset(radius, radius, radius))) {
            // Unloaded positions are skipped. The cheap block-id test runs before the block-entity
            // lookup.
            if (!level.isLoaded(pos) || !isBlock(level.getBlockState(pos), FACTORY_GAUGE_ID)) {
                continue;
            }
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (!(blockEntity instanceof FactoryPanelBlockEntity factoryPanel)) {
                continue;
            }
            if (!matchesAnyPanel(factoryPanel, offhand)) {
                continue;
            }
            matches.add(pos.immutable());
            spawnParticles(level, Vec3.atCenterOf(pos));
        }
    }

    /**
     * Returns true on the first active panel whose filter names the offhand item. A null panel
     * map, empty filters and FilterItem-based filters never match, so only panels set to a
     * concrete item count.
     */
    private static boolean matchesAnyPanel(FactoryPanelBlockEntity factoryPanel, ItemStack offhand) {
        if (factoryPanel.panels == null) {
            return false;
        }
        for (FactoryPanelBehaviour panel : factoryPanel.panels.values()) {
            if (!panel.isActive()) {
                continue;
            }
            ItemStack filter = panel.getFilter();
            if (filter.isEmpty() || filter.getItem() instanceof FilterItem) {
                continue;
            }
            // Only registry ids are compared, so the stack count and components of either stack do
            // not affect the match.
            if (BuiltInRegistries.ITEM.getKey(filter.getItem()).equals(BuiltInRegistries.ITEM.getKey(offhand.getItem()))) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (matches.isEmpty()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null || minecraft.screen != null) {
            return;
        }
        Camera camera = minecraft.gameRenderer.getMainCamera();
        Vec3 cameraPosition = camera.getPosition();
        Vector3f left = camera.getLeftVector();
        Vector3f up = camera.getUpVector();
        // These camera basis vectors turn each world offset into camera-space components by dot
        // products.
        Vector3f look = camera.getLookVector();

        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        double verticalFov = minecraft.options.fov().get();
        for (BlockPos pos : matches) {
            Vec3 direction = Vec3.atCenterOf(pos).subtract(cameraPosition);
            // The left vector is negated so that positive values mean right of centre, matching
            // screen x, which grows rightward.
            double horizontal = -direction.dot(new Vec3(left.x, left.y, left.z));
            double vertical = direction.dot(new Vec3(up.x, up.y, up.z));
            // This is positive in front of the camera and negative behind it. project uses that
            // sign to rule out on-screen placement.
            double forward = direction.dot(new Vec3(look.x, look.y, look.z));
            DirectionIndicatorGeometry.Indicator indicator = DirectionIndicatorGeometry.project(
                horizontal,
                vertical,
                forward,
                width,
                height,
                verticalFov,
                16
            );
            drawIndicator(graphics, indicator);
        }
    }

    /**
     * The indicator is rounded to whole pixels and the pose is rotated by its angle. In-view
     * gauges get a plus sign made of 3‑pixel bars spanning −6..6. Off-screen gauges get a T‑like
     * arrow whose crossbar sits at negative local y, so after the rotation it leads toward the
     * target. Push and pop keep the transform from leaking into later GUI drawing.
     */
    private static void drawIndicator(GuiGraphics graphics, DirectionIndicatorGeometry.Indicator indicator) {
        int x = (int)Math.round(indicator.x());
        int y = (int)Math.round(indicator.y());
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0.0F);
        graphics.pose().mulPose(Axis.ZP.rotation((float)indicator.angle()));
        if (indicator.onScreen()) {
            graphics.fill(-1, -6, 2, 7, 0xD935FF5A);
            graphics.fill(-6, -1, 7, 2, 0xD935FF5A);
        } else {
            graphics.fill(-2, -7, 3, 5, 0xD935FF5A);
            graphics.fill(-6, -5, 7, -1, 0xD935FF5A);
        }
        graphics.pose().popPose();
    }

    /**
     * Spawns between 0 and 10 particles, as set in config. nextDouble gives [0,1), so each axis
     * offset is (−0.5..0.5)×0.5 = ±0.25 blocks around the block centre, with a slight upward drift
     * of 0.02.
     */
    private static void spawnParticles(Level level, Vec3 center) {
        int particleCount = Config.PARTICLE_COUNT.get();
        for (int i = 0; i < particleCount; i++) {
            level.addParticle(DUST, center.x + (random.nextDouble() - 0.5D) * 0.5D, center.y + (random.nextDouble() - 0.5D) * 0.5D, center.z + (random.nextDouble() - 0.5D) * 0.5D, 0.0D, 0.02D, 0.0D);
        }
    }

    private static boolean isItem(ItemStack stack, ResourceLocation id) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).equals(id);
    }

    private static boolean isBlock(BlockState state, ResourceLocation id) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(id);
    }
}
