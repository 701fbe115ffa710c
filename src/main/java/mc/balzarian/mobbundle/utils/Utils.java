/*
 * Static helpers used across the plugin. They parse strings into entity types, stack types and
 * numbers, returning null, a fallback or false on bad input. They also build a colored usage line
 * for commands and map a dye color to a wool item stack. Further helpers try to place an item into
 * a player's inventory and report the outcome as a status code, and fetch a remote value on an
 * async task. The class holds no state apart from a shared Random and color constants.
 */
package mc.balzarian.mobbundle.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;
import java.util.function.Consumer;

import mc.balzarian.mobbundle.MobBundle;
import mc.balzarian.mobbundle.entities.Events;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

public final class Utils {
	
	
	public static final Random RANDOM = new Random();
	
	private static final ChatColor Y = ChatColor.YELLOW;
	private static final ChatColor R = ChatColor.RED;
	private static final ChatColor G = ChatColor.GOLD;
	
	
	
	
	/**
	 * Returns null instead of throwing for unknown or null names.
	 */
	public static EntityType getEntityType(final String name) {
		try {
			return EntityType.valueOf(name);
		} catch(final Exception e) {
			return null;
		}
	} // getEntityType
	
	
	/**
	 * Unknown or null names fall back to ALL rather than failing.
	 */
	public static Events.StackType getStackType(final String name) {
		try {
			return Events.StackType.valueOf(name);
		} catch(final Exception e) {
			return Events.StackType.ALL;
		}
	} // getStackType
	
	
	
	
	/**
	 * For command mob, argument "toggle" and options "on" and "off", this builds "Usage: /mob
	 * toggle [on/off]" in gray, yellow, red and gold; a null argument drops that part and its
	 * space.
	 */
	public static String help(final Command command, final String argument, final String... options) {
		StringBuilder b = new StringBuilder();
		b.append(ChatColor.GRAY + "Usage: " + Y + "/" + command.getName() + " " + (argument == null ?  "" : argument + " "));
		b.append(R + "[");
		for(int i = 0; i < options.length; i++) {
			// A red slash separates options, with none before the first.
			if(i != 0) b.append(R + "/");
			b.append(G + options[i]);
		} b.append(R + "]");
		
		return b.toString();
	} // help
	
	
	
	
	public static ItemStack wool(final DyeColor color, final int amount) {
		Material material = null;
		// Colors without a branch leave material null, and the method then returns null.
		if(color == DyeColor.BLACK) material = Material.BLACK_WOOL;
		else if(color == DyeColor.BLUE) material = Material.BLUE_WOOL;
		else if(color == DyeColor.BROWN) material = Material.BROWN_WOOL;
		else if(color == DyeColor.CYAN) material = Material.CYAN_WOOL;
		else if(color == DyeColor.GRAY) material = Material.GRAY_WOOL;
		else if(color == DyeColor.GREEN) material = Material.GREEN_WOOL;
		else if(color == DyeColor.LIGHT_BLUE) material = Material.LIGHT_BLUE_WOOL;
		else if(color == DyeColor.LIGHT_GRAY) material = Material.LIGHT_GRAY_WOOL;
		else if(color == DyeColor.LIME) material = Material.LIME_WOOL;
		else if(color == DyeColor.MAGENTA) material = Material.MAGENTA_WOOL;
		else if(color == DyeColor.ORANGE) material = Material.ORANGE_WOOL;
		else if(color == DyeColor.PINK) material = Material.PINK_WOOL;
		else if(color == DyeColor.PURPLE) material = Material.PURPLE_WOOL;
		else if(color == DyeColor.RED) material = Material.RED_WOOL;
		else if(color == DyeColor.WHITE) material = Material.WHITE_WOOL;
		else if(color == DyeColor.YELLOW) material = Material.YELLOW_WOOL;
		
		if(material == null)
			return null;
		
		final ItemStack item = new ItemStack(material);
		// The amount is used as given, with no check against the stack limit.
		item.setAmount(amount);
		
		return item;
	} // wool
	
	
	
	
	/**
	 * Returns 0 if a similar stack is already in one of the first 36 slots, 2 if one of those
	 * slots is empty and the item was added, and 1 if all of them are occupied.
	 */
	public static byte give(final Player player, final ItemStack give) {
		final PlayerInventory inventory = player.getInventory();
		boolean free = false;
		
		for(int i = 0; i < 36; i++) {
			final ItemStack item = inventory.getItem(i);
			if(item == null || item.getType() == Material.AIR) {
				free = true;
				continue;
			}
			
			// A match returns 0 at once, even when an empty slot was seen earlier.
			if(item.isSimilar(give))
				return 0;
		}
		
		if(free) {
			inventory.addItem(give);
			return 2;
		} // if(free)
		
		return 1;
	} // give
	
	
	
	
	public static boolean isWorld(final String s) {
		if(Bukkit.getWorld(s) != null)
			return true;
		return false;
	} // isWorld
	
	
	public static boolean isEntityType(final String s) {
		try {
			EntityType.valueOf(s);
			return true;
		} catch(final Exception e) {
			return false;
		}
	} // isEntityType
	
	
	public static boolean isStackType(final String s) {
		try {
			Events.StackType.valueOf(s);
			return true;
		} catch(final Exception e) {
			return false;
		}
	} // isStackType
	
	
	public static boolean isInteger(final String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch(final Exception e) {
			return false;
		}
	} // isInteger
	
	
	public static boolean isDouble(final String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch(final Exception e) {
			return false;
		}
	} // isDouble
	
	
	
	/**
	 * Runs as an async task 50 ticks after the call and opens a web resource built from id. It
	 * passes the first whitespace-delimited token of the response to action, so action runs on
	 * that async thread. On an IOException or an empty response, action is not called.
	 */
	public static void check(final int id, final Consumer<String> action) {
		new BukkitRunnable() {

			@Override
			public void run() {
				
				try (InputStream inputStream = new URL("https://api.spigotmc.org/legacy/update.php?resource=" + id).openStream(); Scanner scanner = new Scanner(inputStream)) {
					if (scanner.hasNext())
						action.accept(scanner.next());
				} catch (IOException exception) {
				}
			} // run
			
		}.runTaskLaterAsynchronously(MobBundle.instance(), 50);
	} // check
	
	
} // Utils
