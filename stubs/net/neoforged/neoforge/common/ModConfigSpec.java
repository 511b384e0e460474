// Stand-in for NeoForge's ModConfigSpec: values at dotted paths, loaded from a night-config Config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** A value missing, of the wrong type or out of range keeps its default. */
    public void acceptConfig(UnmodifiableConfig config) {
        values.forEach(value -> value.load(config));
    }

    private static <T extends Comparable<T>> Function<Object, Optional<T>> inRange(Class<T> type, T min, T max) {
        return raw -> Optional.ofNullable(raw).filter(type::isInstance).map(type::cast)
                .filter(value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0);
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final Function<Object, Optional<T>> reader;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, Optional<T>> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        private void load(UnmodifiableConfig config) {
            value = reader.apply(config.get(path)).orElse(defaultValue);
        }

        @Override
        public T get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, inRange(Boolean.class, false, true));
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, inRange(Integer.class, min, max));
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, inRange(Double.class, min, max));
        }
    }

    public static final class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder comment(String comment) {
            // Drops the comment here; NeoForge attaches it to the next defined value and writes it
            // into the config file.
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, min, max));
        }

        /** Entries that fail the element validator are dropped. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            // newElement is ignored here; NeoForge uses it to make new entries in its config
            // screen.
            @SuppressWarnings("unchecked")
            Function<Object, Optional<List<? extends T>>> reader = raw -> raw instanceof List<?> list
                    ? Optional.of(list.stream().filter(elementValidator).map(e -> (T) e).toList())
                    : Optional.empty();
            return add(new ConfigValue<>(path(name), defaultValue, reader));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private String path(String name) {
            return section.isEmpty() ? name : String.join(".", section) + "." + name;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }
}
