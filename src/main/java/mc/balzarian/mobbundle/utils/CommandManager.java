/*
 * Handles the player-only mobbundle command and its tab completion. onCommand walks the argument
 * array one level at a time, matching words without regard to case. At the deepest level it checks
 * the value, then either writes it through a ConfigManager setter or acts through EntityManager,
 * and reports back through the warning and success chat helpers. onTabComplete follows the same
 * word tree by argument count and passes the word being typed to small option builders, each
 * filtered by reduce. Both entry points act only when the incoming command equals the one looked
 * up once when the class is initialized.
 */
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

/**
 * Static-only holder: the plugin's command executor and tab completer are expected to call the two
 * public methods here, so every piece of shared state is either the cached command or read live
 * from ConfigManager.
 */
public final class CommandManager {

    /**
     * Cached in the static initializer so each call compares against the same registered command
     * object; both handlers test it with equals and do nothing for any other command routed to
     * them.
     */
    private static final Command MOBBUNDLE;
    static {
        MOBBUNDLE = Bukkit.getPluginCommand("mobbundle");
    }

    /**
     * Walks args by depth. At each level a missing or unrecognised word sends the usage string for
     * that level, so a player typing too little always sees what comes next. Senders that are not
     * players, such as the console, get no reply at all.
     */
    public static void onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player))
            return;

        Player player = (Player) sender;
        // Every branch below sits inside this check, so a different command passed in falls
        // through silently.
        if (command.equals(MOBBUNDLE)) {
            // Built once and used both for a bare command and for an unknown first word at the end
            // of the chain.
            String usage = Utils.help(command, null, "timer", "radius", "stacking", "name", "ignore", "multiplier", "death", "kill", "update");
            if (args.length < 1) {
                player.sendMessage(usage);
            // timer
            } else if (args[0].equalsIgnoreCase("timer")) {
                String timerUsage = Utils.help(command, "timer", "toggle", "time");
                if (args.length < 2) {
                    player.sendMessage(timerUsage);
                // timer toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String timerToggleUsage = Utils.help(command, "timer toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(timerToggleUsage);
                    } else {
                        // Only the literal words true and false, in any case, are accepted.
                        // Boolean.parseBoolean would quietly turn any other text into false, so
                        // other input gets the usage text instead of changing the setting.
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            // Boolean.parseBoolean ignores case, so the upper-cased text parses
                            // the same as lower case. The only effect is that this confirmation
                            // shows TRUE or FALSE, while the other toggles echo lower case.
                            String value = args[2].toUpperCase();
                            ConfigManager.setTimerToggle(Boolean.parseBoolean(value));
                            success(player, "Timer toggled to " + value, true);
                        } else {
                            player.sendMessage(timerToggleUsage);
                        }
                    }
                // timer time
                } else if (args[1].equalsIgnoreCase("time")) {
                    String timerTimeUsage = Utils.help(command, "timer time", "*ticks");
                    if (args.length < 3) {
                        player.sendMessage(timerTimeUsage);
                    } else {
                        // Utils.isInteger runs before Integer.parseInt, so non-numeric text gets
                        // the usage string rather than reaching the parse call.
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(timerTimeUsage);
                        } else {
                            int time = Integer.parseInt(args[2]);
                            // The timer period is kept at 20 ticks or more: 19 only sends a
                            // warning and leaves the config unchanged, while 20 is stored.
                            if (time < 20)
                                warning(player, "Time cannot be less then 20 ticks!");
                            else {
                                ConfigManager.setTimerTime(time);
                                success(player, "Timer time set to " + time, true);
                            }
                        }
                    }
                } else {
                    player.sendMessage(timerUsage);
                }
            // radius
            } else if (args[0].equalsIgnoreCase("radius")) {
                String radiusUsage = Utils.help(command, "radius", "*value");
                if (args.length < 2) {
                    player.sendMessage(radiusUsage);
                } else {
                    if (!Utils.isInteger(args[1])) {
                        player.sendMessage(radiusUsage);
                    } else {
                        int radius = Integer.parseInt(args[1]);
                        // The stacking radius must lie from 1 to 128 inclusive. For example, 0 and
                        // 129 each only warn, and 64 is stored and confirmed with the update hint.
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
                // The subcommand names listed here, the branches below and stackingOptions for tab
                // completion name the same six words, so a new subcommand has to be added in all
                // three.
                String stackingUsage = Utils.help(command, "stacking", "toggle", "type", "limit", "filter", "damage", "wand");
                if (args.length < 2) {
                    player.sendMessage(stackingUsage);
                // stacking toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String stackingToggleUsage = Utils.help(command, "stacking toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(stackingToggleUsage);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setStackingToggle(Boolean.parseBoolean(value));
                            success(player, "Stacking toggled to " + value, true);
                        } else {
                            player.sendMessage(stackingToggleUsage);
                        }
                    }
                // stacking type
                } else if (args[1].equalsIgnoreCase("type")) {
                    String stackingTypeUsage = Utils.help(command, "stacking type", "*type");
                    if (args.length < 3) {
                        player.sendMessage(stackingTypeUsage);
                    } else {
                        // Upper-cased so it can match enum constant names. Utils.isStackType is
                        // checked first because Enum.valueOf throws IllegalArgumentException for a
                        // name that is not a constant.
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
                    String stackingLimitUsage = Utils.help(command, "stacking limit", "toggle", "amount");
                    if (args.length < 3) {
                        player.sendMessage(stackingLimitUsage);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        String stackingLimitToggleUsage = Utils.help(command, "stacking limit toggle", "true", "false");
                        if (args.length < 4) {
                            player.sendMessage(stackingLimitToggleUsage);
                        } else {
                            if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                String value = args[3].toLowerCase();
                                ConfigManager.setStackingLimitToggle(Boolean.parseBoolean(value));
                                success(player, "Stacking limit toggled to " + value, true);
                            } else {
                                player.sendMessage(stackingLimitToggleUsage);
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("amount")) {
                        String stackingLimitAmountUsage = Utils.help(command, "stacking limit amount", "*value");
                        if (args.length < 4) {
                            player.sendMessage(stackingLimitAmountUsage);
                        } else {
                            if (!Utils.isInteger(args[3])) {
                                player.sendMessage(stackingLimitAmountUsage);
                            } else {
                                // After the integer check, the amount is passed to the setter
                                // exactly as typed.
                                int value = Integer.parseInt(args[3]);
                                ConfigManager.setStackingLimitAmount(value);
                                success(player, "Stacking limit amount set to " + value, true);
                            }
                        }
                    } else {
                        player.sendMessage(stackingLimitUsage);
                    }
                // stacking filter
                } else if (args[1].equalsIgnoreCase("filter")) {
                    // The seven filter names here must stay aligned with the if-chain just below
                    // and with filterOptions. A name missing from the chain leaves setFilter null
                    // and only shows this usage.
                    String stackingFilterUsage = Utils.help(command, "stacking filter", "BABY", "TAMED", "LEASHED", "NAMED", "SLIME_SIZE", "SHEEP_COLOR", "CREEPER_CHARGED");
                    if (args.length < 3) {
                        player.sendMessage(stackingFilterUsage);
                    } else {
                        // The setter is chosen now but held as a Consumer. That way it runs only
                        // after the fourth word has been checked as true or false, and null stays
                        // the marker for an unknown filter name.
                        Consumer<Boolean> setFilter = null;
                        if (args[2].equalsIgnoreCase("BABY")) {
                            setFilter = b ->  ConfigManager.setStackingFilterBaby(b);
                        } else
                        if (args[2].equalsIgnoreCase("TAMED")) {
                            setFilter = b ->  ConfigManager.setStackingFilterTamed(b);
                        } else
                        if (args[2].equalsIgnoreCase("LEASHED")) {
                            setFilter = b ->  ConfigManager.setStackingFilterLeashed(b);
                        } else
                        if (args[2].equalsIgnoreCase("NAMED")) {
                            setFilter = b ->  ConfigManager.setStackingFilterNamed(b);
                        } else
                        if (args[2].equalsIgnoreCase("SLIME_SIZE")) {
                            setFilter = b ->  ConfigManager.setStackingFilterSlimeSize(b);
                        } else
                        if (args[2].equalsIgnoreCase("SHEEP_COLOR")) {
                            setFilter = b ->  ConfigManager.setStackingFilterSheepColor(b);
                        } else
                        if (args[2].equalsIgnoreCase("CREEPER_CHARGED")) {
                            setFilter = b ->  ConfigManager.setStackingFilterCreeperCharged(b);
                        }
                        if (setFilter == null) {
                            player.sendMessage(stackingFilterUsage);
                        } else {
                            // Upper-cased only for the nested usage text and the confirmation. The
                            // setter itself was already picked by the case-insensitive match
                            // above.
                            String filter = args[2].toUpperCase();
                            String stackingFilterToggleUsage = Utils.help(command, "stacking filter "+filter, "true", "false");
                            if (args.length < 4) {
                                player.sendMessage(stackingFilterToggleUsage);
                            } else {
                                if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                    String value = args[3].toLowerCase();
                                    setFilter.accept(Boolean.parseBoolean(value));
                                    success(player, "Stacking filter "+filter+" toggled to "+value, true);
                                } else {
                                    player.sendMessage(stackingFilterToggleUsage);
                                }
                            }
                        }
                    }
                // stacking damage
                } else if (args[1].equalsIgnoreCase("damage")) {
                    String stackingDamageUsage = Utils.help(command, "stacking damage", "toggle", "multiplier");
                    if (args.length < 3) {
                        player.sendMessage(stackingDamageUsage);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        String stackingDamageToggleUsage = Utils.help(command, "stacking damage toggle", "true", "false");
                        if (args.length < 4) {
                            player.sendMessage(stackingDamageToggleUsage);
                        } else {
                            if (args[3].equalsIgnoreCase("true") || args[3].equalsIgnoreCase("false")) {
                                String value = args[3].toLowerCase();
                                ConfigManager.setStackingDamageMultiply(Boolean.parseBoolean(value));
                                success(player, "Stacking damage multiply toggled to "+value, true);
                            } else {
                                player.sendMessage(stackingDamageToggleUsage);
                            }
                        }
                    } else if (args[2].equalsIgnoreCase("multiplier")) {
                        String stackingDamageMultiplierUsage = Utils.help(command, "stacking damage multiplier", "*percent");
                        if (args.length < 4) {
                            player.sendMessage(stackingDamageMultiplierUsage);
                        } else {
                            // Utils.isDouble runs before Double.parseDouble, so only numeric text
                            // reaches the parse call and the range check.
                            if (!Utils.isDouble(args[3])) {
                                player.sendMessage(stackingDamageMultiplierUsage);
                            } else {
                                double value = Double.parseDouble(args[3]);
                                // Zero and negative percentages are refused. Any positive value,
                                // including fractions such as 0.5, goes through.
                                if (value <= 0)
                                    warning(player, "Damage multiplier must be greated then 0!");
                                else {
                                    // The player enters a percentage, but a fraction is stored.
                                    // For example, 150 becomes 1.5 and 25 becomes 0.25. The
                                    // confirmation still echoes the percentage as typed.
                                    ConfigManager.setStackingDamageMultiplier(value * 0.01);
                                    success(player, "Stacking damage multiplier set to "+value, true);
                                }
                            }
                        }
                    } else {
                        player.sendMessage(stackingDamageUsage);
                    }
                // stacking wand
                } else if (args[1].equalsIgnoreCase("wand")) {
                    String stackingWandUsage = Utils.help(command, "stacking wand", "*amount");
                    if (args.length < 3) {
                        player.sendMessage(stackingWandUsage);
                    } else {
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(stackingWandUsage);
                        } else {
                            int value = Integer.parseInt(args[2]);
                            // Wand stack sizes are kept from 1 to 0x1000000 (16,777,216)
                            // inclusive. For example, 0 and 16,777,217 each only warn.
                            if (value <= 0)
                                warning(player, "Stack size must be greater than 0!");
                            else if (value > 0x1000000)
                                warning(player, "Stack size must be less than 16,777,216!");
                            else {
                                // The result is a status code that is turned into a message below:
                                // 0 means the player already holds a wand of this size, 1 means
                                // the inventory is full, and 2 means the wand was added. Any other
                                // value produces no message. Success here passes no update hint
                                // because nothing in the config changed.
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
                    player.sendMessage(stackingUsage);
                }
            // name
            } else if (args[0].equalsIgnoreCase("name")) {
                // The name branch has two sibling boolean leaves, toggle and visible, which call
                // different ConfigManager setters but are validated the same way.
                String nameUsage = Utils.help(command, "name", "toggle", "visible");
                if (args.length < 2) {
                    player.sendMessage(nameUsage);
                // name toggle
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    String nameToggleUsage = Utils.help(command, "name toggle", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(nameToggleUsage);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setNameToggle(Boolean.parseBoolean(value));
                            success(player, "Name toggled to " + value, true);
                        } else {
                            player.sendMessage(nameToggleUsage);
                        }
                    }
                } else if (args[1].equalsIgnoreCase("visible")) {
                    String nameVisibleUsage = Utils.help(command, "name visible", "true", "false");
                    if (args.length < 3) {
                        player.sendMessage(nameVisibleUsage);
                    } else {
                        if (args[2].equalsIgnoreCase("true") || args[2].equalsIgnoreCase("false")) {
                            String value = args[2].toLowerCase();
                            ConfigManager.setNameVisible(Boolean.parseBoolean(value));
                            success(player, "Set name visibility to " + value, true);
                        } else {
                            player.sendMessage(nameVisibleUsage);
                        }
                    }
                } else {
                    player.sendMessage(nameUsage);
                }
            // ignore
            } else if (args[0].equalsIgnoreCase("ignore")) {
                // The ignore branch splits into entity and world lists. Each has add and remove
                // leaves that check membership before changing ConfigManager.
                String ignoreUsage = Utils.help(command, "ignore", "entity", "world");
                if (args.length < 2) {
                    player.sendMessage(ignoreUsage);
                // ignore entity
                } else if (args[1].equalsIgnoreCase("entity")) {
                    String ignoreEntityUsage = Utils.help(command, "ignore entity", "add", "remove");
                    if (args.length < 3) {
                        player.sendMessage(ignoreEntityUsage);
                    // ignore entity add
                    } else if (args[2].equalsIgnoreCase("add")) {
                        String ignoreEntityAddUsage = Utils.help(command, "ignore entity add", "*type");
                        if (args.length < 4) {
                            player.sendMessage(ignoreEntityAddUsage);
                        } else {
                            // Upper-cased to match EntityType constant names. Utils.isEntityType
                            // is consulted first so that EntityType.valueOf is only reached with a
                            // name it accepts.
                            String entityName = args[3].toUpperCase();
                            if (Utils.isEntityType(entityName)) {
                                EntityType entityType = EntityType.valueOf(entityName);
                                // The membership check on ConfigManager.IGNORE keeps the list free
                                // of duplicates, and the player gets a warning instead of a second
                                // add.
                                if (ConfigManager.IGNORE.contains(entityType)) {
                                    warning(player, "This entity is already ignored!");
                                } else {
                                    ConfigManager.addIgnore(entityType);
                                    success(player, "Added " + entityType.name() + " to ignore list", true);
                                }
                            } else {
                                player.sendMessage(ignoreEntityAddUsage);
                            }
                        }
                    // ignore entity remove
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        String ignoreEntityRemoveUsage = Utils.help(command, "ignore entity remove", "*type");
                        if (args.length < 4) {
                            player.sendMessage(ignoreEntityRemoveUsage);
                        } else {
                            String entityName = args[3].toUpperCase();
                            if (Utils.isEntityType(entityName)) {
                                EntityType entityType = EntityType.valueOf(entityName);
                                // The remove leaf is the mirror image: it warns when the type is
                                // absent, so removeIgnore is only called for a type that is
                                // currently in the list.
                                if (!ConfigManager.IGNORE.contains(entityType)) {
                                    warning(player, "This entity is not ignored!");
                                } else {
                                    ConfigManager.removeIgnore(entityType);
                                    success(player, "Removed " + entityType.name() + " from ignore list", true);
                                }
                            } else {
                                player.sendMessage(ignoreEntityRemoveUsage);
                            }
                        }
                    } else {
                        player.sendMessage(ignoreEntityUsage);
                    }
                // ignore world
                } else if (args[1].equalsIgnoreCase("world")) {
                    String ignoreWorldUsage = Utils.help(command, "ignore world", "add", "remove");
                    if (args.length < 3) {
                        player.sendMessage(ignoreWorldUsage);
                    // ignore world add
                    } else if (args[2].equalsIgnoreCase("add")) {
                        String ignoreWorldAddUsage = Utils.help(command, "ignore world add", "*name");
                        if (args.length < 4) {
                            player.sendMessage(ignoreWorldAddUsage);
                        } else {
                            // Utils.isWorld checks the raw name before Bukkit.getWorld looks it
                            // up. Unlike entity names, the world name is passed exactly as the
                            // player typed it.
                            if (Utils.isWorld(args[3])) {
                                World world = Bukkit.getWorld(args[3]);
                                if (!ConfigManager.WORLDS.contains(world)) {
                                    warning(player, "This world is already ignored!");
                                } else {
                                    ConfigManager.addIgnoreWorld(world);
                                    success(player, "Added " + world.getName() + " to ignore list", true);
                                }
                            } else {
                                player.sendMessage(ignoreWorldAddUsage);
                            }
                        }
                    // ignore world remove
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        String ignoreWorldRemoveUsage = Utils.help(command, "ignore world remove", "*name");
                        if (args.length < 4) {
                            player.sendMessage(ignoreWorldRemoveUsage);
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
                                player.sendMessage(ignoreWorldRemoveUsage);
                            }
                        }
                    } else {
                        player.sendMessage(ignoreWorldUsage);
                    }
                } else {
                    player.sendMessage(ignoreUsage);
                }
            // multiplier
            } else if (args[0].equalsIgnoreCase("multiplier")) {
                String multiplierUsage = Utils.help(command, "multiplier", "true", "false");
                if (args.length < 2) {
                    player.sendMessage(multiplierUsage);
                } else {
                    if (args[1].equalsIgnoreCase("true") || args[1].equalsIgnoreCase("false")) {
                        String value = args[1].toLowerCase();
                        ConfigManager.setItemMultiplying(Boolean.parseBoolean(value));
                        success(player, "Item multiplier set to " + value, true);
                    } else {
                        player.sendMessage(multiplierUsage);
                    }
                }
            // death
            } else if (args[0].equalsIgnoreCase("death")) {
                String deathUsage = Utils.help(command, "death", "add", "remove");
                if (args.length < 2) {
                    player.sendMessage(deathUsage);
                // death add
                } else if (args[1].equalsIgnoreCase("add")) {
                    String deathAddUsage = Utils.help(command, "death add", "*cause");
                    if (args.length < 3) {
                        player.sendMessage(deathAddUsage);
                    } else {
                        // The cause name is passed to DeathCause.valueOf exactly as typed, with no
                        // case change, and the result is then checked against
                        // ConfigManager.CAUSES.
                        DeathCause cause = DeathCause.valueOf(args[2]);
                        if (cause == null) {
                            warning(player, "Invalid death cause!");
                        } else if (ConfigManager.CAUSES.contains(cause)) {
                            warning(player, "This cause is already used!");
                        } else {
                            ConfigManager.addDeathCause(cause);
                            // Messages name the cause with getName, the same text that the
                            // death-cause tab completion offers.
                            success(player, "Added "+cause.getName()+" to death cause list", true);
                        }
                    }
                // death remove
                } else if (args[1].equalsIgnoreCase("remove")) {
                    String deathRemoveUsage = Utils.help(command, "death remove", "*cause");
                    if (args.length < 3) {
                        player.sendMessage(deathRemoveUsage);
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
                    player.sendMessage(deathUsage);
                }
            // kill
            } else if (args[0].equalsIgnoreCase("kill")) {
                String killUsage = Utils.help(command, "kill", "all", "radius", "wand");
                if (args.length < 2) {
                    player.sendMessage(killUsage);
                // kill all
                } else if (args[1].equalsIgnoreCase("all")) {
                    // The optional third word is read with Boolean.parseBoolean. If it is absent,
                    // false is used, and any text other than true in some case also gives false.
                    // The kill is limited to the player's current world.
                    int removed;
                    if (args.length < 3) {
                        removed = EntityManager.killAll(player.getWorld(), false);
                    } else {
                        removed = EntityManager.killAll(player.getWorld(), Boolean.parseBoolean(args[2]));
                    }
                    // A count of zero or less is reported as nothing removed rather than as a
                    // number.
                    if (removed <= 0) {
                        success(player, "No entities removed!");
                    } else {
                        // Pluralised by hand: 1 gives "Removed 1 entity!" and 3 gives "Removed 3
                        // entities!".
                        success(player, "Removed " + removed + " entit" + (removed > 1 ? "ies" : "y") + '!');
                    }
                // kill radius
                } else if (args[1].equalsIgnoreCase("radius")) {
                    String killRadiusUsage = Utils.help(command, "kill radius", "*range");
                    if (args.length < 3) {
                        player.sendMessage(killRadiusUsage);
                    } else {
                        if (!Utils.isInteger(args[2])) {
                            player.sendMessage(killRadiusUsage);
                        } else {
                            int removed;
                            // Once it has passed the integer check, the range goes to
                            // EntityManager.killRadius unchanged, centred on the player's
                            // location. The optional fourth word works the same way as in kill
                            // all.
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
                    // Uses the same status codes as the stacking wand: 0 means the player already
                    // holds one, 1 means the inventory is full, and 2 means it was added.
                    byte result = EntityManager.killWand(player);
                    if (result == 0) {
                        warning(player, "You already have a kill wand!");
                    } else if (result == 1) {
                        warning(player, "Your inventory is full!");
                    } else if (result == 2) {
                        success(player, "Added kill wand to your inventory!");
                    }
                } else {
                    player.sendMessage(killUsage);
                }
            // update
            } else if (args[0].equalsIgnoreCase("update")) {
                String updateUsage = Utils.help(command, "update", "config", "lang");
                if (args.length < 2) {
                    player.sendMessage(updateUsage);
                // update config
                } else if (args[1].equalsIgnoreCase("config")) {
                    // Reloads the config first, then the language file, then reruns
                    // SpawningManager.initialize so spawning works from the settings just
                    // reloaded.
                    ConfigManager.update();
                    LangManager.update();
                    SpawningManager.initialize();
                    // The chime is played at the player's own location as audible confirmation.
                    // Success is sent with the hint off, since this command is the update that the
                    // hint asks for.
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2.0f, 2.0f);
                    success(player, "Updating configuration file...", false);
                } else if(args[1].equalsIgnoreCase("lang")) {
                    // The lang leaf reloads only the language file and leaves the configuration
                    // and spawning state untouched.
                    LangManager.update();
                    player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 2.0f, 2.0f);
                    success(player, "Updating language file...", false);
                } else {
                    player.sendMessage(updateUsage);
                }
            } else {
                player.sendMessage(usage);
            }
        }
    }

    /**
     * Warnings use a dark red marker and gold text, which sets them apart from the aqua and yellow
     * of success messages.
     */
    private static void warning(Player player, String message) {
        player.sendMessage(ChatColor.DARK_RED+"{!} "+ChatColor.GOLD+message);
    }

    /**
     * When updateHint is true, a reminder to run /mb update config is appended. Config-changing
     * leaves pass true; the wand, kill and update leaves pass false.
     */
    private static void success(Player player, String message, boolean updateHint) {
        player.sendMessage(ChatColor.AQUA+"{!} "+ChatColor.YELLOW+message+(updateHint ? ChatColor.GOLD+" (Use "+ChatColor.ITALIC+"/mb update config"+ChatColor.GOLD+" to update)" : ""));
    }

    /**
     * Shorthand for success messages that never need the update reminder.
     */
    private static void success(Player player, String message) {
        success(player, message, false);
    }

    /**
     * args holds every word typed so far, including the partial last one. For example, "/mb
     * stacking ty" gives ["stacking", "ty"], length 2, so "ty" is the prefix. Returning null lets
     * Bukkit fall back to its default completion; returning the empty list gives no suggestions.
     * Non-players and other commands get null.
     */
    public static List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (!(sender instanceof Player))
            return null;

        // One shared empty list is returned at every leaf where no further word is expected, so
        // completion goes quiet past the end of a command.
        List<String> options = new ArrayList<>();
        if (command.equals(MOBBUNDLE)) {
            if (args.length < 1) {
                return null;
            } else if (args.length < 2) {
                return subcommandOptions(args[0]);
            } else if (args[0].equalsIgnoreCase("timer")) {
                if (args.length < 3) {
                    return timerOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return booleanOptions(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("stacking")) {
                // Three words or fewer here mean the second-level word is still being typed, so
                // its prefix is args[1]. Deeper words are dispatched by the now-complete second
                // word.
                if (args.length < 3) {
                    return stackingOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return booleanOptions(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("type")) {
                    if (args.length < 4) {
                        return typeOptions(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("limit")) {
                    if (args.length < 4) {
                        return limitOptions(args[2]);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        if (args.length < 5) {
                            return booleanOptions(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("filter")) {
                    // Any third word, even one that names no filter, gets true and false offered
                    // for the fourth word. onCommand is what later rejects the unknown filter.
                    if (args.length < 4) {
                        return filterOptions(args[2]);
                    } else if (args.length < 5) {
                        return booleanOptions(args[3]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("damage")) {
                    if (args.length < 4) {
                        return damageOptions(args[2]);
                    } else if (args[2].equalsIgnoreCase("toggle")) {
                        if (args.length < 5) {
                            return booleanOptions(args[3]);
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
                    return nameOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("toggle")) {
                    if (args.length < 4) {
                        return booleanOptions(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("visible")) {
                    if (args.length < 4) {
                        return booleanOptions(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("ignore")) {
                if (args.length < 3) {
                    return ignoreOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("entity")) {
                    if (args.length < 4) {
                        // For both entity and world, the third word gets add and remove. The
                        // fourth word is then completed from the matching membership list.
                        return addRemoveOptions(args[2]);
                    } else if (args[2].equalsIgnoreCase("add")) {
                        if (args.length < 5) {
                            return unignoredEntityOptions(args[3]);
                        } else {
                            return options;
                        }
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        if (args.length < 5) {
                            return ignoredEntityOptions(args[3]);
                        } else {
                            return options;
                        }
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("world")) {
                    if (args.length < 4) {
                        return addRemoveOptions(args[2]);
                    } else if (args[2].equalsIgnoreCase("add")) {
                        if (args.length < 5) {
                            return unignoredWorldOptions(args[3]);
                        } else {
                            return options;
                        }
                    } else if (args[2].equalsIgnoreCase("remove")) {
                        if (args.length < 5) {
                            return ignoredWorldOptions(args[3]);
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
                    return booleanOptions(args[1]);
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("death")) {
                if (args.length < 3) {
                    return addRemoveOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("add")) {
                    if (args.length < 4) {
                        // Add offers causes not yet in ConfigManager.CAUSES and remove offers
                        // causes already in it, so suggestions match what the command will accept
                        // without a warning.
                        return unusedDeathCauseOptions(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("remove")) {
                    if (args.length < 4) {
                        return usedDeathCauseOptions(args[2]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("kill")) {
                if (args.length < 3) {
                    return killOptions(args[1]);
                } else if (args[1].equalsIgnoreCase("all")) {
                    if (args.length < 4) {
                        return booleanOptions(args[2]);
                    } else {
                        return options;
                    }
                } else if (args[1].equalsIgnoreCase("radius")) {
                    // The third word of kill radius is a number and gets no suggestions, because
                    // length 3 falls through to the empty list. Only at exactly four words are
                    // booleans offered for the optional flag.
                    if (args.length == 4) {
                        return booleanOptions(args[3]);
                    } else {
                        return options;
                    }
                } else {
                    return options;
                }
            } else if (args[0].equalsIgnoreCase("update")) {
                if (args.length < 3) {
                    return updateOptions(args[1]);
                } else {
                    return options;
                }
            } else {
                return options;
            }
        }
        return null;
    }

    /**
     * Each builder below creates a fresh list of fixed candidates and filters it through reduce.
     * These names must match the words onCommand tests, or completed text will only produce usage
     * messages.
     */
    private static List<String> subcommandOptions(String prefix) {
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
        return reduce(options, prefix);
    }

    private static List<String> timerOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("time");
        return reduce(options, prefix);
    }

    private static List<String> stackingOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("type");
        options.add("limit");
        options.add("filter");
        options.add("damage");
        options.add("wand");
        return reduce(options, prefix);
    }

    private static List<String> limitOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("amount");
        return reduce(options, prefix);
    }

    /**
     * These names are offered as written. onCommand upper-cases the word and checks it with
     * Utils.isStackType, so only names that check accepts get stored.
     */
    private static List<String> typeOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("ALL");
        options.add("SPAWNER");
        options.add("NON_SPAWNER");
        return reduce(options, prefix);
    }

    private static List<String> filterOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("BABY");
        options.add("TAMED");
        options.add("LEASHED");
        options.add("NAMED");
        options.add("SLIME_SIZE");
        options.add("SHEEP_COLOR");
        options.add("CREEPER_CHARGED");
        return reduce(options, prefix);
    }

    private static List<String> damageOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("multiplier");
        return reduce(options, prefix);
    }

    private static List<String> nameOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("toggle");
        options.add("visible");
        return reduce(options, prefix);
    }

    private static List<String> addRemoveOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("add");
        options.add("remove");
        return reduce(options, prefix);
    }

    private static List<String> killOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("all");
        options.add("radius");
        options.add("wand");
        return reduce(options, prefix);
    }

    private static List<String> ignoreOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("entity");
        options.add("world");
        return reduce(options, prefix);
    }

    private static List<String> updateOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("config");
        options.add("lang");
        return reduce(options, prefix);
    }

    /**
     * Goes through every EntityType, skips PLAYER and any type for which isAlive is false, and
     * keeps those not in ConfigManager.IGNORE. Constant names are returned, which is what the
     * upper-cased valueOf in onCommand expects.
     */
    private static List<String> unignoredEntityOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type == EntityType.PLAYER)
                continue;
            if (!type.isAlive())
                continue;

            if (!ConfigManager.IGNORE.contains(type))
                options.add(type.name());
        }
        return reduce(options, prefix);
    }

    /**
     * Same walk as above, but it keeps only the living non-player types already in
     * ConfigManager.IGNORE, so it offers what ignore entity remove can remove.
     */
    private static List<String> ignoredEntityOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (EntityType type : EntityType.values()) {
            if (type == EntityType.PLAYER)
                continue;
            if (!type.isAlive())
                continue;

            if (ConfigManager.IGNORE.contains(type))
                options.add(type.name());
        }
        return reduce(options, prefix);
    }

    /**
     * Walks the worlds Bukkit currently has loaded and offers the name of each one found in
     * ConfigManager.WORLDS. The list is rebuilt on every keystroke, so it follows worlds as they
     * load and unload.
     */
    private static List<String> unignoredWorldOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            if (ConfigManager.WORLDS.contains(world))
                options.add(world.getName());
        }
        return reduce(options, prefix);
    }

    /**
     * Walks the same loaded worlds and offers the name of each one not found in
     * ConfigManager.WORLDS.
     */
    private static List<String> ignoredWorldOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            if (!ConfigManager.WORLDS.contains(world))
                options.add(world.getName());
        }
        return reduce(options, prefix);
    }

    /**
     * Offers getName for each DeathCause not in ConfigManager.CAUSES. The list is recomputed on
     * every call, so a cause just added drops out at once.
     */
    private static List<String> unusedDeathCauseOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (DeathCause cause : DeathCause.values()) {
            if (!ConfigManager.CAUSES.contains(cause))
                options.add(cause.getName());
        }
        return reduce(options, prefix);
    }

    private static List<String> usedDeathCauseOptions(String prefix) {
        List<String> options = new ArrayList<>();
        for (DeathCause cause : DeathCause.values()) {
            if (ConfigManager.CAUSES.contains(cause))
                options.add(cause.getName());
        }
        return reduce(options, prefix);
    }

    /**
     * Shared by every boolean leaf, so the offered words always match the true and false check in
     * onCommand.
     */
    private static List<String> booleanOptions(String prefix) {
        List<String> options = new ArrayList<>();
        options.add("true");
        options.add("false");
        return reduce(options, prefix);
    }

    /**
     * Keeps options whose lower-cased text starts with the lower-cased prefix, preserving both
     * order and original casing. For example, stacking options with prefix "T" give toggle and
     * type. An empty prefix, meaning the player has typed only a space, returns the input list
     * itself unfiltered.
     */
    private static List<String> reduce(List<String> options, String prefix) {
        if (prefix.isEmpty())
            return options;

        List<String> reduced = new ArrayList<>();
        for (String option : options) {
            if (option.toLowerCase().startsWith(prefix.toLowerCase()))
                reduced.add(option);
        }
        return reduced;
    }
}
