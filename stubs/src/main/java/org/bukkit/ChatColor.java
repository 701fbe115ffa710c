// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit's ChatColor has many more constants, such as BLACK and RESET, than these nine.
     */
    AQUA('b'), DARK_GRAY('8'), DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), GRAY('7'), ITALIC('o'), RED('c'), YELLOW('e');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char alt, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i + 1 < c.length; i++) {
            if (c[i] == alt && CODES.indexOf(c[i + 1]) >= 0) {
                c[i] = '\u00a7';
                c[i + 1] = Character.toLowerCase(c[i + 1]);
            }
        }
        return new String(c);
    }
}
