package mc.balzarian.mobbundle.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import mc.balzarian.mobbundle.entities.ConfigManager;
import mc.balzarian.mobbundle.entities.DeathCause;
import mc.balzarian.mobbundle.entities.EntityManager;
import mc.balzarian.mobbundle.entities.Events;
import mc.balzarian.mobbundle.entities.SpawningManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public final class CommandManager {

    private static final Command MOBBUNDLE;
    static {
        MOBBUNDLE = Bukkit.getPluginCommand("mobbundle");
    }

    public static void onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player))
            return;

        Player player = (Player) sender;
        if (command.equals(MOBBUNDLE)) {
            String main = Utils.help(command, null, "timer", "radius", "stacking", "name", "ignore", "multiplier", "death", "kill", "update");
            if (args.length < 1) {
                player.sendMessage(main);
            // timer
            } else if (args[0].equalsIgnoreCase("timer")) {
                String what = Utils.help(command, "timer", "toggle", "time");
                if (args.length < 2) {
                    player.sendMessage(what);
                // timer toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String string = Utils.help(command, "timer toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toUpperCase();
                            ConfigManager.setTimerToggle(Boolean.parseBoolean(value));
                            success(player, "Timer toggled to " + value, true);
                        } else {
                            player.sendMessage(string);
                        }
                    }
                // timer time
                } else if (args[1].equalsIgnoreCase("time")) {
                    String string = Utils.help(command, "timer time", "*ticks");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(string);
                        } else {
                            int time = Integer.parseInt(args[2]);
                            if (time < 20)
                                warning(player, "Time cannot be less then 20 ticks!");
                            else {
                                ConfigManager.setTimerTime(time);
                                success(player, "Timer time set to " + time, true);
                            }
                        }
                    }
                } else {
                    player.sendMessage(what);
                }
            // radius
            } else if (args[0].equalsIgnoreCase("radius")) {
                String string = Utils.help(command, "radius", "*value");
                if (args.length < 2) {
                    player.sendMessage(string);
                } else {
                    if (!Utils.isInteger(args[1])) {
                        player.sendMessage(string);
                    } else {
                        int radius = Integer.parseInt(args[1]);
                        if (radius <= 0)
                            warning(player, "Radius cannot be less then 1!");
                        else if (radius > 128)
                            warning(player, "Radius cannot be greater then 128!");
                        else {
                            ConfigManager.setRadius(radius);
                            success(player, "Stacking radius set to " + radius, true);
                        }
                    }
                }
            // stacking
            } else if (args[0].equalsIgnoreCase("stacking")) {
                String what = Utils.help(command, "stacking", "toggle", "type", "limit", "filter", "damage", "wand");
                if (args.length < 2) {
                    player.sendMessage(what);
                // stacking toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String string = Utils.help(command, "stacking toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setStackingToggle(Boolean.parseBoolean(value));
                            success(player, "Stacking toggled to " + value, true);
                        } else {
                            player.sendMessage(string);
                        }
                    }
                // stacking type
                } else if (args[1].equalsIgnoreCase("type")) {
                    String string = Utils.help(command, "stacking type", "*type");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        String value = args[2].toUpperCase();
                        if (!Utils.isStackType(value))
                            warning(player, "Invalid stacking type!");
                        else {
                            Events.StackType type = Events.StackType.valueOf(value);
                            ConfigManager.setStackingType(type);
                            success(player, "Stacking type set to " + type.name(), true);
                        }
                    }
                // stacking limit
                } else if (args[1].equalsIgnoreCase("limit")) {
                    String string = Utils.help(command, "stacking limit", "toggle", "amount");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        String string2 = Utils.help(command, "stacking limit toggle", "true", "false");
                        if (args.length < 4) {
                            player.sendMessage(string2);
                        } else {
                            if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                String value = args[3].toLowerCase();
                                ConfigManager.setStackingLimitToggle(Boolean.parseBoolean(value));
                                success(player, "Stacking limit toggled to " + value, true);
                            } else {
                                player.sendMessage(string2);
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("amount")) {
                        String string2 = Utils.help(command, "stacking limit amount", "*value");
                        if (args.length < 4) {
                            player.sendMessage(string2);
                        } else {
                            if (!Utils.isInteger(args[3])) {
                                player.sendMessage(string2);
                            } else {
                                int value = Integer.parseInt(args[3]);
                                ConfigManager.setStackingLimitAmount(value);
                                success(player, "Stacking limit amount set to " + value, true);
                            }
                        }
                    } else {
                        player.sendMessage(string);
                    }
                // stacking filter
                } else if (args[1].equalsIgnoreCase("filter")) {
                    String string = Utils.help(command, "stacking filter", "BABY", "TAMED", "LEASHED", "NAMED", "SLIME_SIZE", "SHEEP_COLOR", "CREEPER_CHARGED");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        Consumer<Boolean> value = null;
                        if (args[2].equalsIgnoreCase("BABY")) {
                            value = b ->  ConfigManager.setStackingFilterBaby(b);
                        } else
                        if (args[2].equalsIgnoreCase("TAMED")) {
                            value = b ->  ConfigManager.setStackingFilterTamed(b);
                        } else
                        if (args[2].equalsIgnoreCase("LEASHED")) {
                            value = b ->  ConfigManager.setStackingFilterLeashed(b);
                        } else
                        if (args[2].equalsIgnoreCase("NAMED")) {
                            value = b ->  ConfigManager.setStackingFilterNamed(b);
                        } else
                        if (args[2].equalsIgnoreCase("SLIME_SIZE")) {
                            value = b ->  ConfigManager.setStackingFilterSlimeSize(b);
                        } else
                        if (args[2].equalsIgnoreCase("SHEEP_COLOR")) {
                            value = b ->  ConfigManager.setStackingFilterSheepColor(b);
                        } else
                        if (args[2].equalsIgnoreCase("CREEPER_CHARGED")) {
                            value = b ->  ConfigManager.setStackingFilterCreeperCharged(b);
                        }
                        if (value == null) {
                            player.sendMessage(string);
                        } else {
                            String filter = args[2].toUpperCase();
                            String string2 = Utils.help(command, "stacking filter "+filter, "true", "false");
                            if (args.length < 4) {
                                player.sendMessage(string2);
                            } else {
                                if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                    String v = args[3].toLowerCase();
                                    value.accept(Boolean.parseBoolean(v));
                                    success(player, "Stacking filter "+filter+" toggled to "+v, true);
                                } else {
                                    player.sendMessage(string2);
                                }
                            }
                        }
                    }
                // stacking damage
                } else if (args[1].equalsIgnoreCase("damage")) {
                    String string = Utils.help(command, "stacking damage", "toggle", "multiplier");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        String string2 = Utils.help(command, "stacking damage toggle", "true", "false");
                        if (args.length < 4) {
                            player.sendMessage(string2);
                        } else {
                            if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                String value = args[3].toLowerCase();
                                ConfigManager.setStackingDamageMultiply(Boolean.parseBoolean(value));
                                success(player, "Stacking damage multiply toggled to "+value, true);
                            } else {
                                player.sendMessage(string2);
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("multiplier")) {
                        String string2 = Utils.help(command, "stacking damage multiplier", "*percent");
                        if (args.length < 4) {
                            player.sendMessage(string2);
                        } else {
                            if (!Utils.isDouble(args[3])) {
                                player.sendMessage(string2);
                            } else {
                                double value = Double.parseDouble(args[3]);
                                if (value <= 0)
                                    warning(player, "Damage multiplier must be greated then 0!");
                                else {
                                    ConfigManager.setStackingDamageMultiplier(value * 0.01);
                                    success(player, "Stacking damage multiplier set to "+value, true);
                                }
                            }
                        }
                    } else {
                        player.sendMessage(string);
                    }
                // stacking wand
                } else if (args[1].equalsIgnoreCase("wand")) {
                    String string = Utils.help(command, "stacking wand", "*amount");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(string);
                        } else {
                            int value = Integer.parseInt(args[2]);
                            if (value <= 0)
                                warning(player, "Stack size must be greater than 0!");
                            else if (value > 0x1000000)
                                warning(player, "Stack size must be less than 16,777,216!");
                            else {
                                byte result = EntityManager.stackingWand(player, value);
                                if (result == 0) {
                                    warning(player, "You already have a stacking wand of " + value + '!');
                                } else if (result == 1) {
                                    warning(player, "Your inventory is full!");
                                } else if (result == 2) {
                                    success(player, "Added stacking wand of " + value + " to your inventory!");
                                }
                            }
                        }
                    }
                } else {
                    player.sendMessage(what);
                }
            // name
            } else if (args[0].equalsIgnoreCase("name")) {
                String what = Utils.help(command, "name", "toggle", "visible");
                if (args.length < 2) {
                    player.sendMessage(what);
                // name toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String string = Utils.help(command, "name toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setNameToggle(Boolean.parseBoolean(value));
                            success(player, "Name toggled to " + value, true);
                        } else {
                            player.sendMessage(string);
                        }
                    }
                } else if (args[1].equalsIgnoreCase("visible")) {
                    String string = Utils.help(command, "name visible", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setNameVisible(Boolean.parseBoolean(value));
                            success(player, "Set name visibility to " + value, true);
                        } else {
                            player.sendMessage(string);
                        }
                    }
                } else {
                    player.sendMessage(what);
                }
            // ignore
            } else if (args[0].equalsIgnoreCase("ignore")) {
                String string = Utils.help(command, "ignore", "entity", "world");
                if (args.length < 2) {
                    player.sendMessage(string);
                // ignore entity
                } else if (args[1].equalsIgnoreCase("entity")) {
                    String string2 = Utils.help(command, "ignore entity", "add", "remove");
                    if (args.length < 3) {
                        player.sendMessage(string2);
                    // ignore entity add
                    } else if (args[2].equalsIgnoreCase("add")) {
                        String string3 = Utils.help(command, "ignore entity add", "*type");
                        if (args.length < 4) {
                            player.sendMessage(string3);
                        } else {
                            String entityName = args[3].toUpperCase();
                            if (Utils.isEntityType(entityName)) {
                                EntityType entityType = EntityType.valueOf(entityName);
                                if (ConfigManager.IGNORE.contains(entityType)) {
                                    warning(player, "This entity is already ignored!");
                                } else {
                                    ConfigManager.addIgnore(entityType);
                                    success(player, "Added " + entityType.name() + " to ignore list", true);
                                }
                            } else {
                                player.sendMessage(string3);
                            }
                        }
                    // ignore entity remove
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        String string3 = Utils.help(command, "ignore entity remove", "*type");
                        if (args.length < 4) {
                            player.sendMessage(string3);
                        } else {
                            String entityName = args[3].toUpperCase();
                            if (Utils.isEntityType(entityName)) {
                                EntityType entityType = EntityType.valueOf(entityName);
                                if (!ConfigManager.IGNORE.contains(entityType)) {
                                    warning(player, "This entity is not ignored!");
                                } else {
                                    ConfigManager.removeIgnore(entityType);
                                    success(player, "Removed " + entityType.name() + " from ignore list", true);
                                }
                            } else {
                                player.sendMessage(string3);
                            }
                        }
                    } else {
                        player.sendMessage(string2);
                    }
                // ignore world
                } else if (args[1].equalsIgnoreCase("world")) {
                    String string2 = Utils.help(command, "ignore world", "add", "remove");
                    if (args.length < 3) {
                        player.sendMessage(string2);
                    // ignore world add
                    } else if (args[2].equalsIgnoreCase("add")) {
                        String string3 = Utils.help(command, "ignore world add", "*name");
                        if (args.length < 4) {
                            player.sendMessage(string3);
                        } else {
                            if (Utils.isWorld(args[3])) {
                                World world = Bukkit.getWorld(args[3]);
                                if (!ConfigManager.WORLDS.contains(world)) {
                                    warning(player, "This world is already ignored!");
                                } else {
                                    ConfigManager.addIgnoreWorld(world);
                                    success(player, "Added " + world.getName() + " to ignore list", true);
                                }
                            } else {
                                player.sendMessage(string3);
                            }
                        }
                    // ignore world remove
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        String string3 = Utils.help(command, "ignore world remove", "*name");
                        if (args.length < 4) {
                            player.sendMessage(string3);
                        } else {
                            if (Utils.isWorld(args[3])) {
                                World world = Bukkit.getWorld(args[3]);
                                if (ConfigManager.WORLDS.contains(world)) {
                                    warning(player, "This world is not ignored!");
                                } else {
                                    ConfigManager.removeIgnoreWorld(world);
                                    success(player, "Removed " + world.getName() + " from ignore list", true);
                                }
                            } else {
                                player.sendMessage(string3);
                            }
                        }
                    } else {
                        player.sendMessage(string2);
                    }
                } else {
                    player.sendMessage(string);
                }
            // multiplier
            } else if (args[0].equalsIgnoreCase("multiplier")) {
                String string = Utils.help(command, "multiplier", "true", "false");
                if (args.length < 2) {
                    player.sendMessage(string);
                } else {
                    if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false")) {
                        String value = args[1].toLowerCase();
                        ConfigManager.setItemMultiplying(Boolean.parseBoolean(value));
                        success(player, "Item multiplier set to " + value, true);
                    } else {
                        player.sendMessage(string);
                    }
                }
            // death
            } else if (args[0].equalsIgnoreCase("death")) {
                String string = Utils.help(command, "death", "add", "remove");
                if (args.length < 2) {
                    player.sendMessage(string);
                // death add
                } else if (args[1].equalsIgnoreCase("add")) {
                    String string2 = Utils.help(command, "death add", "*cause");
                    if (args.length < 3) {
                        player.sendMessage(string2);
                    } else {
                        DeathCause cause = DeathCause.valueOf(args[2]);
                        if (cause == null) {
                            warning(player, "Invalid death cause!");
                        } else if (ConfigManager.CAUSES.contains(cause)) {
                            warning(player, "This cause is already used!");
                        } else {
                            ConfigManager.addDeathCause(cause);
                            success(player, "Added "+cause.getName()+" to death cause list", true);
                        }
                    }
                // death remove
                } else if (args[1].equalsIgnoreCase("remove")) {
                    String string2 = Utils.help(command, "death remove", "*cause");
                    if (args.length < 3) {
                        player.sendMessage(string2);
                    } else {
                        DeathCause cause = DeathCause.valueOf(args[2]);
                        if (cause == null) {
                            warning(player, "Invalid death cause!");
                        } else if (!ConfigManager.CAUSES.contains(cause)) {
                            warning(player, "This cause is not used!");
                        } else {
                            ConfigManager.removeDeathCause(cause);
                            success(player, "Removed "+cause.getName()+" from death cause list", true);
                        }
                    }
                } else {
                    player.sendMessage(string);
                }
            // kill
            } else if (args[0].equalsIgnoreCase("kill")) {
                String what = Utils.help(command, "kill", "all", "radius", "wand");
                if (args.length < 2) {
                    player.sendMessage(what);
                // kill all
                } else if (args[1].equalsIgnoreCase("all")) {
                    int removed;
                    if (args.length < 3) {
                        removed = EntityManager.killAll(player.getWorld(), false);
                    } else {
                        removed = EntityManager.killAll(player.getWorld(), Boolean.parseBoolean(args[2]));
                    }
                    if (removed <= 0) {
                        success(player, "No entities removed!");
                    } else {
                        success(player, "Removed " + removed + " entit" + (removed > 1 ? "ies" : "y") + '!');
                    }
                // kill radius
                } else if (args[1].equalsIgnoreCase("radius")) {
                    String string = Utils.help(command, "kill radius", "*range");
                    if (args.length < 3) {
                        player.sendMessage(string);
                    } else {
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(string);
                        } else {
                            int removed;
                            int range = Integer.parseInt(args[2]);
                            if (args.length < 4) {
                                removed = EntityManager.killRadius(player.getLocation(), range, false);
                            } else {
                                removed = EntityManager.killRadius(player.getLocation(), range, Boolean.parseBoolean(args[3]));
                            }
                            if (removed <= 0) {
                                success(player, "No entities removed!");
                            } else {
                                success(player, "Removed " + removed + " entit" + (removed > 1 ? "ies" : "y") + '!');
                            }
                        }
                    }
                // kill wand
                } else if (args[1].equalsIgnoreCase("wand")) {
                    byte result = EntityManager.killWand(player);
                    if (result == 0) {
                        warning(player, "You already have a kill wand!");
                    } else if (result == 1) {
                        warning(player, "Your inventory is full!");
                    } else if (result == 2) {
                        success(player, "Added kill wand to your inventory!");
                    }
                } else {
                    player.sendMessage(what);
                }
            // update
            } else if (args[0].equalsIgnoreCase("update")) {
                String what = Utils.help(command, "update", "config", "lang");
                if (args.length < 2) {
                    player.sendMessage(what);
                // update config
                } else if (args[1].equalsIgnoreCase("config")) {
                    ConfigManager.update();
                    LangManager.update();
                    SpawningManager.initialize();
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2.0f, 2.0f);
                    success(player, "Updating configuration file...", false);
                } else if(args[1].equalsIgnoreCase("lang")) {
                    LangManager.update();
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2.0f, 2.0f);
                    success(player, "Updating language file...", false);
                } else {
                    player.sendMessage(what);
                }
            } else {
                player.sendMessage(main);
            }
        }
    }

    private static void warning(Player player, String string) {
        player.sendMessage(ChatColor.DARK_RED+"{!} "+ChatColor.GOLD+string);
    }

    private static void success(Player player, String string, boolean w) {
        player.sendMessage(ChatColor.AQUA+"{!} "+ChatColor.YELLOW+string+(w ? ChatColor.GOLD+" (Use "+ChatColor.ITALIC+"/mb update config"+ChatColor.GOLD+" to update)" : ""));
    }

    private static void success(Player player, String string) {
        success(player, string, false);
    }

    public static List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player))
            return null;

        List<String> options = new ArrayList<>();
        if (command.equals(MOBBUNDLE)) {
            if (args.length < 1) {
                return null;
            } else if (args.length < 2) {
                return mb(args[0]);
            } else if (args[0].equalsIgnoreCase("timer")) {
                if (args.length < 3) {
                    return ti(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return tf(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("stacking")) {
                if (args.length < 3) {
                    return st(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return tf(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("type")) {
                    if (args.length < 4) {
                        return ty(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("limit")) {
                    if (args.length < 4) {
                        return lit(args[2]);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        if (args.length < 5) {
                            return tf(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("filter")) {
                    if (args.length < 4) {
                        return fi(args[2]);
                    } else if (args.length < 5) {
                        return tf(args[3]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("damage")) {
                    if (args.length < 4) {
                        return da(args[2]);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        if (args.length < 5) {
                            return tf(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("name")) {
                if (args.length < 3) {
                    return na(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return tf(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("visible")) {
                    if (args.length < 4) {
                        return tf(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("ignore")) {
                if (args.length < 3) {
                    return ig(args[1]);
                } else if (args[1].equalsIgnoreCase("entity")) {
                    if (args.length < 4) {
                        return ar(args[2]);
                    } else if (args[2].equalsIgnoreCase("add")) {
                        if (args.length < 5) {
                            return entA(args[3]);
                        } else {
                            return options;
                        }
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        if (args.length < 5) {
                            return entR(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("world")) {
                    if (args.length < 4) {
                        return ar(args[2]);
                    } else if (args[2].equalsIgnoreCase("add")) {
                        if (args.length < 5) {
                            return worA(args[3]);
                        } else {
                            return options;
                        }
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        if (args.length < 5) {
                            return worR(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("multiplier")) {
                if (args.length < 3) {
                    return tf(args[1]);
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("death")) {
                if (args.length < 3) {
                    return ar(args[1]);
                } else if (args[1].equalsIgnoreCase("add")) {
                    if (args.length < 4) {
                        return deaA(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("remove")) {
                    if (args.length < 4) {
                        return deaR(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("kill")) {
                if (args.length < 3) {
                    return kill(args[1]);
                } else if (args[1].equalsIgnoreCase("all")) {
                    if (args.length < 4) {
                        return tf(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("radius")) {
                    if (args.length == 4) {
                        return tf(args[3]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("update")) {
                if (args.length < 3) {
                    return cl(args[1]);
                } else {
                    return options;
                }
            } else {
                return options;
            }
        }
        return null;
    }

    private static List<String> mb(String string) {
        List<String> options = new ArrayList<>();
        options.add("timer");
        options.add("radius");
        options.add("stacking");
        options.add("name");
        options.add("ignore");
        options.add("multiplier");
        options.add("death");
        options.add("kill");
        options.add("update");
        return reduce(options, string);
    }

    private static List<String> ti(String string) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("time");
        return reduce(options, string);
    }

    private static List<String> st(String string) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("type");
        options.add("limit");
        options.add("filter");
        options.add("damage");
        options.add("wand");
        return reduce(options, string);
    }

    private static List<String> lit(String string) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("amount");
        return reduce(options, string);
    }

    private static List<String> ty(String string) {
        List<String> options = new ArrayList<>();
        options.add("ALL");
        options.add("SPAWNER");
        options.add("NON_SPAWNER");
        return reduce(options, string);
    }

    private static List<String> fi(String string) {
        List<String> options = new ArrayList<>();
        options.add("BABY");
        options.add("TAMED");
        options.add("LEASHED");
        options.add("NAMED");
        options.add("SLIME_SIZE");
        options.add("SHEEP_COLOR");
        options.add("CREEPER_CHARGED");
        return reduce(options, string);
    }

    private static List<String> da(String string) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("multiplier");
        return reduce(options, string);
    }

    private static List<String> na(String string) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("visible");
        return reduce(options, string);
    }

    private static List<String> ar(String string) {
        List<String> options = new ArrayList<>();
        options.add("add");
        options.add("remove");
        return reduce(options, string);
    }

    private static List<String> kill(String string) {
        List<String> options = new ArrayList<>();
        options.add("all");
        options.add("radius");
        options.add("wand");
        return reduce(options, string);
    }

    private static List<String> ig(String string) {
        List<String> options = new ArrayList<>();
        options.add("entity");
        options.add("world");
        return reduce(options, string);
    }

    private static List<String> cl(String string) {
        List<String> options = new ArrayList<>();
        options.add("config");
        options.add("lang");
        return reduce(options, string);
    }

    private static List<String> entA(String string) {
        List<String> options = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type == EntityType.PLAYER)
                continue;
            if (!type.isAlive())
                continue;

            if (!ConfigManager.IGNORE.contains(type))
                options.add(type.name());
        }
        return reduce(options, string);
    }

    private static List<String> entR(String string) {
        List<String> options = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type == EntityType.PLAYER)
                continue;
            if (!type.isAlive())
                continue;

            if (ConfigManager.IGNORE.contains(type))
                options.add(type.name());
        }
        return reduce(options, string);
    }

    private static List<String> worA(String string) {
        List<String> options = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            if (ConfigManager.WORLDS.contains(world))
                options.add(world.getName());
        }
        return reduce(options, string);
    }

    private static List<String> worR(String string) {
        List<String> options = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            if (!ConfigManager.WORLDS.contains(world))
                options.add(world.getName());
        }
        return reduce(options, string);
    }

    private static List<String> deaA(String string) {
        List<String> options = new ArrayList<>();
        for (DeathCause cause : DeathCause.values()) {
            if (!ConfigManager.CAUSES.contains(cause))
                options.add(cause.getName());
        }
        return reduce(options, string);
    }

    private static List<String> deaR(String string) {
        List<String> options = new ArrayList<>();
        for (DeathCause cause : DeathCause.values()) {
            if (ConfigManager.CAUSES.contains(cause))
                options.add(cause.getName());
        }
        return reduce(options, string);
    }

    private static List<String> tf(String string) {
        List<String> options = new ArrayList<>();
        options.add("true");
        options.add("false");
        return reduce(options, string);
    }

    private static List<String> reduce(List<String> options, String string) {
        if (string.isEmpty())
            return options;

        List<String> reduced = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase().startsWith(string.toLowerCase()))
                reduced.add(option);
        }
        return reduced;
    }
}
