// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_CHIME
}
