/*
 * Loads lang.yml from the plugin data folder, fills in any missing keys with defaults, saves it
 * back, and caches colorized strings from it: a name template, a display name per entity type and
 * two permission messages. Stacked-mob names are built by putting a count and a type name into
 * that template. The type name is preceded by optional prefixes (sheep color, charged creeper,
 * baby), each gated by a ConfigManager filter flag. update must succeed before either mob_name
 * overload is used, because the template field stays null until then. Text may use '&' color
 * codes, and on servers whose version string contains 1_16 it may also use "[#RRGGBB]" hex colors.
 */
package mc.balzarian.mobbundle.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mc.balzarian.mobbundle.MobBundle;
import mc.balzarian.mobbundle.entities.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Sheep;

public final class LangManager {

	
	// config fields.
	private static FileConfiguration lang;
	/**
	 * Set together with lang by loadLang; saveLang writes lang back to this file, so a load must
	 * come first.
	 */
	private static File langFile;
	
	
	/**
	 * Name template, already colorized by lookup, holding the %count% and %type% placeholders; it
	 * is null until update has run.
	 */
	private static String mob_name;
	
	/**
	 * Display name per entity type, rebuilt by update only when the Entity.Name section exists;
	 * the keys are limited to names the running server's EntityType accepts.
	 */
	private static final Map<EntityType, String> NAMES = new HashMap<>();
	/**
	 * Prefix builders applied in list order by mob_prefix; each returns an empty string when its
	 * filter is off or the entity doesn't match.
	 */
	private static final List<Function<LivingEntity, String>> PREFIX = new ArrayList<>();
	
	/**
	 * Colorized permission-denial messages, refreshed on each update.
	 */
	public static String permission_entity_name;
	public static String permission_entity_tame;

	
	
	public static void initialize() {
		// updatePrefix runs before update here, and update rebuilds the list once more after the
		// file is loaded.
		updatePrefix();
		
		update();
	} // initialize


