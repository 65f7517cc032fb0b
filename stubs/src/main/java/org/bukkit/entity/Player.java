// Bukkit API stand-in: a player, printing what reaches them.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private Location location = new Location();

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only names given at join count; Bukkit also grants op and default permissions.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void teleport(Player target) {
		location = target.getLocation();
		System.out.println(name + " teleported to " + target.getName());
	}

	public void setGameMode(GameMode mode) {
		System.out.println(name + " game mode " + mode);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(name + " hears " + sound);
	}

	public Location getLocation() {
		return location;
	}
}
