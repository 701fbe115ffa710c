// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit;

/**
 * Holds few of Bukkit's materials.
 */
public enum Material {
    AIR, BONE, BLAZE_ROD, NAME_TAG,
    WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, GRAY_WOOL,
    LIGHT_GRAY_WOOL, CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL,
    // what the stand-in's loot tables and the console's drop line use
    MUTTON, BEEF, LEATHER, CHICKEN, FEATHER, EGG, PORKCHOP, ROTTEN_FLESH, ARROW, GUNPOWDER, STRING, SLIME_BALL
}