	public static void update() {
		loadLang();

		try {
			// Each lookup reads the freshly loaded file; if one throws, fields assigned before it
			// keep their new values and the rest keep their previous ones.
			mob_name = lookup("Mob.Name");
			
			final ConfigurationSection cs = lang.getConfigurationSection("Entity.Name");
			if(cs != null) {
				// Clearing happens only inside this check, so with no Entity.Name section the
				// earlier names stay in place.
				NAMES.clear();
				for(final String path : cs.getKeys(false)) {
					
					// Keys that aren't EntityType constant names on this server are skipped,
					// because EntityType.valueOf would throw for them.
					if(!Utils.isEntityType(path))
						continue;
					
					NAMES.put(EntityType.valueOf(path), lookup("Entity.Name." + path));
				} // for path.
			}
			
			// update prefix in case it was added/removed.
			updatePrefix();
			
			permission_entity_name = lookup("Permission.Entity.Name");
			permission_entity_tame = lookup("Permission.Entity.Tame");
			
		} catch(final Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error accured while loading language file! " + ChatColor.YELLOW + "(" + ChatColor.AQUA + e + ChatColor.YELLOW + ")");
		} 

	} // update

	
	private static void updatePrefix() {
		PREFIX.clear();
		
		// The lambdas read the ConfigManager flags and call lookup each time they are applied, so
		// a changed filter or reloaded text takes effect without rebuilding the list.
		PREFIX.add(entity -> {
			if(ConfigManager.filter_sheep_color && entity instanceof Sheep) {
				if(((Sheep)entity).getColor() == DyeColor.BLACK) return lookup("Entity.Prefix.Sheep.Black");
				if(((Sheep)entity).getColor() == DyeColor.BLUE) return lookup("Entity.Prefix.Sheep.Blue");
				if(((Sheep)entity).getColor() == DyeColor.BROWN) return lookup("Entity.Prefix.Sheep.Brown");
				if(((Sheep)entity).getColor() == DyeColor.CYAN) return lookup("Entity.Prefix.Sheep.Cyan");
				
				if(((Sheep)entity).getColor() == DyeColor.GRAY) return lookup("Entity.Prefix.Sheep.Gray");
				if(((Sheep)entity).getColor() == DyeColor.GREEN) return lookup("Entity.Prefix.Sheep.Green");
				if(((Sheep)entity).getColor() == DyeColor.LIGHT_BLUE) return lookup("Entity.Prefix.Sheep.LightBlue");
				if(((Sheep)entity).getColor() == DyeColor.LIGHT_GRAY) return lookup("Entity.Prefix.Sheep.LightGray");
				
				if(((Sheep)entity).getColor() == DyeColor.LIME) return lookup("Entity.Prefix.Sheep.Lime");
				if(((Sheep)entity).getColor() == DyeColor.MAGENTA) return lookup("Entity.Prefix.Sheep.Magenta");
				if(((Sheep)entity).getColor() == DyeColor.ORANGE) return lookup("Entity.Prefix.Sheep.Orange");
				if(((Sheep)entity).getColor() == DyeColor.PINK) return lookup("Entity.Prefix.Sheep.Pink");
				
				if(((Sheep)entity).getColor() == DyeColor.PURPLE) return lookup("Entity.Prefix.Sheep.Purple");
				if(((Sheep)entity).getColor() == DyeColor.RED) return lookup("Entity.Prefix.Sheep.Red");
				if(((Sheep)entity).getColor() == DyeColor.WHITE) return lookup("Entity.Prefix.Sheep.White");
				if(((Sheep)entity).getColor() == DyeColor.YELLOW) return lookup("Entity.Prefix.Sheep.Yellow");
			} // if sheep.
			return "";
		});
	
	
		// The charged prefix needs both the filter and a powered creeper.
		PREFIX.add(entity -> ConfigManager.filter_creeper_charge && entity instanceof Creeper && ((Creeper)entity).isPowered() ? lookup("Entity.Prefix.Creeper.Charged") : "");
		// Ageable entities that aren't adults get the baby prefix only while filter_baby is on.
		PREFIX.add(entity -> ConfigManager.filter_baby && entity instanceof Ageable && !((Ageable)entity).isAdult() ? lookup("Entity.Prefix.Baby") : "");
	
	} // updatePrefix
	
	
	/**
	 * Joins each non-empty prefix followed by one space. For a black baby sheep with both filters
	 * on and the default text, the result is "Black Baby "; with no match it is an empty string.
	 */
	public static String mob_prefix(final LivingEntity entity) {
		String p = "";
		for(final Function<LivingEntity, String> f : PREFIX) {
			final String s = f.apply(entity);
			if(!s.isEmpty())
				p += s + " ";
		} // for Function<String> f.
		return p;
	} // mob_prefix
	
	
	/**
	 * With the default template (AQUA, then "%count% x %type%"), a baby cow, count 5 and
	 * filter_baby on, this gives AQUA + "5 x Baby Cow".
	 */
	public static String mob_name(final LivingEntity entity, final int count) {
		
		// format string.
		String n = mob_name.replace("%count%", count + "");
		n = n.replace("%type%", entity_name(entity));
		
		return n;
	} // mob_name
	
	
	/**
	 * Same substitution with a caller-supplied name, so no prefix or NAMES lookup is applied.
	 */
	public static String mob_name(final int count, final String name) {

		// format string.
		String n = mob_name.replace("%count%", count + "");
		n = n.replace("%type%", name);

		return n;
	} // mob_name


	
	private static String entity_name(final LivingEntity entity) {
		// The trailing space from mob_prefix separates the prefixes from the type name.
		return mob_prefix(entity) + NAMES.get(entity.getType());
	} // entity_name

	
	
	
	// * * * * * * * *  config management.  * * * * * * * * * //
	
	
	private static void loadLang() {	
		// setup the config file.
		langFile = new File(MobBundle.instance().getDataFolder(), "lang.yml");
		
		// setup directory.
		if(!langFile.getParentFile().exists())
			langFile.getParentFile().mkdirs();
		
		// check if file exists.
		if(langFile.exists()) {
			lang = YamlConfiguration.loadConfiguration(langFile);
		}
		
		// if the config file does not exist, create it.
		try {
			// createNewFile returns false without error when the file already exists; an
			// IOException is ignored, and the load below reads whatever is on disk.
			langFile.createNewFile();
		} catch(final IOException e) {
			
		}
		
		// pull flat file directly.
		lang = YamlConfiguration.loadConfiguration(langFile);

		// check values in config.
		setDefaults();
		// Saving after setDefaults writes every missing default into the file, because
		// copyDefaults is enabled there; keys already present keep their user values.
		saveLang();

	} // loadLang




