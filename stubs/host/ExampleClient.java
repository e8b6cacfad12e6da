// The example client: starts the game through the stand-in loader and plays one short session in a small world,
// printing what the mod does.
package host;

import com.bellebex.gauge_auto_link.jei.GaugeAutoLinkJeiPlugin;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelScreen;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class ExampleClient {

    private ExampleClient() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Files.createTempDirectory("gauge_auto_link");
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/gauge_auto_link-client.toml"), "particleCount = 2\n");
        Loader.start(gameDir, true);
        // The session is a class of its own, so that none of the mod's or Create's classes load before Mixin.
        Session.play();
    }

    private static final class Session {

        static void play() {
            Item ironIngot = World.item("minecraft:iron_ingot", "Iron Ingot");
            Item ironSheet = World.item("create:iron_sheet", "Iron Sheet");
            Item andesiteAlloy = World.item("create:andesite_alloy", "Andesite Alloy");
            JeiRuntime.Category pressing = Loader.jei.category("create:pressing", "Pressing");
            Loader.jei.add(pressing, new ProcessingRecipe<>(List.of(Ingredient.of(ironIngot)), List.of(new ProcessingOutput(new ItemStack(ironSheet)))), ironSheet);

            Level level = World.reset();
            LocalPlayer player = Minecraft.getInstance().player;
            player.position = new BlockPos(0, 64, 0);
            Minecraft.getInstance().gameRenderer.getMainCamera().setup(new Vec3(0.5D, 65.62D, 0.5D), new Vector3f(0.0F, 0.0F, 1.0F), new Vector3f(0.0F, 1.0F, 0.0F));
            FactoryPanelBehaviour sheets = World.gauge(0, 64, 6, Direction.NORTH, ironSheet, true);
            World.gauge(0, 64, -6, Direction.SOUTH, ironSheet, true);
            FactoryPanelBehaviour alloy = World.gauge(4, 64, 4, Direction.NORTH, andesiteAlloy, true);
            World.gauge(-4, 64, 4, Direction.NORTH, ironSheet, false);
            World.gauge(3, 66, 6, Direction.NORTH, ironIngot, true);
            World.clipboard(1, 64, 1, "#Iron Plates", "[x]#Old Address");
            System.out.println("Gauges: Iron Sheet in front of the player and behind, Andesite Alloy, an inactive Iron Sheet; Iron Ingot beside the front one");

            System.out.println("\n== Crouching with a wrench, Iron Sheet in the offhand");
            player.mainHand = new ItemStack(World.WRENCH);
            player.offhand = new ItemStack(ironSheet);
            player.crouching = true;
            Loader.tick();
            level.particles.forEach(particle -> System.out.println("particle " + particle));
            Loader.frame(0, 0).drawn.forEach(line -> System.out.println("HUD " + line));
            player.crouching = false;
            Loader.tick();

            System.out.println("\n== Opening the Iron Sheet gauge and clicking its \"+\"");
            click(sheets);
            CatnipServices.NETWORK.received.forEach(packet -> System.out.println("server received " + packet));

            System.out.println("\n== Clicking \"+\" on the Andesite Alloy gauge");
            click(alloy);
            level.sounds.forEach(sound -> System.out.println("sound " + sound));
            System.out.println("\nJEI recipe screen for Iron Sheet:");
            GaugeAutoLinkJeiPlugin.openRecipes(new ItemStack(ironSheet));
            Loader.jei.shown.forEach(focuses -> System.out.println("shown " + focuses));
        }

        /** Opens the gauge's screen, clicks the "+" at its place in the window and prints the screen. */
        private static void click(FactoryPanelBehaviour panel) {
            FactoryPanelScreen screen = new FactoryPanelScreen(panel);
            Loader.openScreen(screen);
            int windowWidth = AllGuiTextures.FACTORY_GAUGE_BOTTOM.getWidth();
            int x = (Loader.WIDTH - windowWidth) / 2 + windowWidth - 25 + 4;
            int y = (Loader.HEIGHT - 100) / 2 + 18 + 4;
            screen.mouseClicked(x, y, 0);
            Loader.frame(0, 0).drawn.forEach(line -> System.out.println("screen " + line));
            Minecraft.getInstance().screen = null;
        }
    }
}
