// Stand-in for NeoForge's ModContainer: a loaded mod, which registers its config file.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;
    private final Path gameDir;

    public ModContainer(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    /**
     * Loads {@code <gameDir>/config/<modid>-<type>.toml} into the spec's values: "key = value" lines; a value
     * that is missing, or outside its range, keeps its default.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = gameDir.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        spec.values.values().forEach(ModConfigSpec.ConfigValue::reset);
        if (!Files.exists(file)) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file)) {
                int equals = line.indexOf('=');
                // Reads only plain key = value lines, with no TOML sections or quoting, unlike
                // NeoForge.
                ModConfigSpec.ConfigValue<?> value = equals < 0 ? null : spec.values.get(line.substring(0, equals).strip());
                if (value != null) {
                    value.load(line.substring(equals + 1).strip());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
