package mc.balzarian.mobbundle.utils;

import org.bukkit.entity.LivingEntity;

/**
 * Joins two stacks: the first entity with its stack size and the second
 * entity with its stack size.
 */
@FunctionalInterface
public interface EntityStacker {

    void stack(LivingEntity le, int s, LivingEntity ne, int o);
}
