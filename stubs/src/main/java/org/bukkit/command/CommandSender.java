// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);
}
