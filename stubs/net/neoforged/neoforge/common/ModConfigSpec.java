// Stand-in for NeoForge's ModConfigSpec: a mod's settings with their defaults and ranges.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModConfigSpec {

    /** Every value by its key, for the loader. */
    public final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public static final class Builder {

        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder comment(String comment) {
            // Ignores the comment in this stub, unlike NeoForge, which writes it into the
            // generated config file.
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.put(value.path, value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> {

        final String path;
        private final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        /**
         * Returns the default before any file is read in this stub, unlike NeoForge, which throws
         * if the config is not yet loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public void reset() {
            value = defaultValue;
        }

        /** Takes a value read from the config file when it is valid; otherwise keeps the current one. */
        public abstract void load(String text);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        public void load(String text) {
            if (text.equals("true") || text.equals("false")) {
                set(Boolean.parseBoolean(text));
            }
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {

        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        public void load(String text) {
            try {
                int parsed = Integer.parseInt(text);
                if (parsed >= min && parsed <= max) {
                    set(parsed);
                }
            } catch (NumberFormatException e) {
                // Not a number: the current value stays.
            }
        }
    }
}