	private static void setDefaults() {
		
		// check for outdated format.
		if(!lang.isString("Mob.Name")) {
			// A Mob.Name that isn't a plain string, including one missing from a fresh file,
			// removes the whole Mob section, so the default template is copied in on the next
			// save.
			lang.set("Mob", null);
			saveLang();
		}
		
		// default text.
		lang.addDefault("Mob.Name", toAmpersand(ChatColor.AQUA + "%count% x %type%"));
		
		// default prefix.
		lang.addDefault("Entity.Prefix.Creeper.Charged", "Charged");
		lang.addDefault("Entity.Prefix.Baby", "Baby");
		// These sheep color keys must match the paths read by the first prefix builder in
		// updatePrefix.
		lang.addDefault("Entity.Prefix.Sheep.Black", "Black");
		lang.addDefault("Entity.Prefix.Sheep.Blue", "Blue");
		lang.addDefault("Entity.Prefix.Sheep.Brown", "Brown");
		lang.addDefault("Entity.Prefix.Sheep.Cyan", "Cyan");
		
		lang.addDefault("Entity.Prefix.Sheep.Gray", "Gray");
		lang.addDefault("Entity.Prefix.Sheep.Green", "Green");
		lang.addDefault("Entity.Prefix.Sheep.LightBlue", "Light Blue");
		lang.addDefault("Entity.Prefix.Sheep.LightGray", "Light Gray");
		
		lang.addDefault("Entity.Prefix.Sheep.Lime", "Lime");
		lang.addDefault("Entity.Prefix.Sheep.Magenta", "Magenta");
		lang.addDefault("Entity.Prefix.Sheep.Orange", "Orange");
		lang.addDefault("Entity.Prefix.Sheep.Pink", "Pink");
		
		lang.addDefault("Entity.Prefix.Sheep.Purple", "Purple");
		lang.addDefault("Entity.Prefix.Sheep.Red", "Red");
		lang.addDefault("Entity.Prefix.Sheep.White", "White");
		lang.addDefault("Entity.Prefix.Sheep.Yellow", "Yellow");

		// other permissions.
		lang.addDefault("Permission.Entity.Name", toAmpersand(ChatColor.RED + "You do not have permission to name this!"));
		lang.addDefault("Permission.Entity.Tame", toAmpersand(ChatColor.RED + "You do not have permission to tame this!"));
		
		
		addDefaultEntities();
		// Enabling copyDefaults is what makes the following saveLang in loadLang write the
		// defaults added above into the file.
		lang.options().copyDefaults(true);
	} // setDefaults
	
	
	
