// Bukkit API and server stand-in: loads the plugin, reads console lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static final ArrayList<Listener> listeners = new ArrayList<>();

	public static CommandSender getConsoleSender() {
		return message -> System.out.println(message);
	}

	public static PluginManager getPluginManager() {
		return (listener, plugin) -> listeners.add(listener);
	}

	public static Iterable<Player> getOnlinePlayers() {
		return players.values();
	}

	public static Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public static void main(String[] args) throws Exception {
		players.clear();
		listeners.clear();
		new File("plugins").mkdir();
		Map<?, ?> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onEnable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine();
			String[] words = line.trim().split("\\s+");
			CommandSender sender = words[0].equals("console") ? getConsoleSender() : getPlayerExact(words[0]);
			if (words[0].isEmpty()) {
				continue;
			} else if (words[0].equals("join") && words.length > 1) {
				Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
				players.put(words[1].toLowerCase(), player);
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class)) {
							// Each @EventHandler method gets a PlayerJoinEvent whatever its
							// parameter type; Bukkit passes a handler only events of its declared
							// type.
							method.invoke(listener, new PlayerJoinEvent(player));
						}
					}
				}
			} else if (sender == null || words.length < 2 || !commands.containsKey(words[1])) {
				System.out.println("Unknown sender or command: " + line);
			} else {
				// The result of onCommand is ignored; Bukkit shows the command's usage from
				// plugin.yml when it is false.
				plugin.onCommand(sender, () -> words[1], words[1], Arrays.copyOfRange(words, 2, words.length));
			}
		}
	}
}
