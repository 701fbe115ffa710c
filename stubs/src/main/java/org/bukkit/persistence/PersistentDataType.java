// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.persistence;

public final class PersistentDataType<T, Z> {

    public static final PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>(Integer.class);

    private final Class<Z> type;

    private PersistentDataType(Class<Z> type) {
        this.type = type;
    }

    Z cast(Object value) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
