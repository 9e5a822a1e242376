package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Stand-in for Forge's ForgeConfigSpec: values with comments, defaults and ranges, loaded from a
 * TOML file through night-config. A missing file is written with the defaults and comments; a
 * value missing or out of range reads as its default.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public void load(Path file) throws IOException {
        if (Files.exists(file)) {
            // This stub reads an existing file as it stands; Forge corrects missing or invalid
            // entries to their defaults and saves the file, where here they only read as defaults
            // on each get.
            config = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR);
            return;
        }
        CommentedConfig defaults = CommentedConfig.inMemory();
        for (ConfigValue<?> value : values) {
            defaults.set(value.path, value.defaultValue);
            defaults.setComment(value.path, value.comment);
        }
        Files.createDirectories(file.getParent());
        TomlFormat.instance().createWriter().write(defaults, file, WritingMode.REPLACE);
        config = defaults;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> comment = new ArrayList<>();

        public Builder comment(String line) {
            comment.add(line);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            comment("Range: " + min + " ~ " + max);
            return add(new IntValue(path, defaultValue, value -> value instanceof Integer i && i >= min && i <= max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, value -> value instanceof Boolean));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comment = String.join("\n", comment);
            comment.clear();
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            Object value = spec.config.get(path);
            // This stub reads the loaded config anew on every call, where Forge caches the value
            // until the config is reloaded.
            return valid.test(value) ? (T) value : defaultValue;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, Predicate<Object> valid) {
            super(path, defaultValue, valid);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, Predicate<Object> valid) {
            super(path, defaultValue, valid);
        }
    }
}
