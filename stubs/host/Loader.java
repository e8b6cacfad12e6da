// Stand-in for the game's loader and client loop (NeoForge's mod loading, JEI's plugin loading, Minecraft's
// ticks and frames): boots Mixin, constructs the mod, loads its client config, registers its listeners on the
// game bus and hands JEI's runtime to its plugin.
package host;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class Loader {

    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;

    /** The mod's annotated classes, found once at boot. */
    private static List<Class<?>> classes;
    public static IEventBus gameBus;
    public static JeiRuntime jei;
    /** JEI's plugins by their uid. */
    public static final Map<ResourceLocation, IModPlugin> jeiPlugins = new HashMap<>();

    private Loader() {
    }

    /**
     * Starts the game in gameDir: boots Mixin once, before any class of the mod or of Create loads, then the
     * mods, their config and listeners, and JEI when it is on.
     */
    public static synchronized void start(Path gameDir, boolean withJei) throws Exception {
        if (classes == null) {
            Path modRoot = modRoot();
            MixinHost.boot(mixinConfigs(modRoot.resolve("META-INF/neoforge.mods.toml")));
            classes = annotatedClasses(modRoot);
        }
        ModList.get().loaded.clear();
        ModList.get().loaded.add("create");
        if (withJei) {
            ModList.get().loaded.add("jei");
        }
        gameBus = BusBuilder.builder().build();
        jei = new JeiRuntime();
        jeiPlugins.clear();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModList.get().loaded.add(mod.value());
                // Each mod gets a fresh bus that nothing posts to, so its mod-bus listeners never
                // run, unlike NeoForge's loading.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), new ModContainer(mod.value(), gameDir));
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                gameBus.register(type);
            }
        }
        for (Class<?> type : classes) {
            if (withJei && type.isAnnotationPresent(JeiPlugin.class)) {
                // Only onRuntimeAvailable is called; JEI first calls the plugin's register methods
                // too.
                IModPlugin plugin = (IModPlugin)type.getConstructor().newInstance();
                jeiPlugins.put(plugin.getPluginUid(), plugin);
                plugin.onRuntimeAvailable(jei);
            }
        }
    }

    /** One client tick. */
    public static void tick() {
        Minecraft.getInstance().gui.tick();
        gameBus.post(new ClientTickEvent.Post());
    }

    /** One frame: the HUD, then the open screen, with the mouse at the given point. */
    public static GuiGraphics frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(WIDTH, HEIGHT);
        gameBus.post(new RenderGuiEvent.Post(graphics));
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.render(graphics, mouseX, mouseY, 0.0F);
        }
        return graphics;
    }

    public static void openScreen(Screen screen) {
        Minecraft.getInstance().screen = screen;
        screen.init(Minecraft.getInstance(), WIDTH, HEIGHT);
    }

    /** The folder holding the mod's classes and its neoforge.mods.toml. */
    private static Path modRoot() throws URISyntaxException {
        return Path.of(Loader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
    }

    /** The configs of the toml's [[mixins]] entries. */
    private static List<String> mixinConfigs(Path modsToml) throws IOException {
        List<String> configs = new ArrayList<>();
        boolean inMixins = false;
        for (String line : Files.readAllLines(modsToml)) {
            line = line.strip();
            if (line.startsWith("[")) {
                inMixins = line.equals("[[mixins]]");
            } else if (inMixins && line.startsWith("config")) {
                configs.add(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
            }
        }
        return configs;
    }

    /** The classes marked @Mod, @EventBusSubscriber or @JeiPlugin, found without loading any other class. */
    private static List<Class<?>> annotatedClasses(Path root) throws IOException, ClassNotFoundException {
        Set<String> wanted = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class), Type.getDescriptor(JeiPlugin.class));
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                boolean[] found = {false};
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        found[0] |= wanted.contains(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (found[0]) {
                    classes.add(Class.forName(reader.getClassName().replace('/', '.')));
                }
            }
        }
        return classes;
    }
}