	private static void addDefaultEntities() {
		// addDefaultEntity skips any name the running server's EntityType lacks, so one list
		// serves servers with different entity sets.
		addDefaultEntity("ARMOR_STAND", "Armor Stand");
		addDefaultEntity("BAT", "Bat");
		addDefaultEntity("BEE", "Bee");
		addDefaultEntity("BLAZE", "Blaze");
		addDefaultEntity("CAT", "Cat");
		addDefaultEntity("CAVE_SPIDER", "Cave Spider");
		addDefaultEntity("CHICKEN", "Chicken");
		addDefaultEntity("COD", "Cod");
		addDefaultEntity("COW", "Cow");
		addDefaultEntity("CREEPER", "Creeper");
		addDefaultEntity("DOLPHIN", "Dolphin");
		addDefaultEntity("DONKEY", "Donkey");
		addDefaultEntity("DROWNED", "Drowned");
		addDefaultEntity("ELDER_GUARDIAN", "Elder Guardian");
		addDefaultEntity("ENDER_DRAGON", "Ender Dragon");
		addDefaultEntity("ENDERMAN", "Enderman");
		addDefaultEntity("ENDERMITE", "Endermite");
		addDefaultEntity("EVOKER", "Evoker");
		addDefaultEntity("FOX", "Fox");
		addDefaultEntity("GHAST", "Ghast");
		addDefaultEntity("GIANT", "Giant");
		addDefaultEntity("GUARDIAN", "Guardian");
		addDefaultEntity("HOGLIN", "Hoglin");
		addDefaultEntity("HORSE", "Horse");
		addDefaultEntity("HUSK", "Husk");
		addDefaultEntity("ILLUSIONER", "Illusioner");
		addDefaultEntity("IRON_GOLEM", "Iron Golem");
		addDefaultEntity("LLAMA", "Llama");
		addDefaultEntity("MAGMA_CUBE", "Magma Cube");
		addDefaultEntity("MULE", "Mule");
		addDefaultEntity("MUSHROOM_COW", "Mushroom Cow");
		addDefaultEntity("OCELOT", "Ocelot");
		addDefaultEntity("PANDA", "Panda");
		addDefaultEntity("PARROT", "Parrot");
		addDefaultEntity("PHANTOM", "Phantom");
		addDefaultEntity("PIG", "Pig");
		addDefaultEntity("PIG_ZOMBIE", "Pig Zombie");
		addDefaultEntity("PIGLIN", "Piglin");
		addDefaultEntity("PIGLIN_BRUTE", "Piglin Brute");
		addDefaultEntity("POLAR_BEAR", "Polar Bear");
		addDefaultEntity("PUFFERFISH", "Pufferfish");
		addDefaultEntity("RABBIT", "Rabbit");
		addDefaultEntity("RAVAGER", "Ravager");
		addDefaultEntity("SALMON", "Salmon");
		addDefaultEntity("SHEEP", "Sheep");
		addDefaultEntity("SHULKER", "Shulker");
		addDefaultEntity("SILVERFISH", "Silverfish");
		addDefaultEntity("SKELETON", "Skeleton");
		addDefaultEntity("SKELETON_HORSE", "Skeleton Horse");
		addDefaultEntity("SLIME", "Slime");
		addDefaultEntity("SNOWMAN", "Snowman");
		addDefaultEntity("SPIDER", "Spider");
		addDefaultEntity("SQUID", "Squid");
		addDefaultEntity("STRAY", "Stray");
		addDefaultEntity("STRIDER", "Strider");
		addDefaultEntity("TRADER_LLAMA", "Trader Llama");
		addDefaultEntity("TROPICAL_FISH", "Tropical Fish");
		addDefaultEntity("TURTLE", "Turtle");
		addDefaultEntity("VEX", "Vex");
		addDefaultEntity("VILLAGER", "Villager");
		addDefaultEntity("VINDICATOR", "Vindicator");
		addDefaultEntity("WANDERING_TRADER", "Wandering Trader");
		addDefaultEntity("WITCH", "Witch");
		addDefaultEntity("WITHER", "Wither");
		addDefaultEntity("WITHER_SKELETON", "Wither Skeleton");
		addDefaultEntity("WOLF", "Wolf");
		addDefaultEntity("ZOGLIN", "Zoglin");
		addDefaultEntity("ZOMBIE", "Zombie");
		addDefaultEntity("ZOMBIE_HORSE", "Zombie Horse");
		addDefaultEntity("ZOMBIE_VILLAGER", "Zombie Villager");
		addDefaultEntity("ZOMBIFIED_PIGLIN", "Zombified Piglin");
	} // addDefaultEntities
	
	
	
	
	private static void addDefaultEntity(final String key, final String name) {
		// validate key.
		try {
			final EntityType type =EntityType.valueOf(key);
			if(type == null)
				return;
			
			// Stored under the enum's own name so that update finds it by iterating Entity.Name.
			lang.addDefault("Entity.Name." + type.name(), name);
			
		}catch(final Exception e) {
			// EntityType.valueOf throws for unknown names, so such entries get no default.
			return;
		} // try && catch.
		
	} // addDefaultEntity
	
	
	
	
	private static void saveLang() {
		try {
			lang.save(langFile);
		} catch(final IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error accured while saving language file! " + ChatColor.YELLOW + "(" + ChatColor.AQUA + e + ChatColor.YELLOW + ")");
		}
	} // saveLang
	
	
	/**
	 * Values absent from the file fall back to the defaults registered in setDefaults before color
	 * codes are converted.
	 */
	private static String lookup(final String path) {
		return colorize(lang.getString(path));
	} // lookup
	
	
	
	private static String colorize(String text) {
		// Hex colors are expanded only on 1_16 server versions; other versions get only the '&'
		// translation below.
		if(MobBundle.SERVER_VERSION.contains("1_16")) {
			final char[] chars = text.toCharArray();
			final StringBuilder out = new StringBuilder();
			
			for (int i = 0; i < chars.length; i++) {
				// "[#RRGGBB]" becomes a hex color; the closing character is skipped.
		        if (chars[i] == '[' && i + 1 < chars.length &&chars[i + 1] == '#' && i + 7 < chars.length) {
		        	// This steps onto the '#'. With the i += 7 below and the loop increment, i
		        	// lands nine past the '[', consuming the six digits and the next character.
		        	// For "[#FF8800]Cow" the output is the #FF8800 color followed by Cow.
		        	i++;
	                final String hex = "#" + chars[i + 1] + chars[i + 2] + chars[i + 3] + chars[i + 4] + chars[i + 5] + chars[i + 6];
	                out.append(net.md_5.bungee.api.ChatColor.of(hex));
	                i += 7;
	            } else
	                out.append(chars[i]);
		    }
			
			text = out.toString();
		}
		
		// '&' codes, including those produced by toAmpersand, become section-sign codes here.
		return ChatColor.translateAlternateColorCodes('&', text);
	} // colorize
	
	
	/**
	 * Turns section-sign color codes into '&' form so defaults are stored in an editable way;
	 * colorize reverses this on lookup.
	 */
	private static String toAmpersand(String text) {
		return text.replace('§', '&');
	} // toAmpersand
	
	
} // LangManager
