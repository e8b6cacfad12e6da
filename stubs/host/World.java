// The host's world building: registers the game's items and blocks, and places gauges and clipboards.
package host;

import com.simibubi.create.content.equipment.clipboard.ClipboardBlockEntity;
import com.simibubi.create.content.equipment.clipboard.ClipboardEntry;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBehaviour;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlock;
import com.simibubi.create.content.logistics.factoryBoard.FactoryPanelBlockEntity;
import com.simibubi.create.content.logistics.filter.FilterItem;

import java.util.Arrays;
import java.util.List;

import net.createmod.catnip.platform.CatnipServices;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class World {

    public static final Item WRENCH = item("create:wrench", "Wrench");
    public static final Item CLIPBOARD = item("create:clipboard", "Clipboard");
    public static final Item FILTER = Registry.register(BuiltInRegistries.ITEM, "create:filter", new FilterItem("Filter"));
    public static final Block FACTORY_GAUGE = Registry.register(BuiltInRegistries.BLOCK, "create:factory_gauge", new FactoryPanelBlock());
    public static final Block CLIPBOARD_BLOCK = Registry.register(BuiltInRegistries.BLOCK, "create:clipboard", new Block());

    /** A vanilla recipe: its ingredients and its result. */
    public record Crafting(List<Ingredient> getIngredients, ItemStack result) implements Recipe<Object> {

        @Override
        public ItemStack getResultItem(RegistryAccess registries) {
            return result;
        }
    }

    private World() {
    }

    public static Item item(String id, String name) {
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(name));
    }

    /** A new level with the player at the origin, no screen open and nothing sent to the server. */
    public static ClientLevel reset() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel();
        minecraft.player = new LocalPlayer();
        minecraft.screen = null;
        CatnipServices.NETWORK.received.clear();
        return minecraft.level;
    }

    /** A panel in the next free slot of the gauge at x, y, z (placed facing the given way), monitoring item, or nothing when null. */
    public static FactoryPanelBehaviour gauge(int x, int y, int z, Direction facing, Item item, boolean active) {
        BlockPos pos = new BlockPos(x, y, z);
        ClientLevel level = Minecraft.getInstance().level;
        FactoryPanelBlockEntity gauge = level.getBlockEntity(pos) instanceof FactoryPanelBlockEntity placed ? placed : new FactoryPanelBlockEntity(pos, new BlockState(FACTORY_GAUGE, facing));
        level.setBlockEntity(gauge);
        FactoryPanelBlock.PanelSlot slot = FactoryPanelBlock.PanelSlot.values()[gauge.panels.size()];
        return new FactoryPanelBehaviour(gauge, slot, item == null ? ItemStack.EMPTY : new ItemStack(item), active);
    }

    /** A clipboard block holding one page of lines; a line starting with "[x]" is checked. */
    public static ClipboardBlockEntity clipboard(int x, int y, int z, String... lines) {
        ClipboardBlockEntity clipboard = new ClipboardBlockEntity(new BlockPos(x, y, z), new BlockState(CLIPBOARD_BLOCK, Direction.UP));
        write(clipboard.components(), lines);
        Minecraft.getInstance().level.setBlockEntity(clipboard);
        return clipboard;
    }

    /** A clipboard item holding one page of lines. */
    public static ItemStack clipboardItem(String... lines) {
        ItemStack stack = new ItemStack(CLIPBOARD);
        write(stack.getComponents(), lines);
        return stack;
    }

    private static void write(DataComponentMap data, String... lines) {
        data.set(ClipboardEntry.PAGES, List.of(Arrays.stream(lines)
            .map(line -> line.startsWith("[x]") ? new ClipboardEntry(true, Component.literal(line.substring(3))) : new ClipboardEntry(false, Component.literal(line)))
            .toList()));
    }
}
