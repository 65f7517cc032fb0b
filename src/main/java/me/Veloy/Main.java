/*
 * Keeps a list of reported player names for a Bukkit server and stores it as the string list
 * "reportet" in plugins/Report/reports.yml. onEnable creates the folder and file and loads the
 * stored names into the shared static list rp. Each command that changes rp writes it back into
 * cfg and saves the file at once, so memory and disk stay in step. The join handler only reads rp,
 * to tell staff whether reports are open and to announce reported players who come online.
 */
package me.Veloy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static String pf = "§8[§4Report§8] ";
	public static File file = new File("plugins//Report", "reports.yml");
	public static File ordner = new File("plugins//Report");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * Holds the reported names in the order they were reported and may contain duplicates, because
	 * /report appends without checking.
	 */
	public static List<String> rp = new ArrayList<>();

	public void onEnable() {
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Bukkit.getConsoleSender().sendMessage(pf + "[Report] Plugin wurde aktiviert");
		Bukkit.getPluginManager().registerEvents(this, this);
		// getStringList returns an empty list when the key is absent, so a new, empty reports.yml
		// starts with no open reports.
		rp = cfg.getStringList("reportet");
	}
	
	/**
	 * Each command name is tested in its own if block. The method always returns true, so Bukkit
	 * never prints the command's usage text. Console senders only get a refusal.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label , String[] args) {
		if(s instanceof Player) {
			Player p = (Player) s;
			if(cmd.getName().equalsIgnoreCase("report")) {
				if(args.length == 1) {
					// No permission is needed here, and the name is neither checked against real
					// players nor against the list: reporting "Steve" twice stores two entries.
					rp.add(args[0]);
					cfg.set("reportet", rp);
					try {
						cfg.save(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(all.hasPermission("report.notify")) {
							all.sendMessage(pf + "§8========[§cReport§8]========");
							all.sendMessage(pf);
							all.sendMessage(pf + "§3Neuer Report!");
							all.sendMessage(pf + "§c" + args[0] + " wurde reportet");
							all.sendMessage(pf + "§3Reportet von: §a" + p.getName());
							all.sendMessage(pf);
							all.sendMessage(pf + "§8=======================");
						}
					}
					p.sendMessage(pf + "§3Du hast erfolgreich§c " + args[0]  + " §3reportet. Ein Teammitglied wird sich darum kümmern!");
				}else {
					p.sendMessage(pf + "§cBenutze: /report <Name>");
				}
			}
			if(cmd.getName().equalsIgnoreCase("reports")){
				if(p.hasPermission("report.list")) {
					p.sendMessage(pf + "§8========[§cReport§8]========");
					for(String name : rp) {
					p.sendMessage(pf + "§cName§7| §6" + name + " §7[/spec <" + name + ">]");
					}
				}else {
					p.sendMessage(pf + "§cKeine Rechte!");
				}
			}
			if(cmd.getName().equalsIgnoreCase("spec")) {
				if(p.hasPermission("report.spec")) {
					if(args.length == 1) {
						Player target = Bukkit.getPlayerExact(args[0]);
						// The name must match a stored entry exactly, including case, because both
						// contains and getPlayerExact compare the full name.
						if(rp.contains(args[0])) {
							if(target != null) {
								p.teleport(target);
								p.setGameMode(GameMode.SPECTATOR);
								p.sendMessage(pf + "§3Du hast den Report von §c" + args[0] + " §3angenommen");
								p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
								// List.remove(Object) drops only the first match, so a name
								// reported twice stays listed once after a single /spec.
								rp.remove(args[0]);
								cfg.set("reportet", rp);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}else {
								p.sendMessage(pf + "§cDieser Spieler ist nicht Online!");
							}
						}else {
							p.sendMessage(pf + "§cDieser Sieler wurde nicht reportet!");
						}
					}else {
						p.sendMessage(pf + "§cBenutze: /spec <Name>");
					}
				}else {
					p.sendMessage(pf + "§cKeine Rechte!");
				}
			}
			if(cmd.getName().equalsIgnoreCase("delrep")) {
				if(p.hasPermission("report.del")) {
					if(args.length == 1) {
						// If the name is not listed, nothing is removed, but the file is still
						// saved and the success message is still sent.
						rp.remove(args[0]);
						cfg.set("reportet", rp);
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(pf + "§3Du hast den Report von §6" + args[0] + " §3gelöscht!");
					}else {
						p.sendMessage(pf + "§cBenutze /delrep <Name>");
					}
				}else {
					p.sendMessage(pf + "§cKeine Rechte!");
				}
			}
			if(cmd.getName().equalsIgnoreCase("delrepall")) {
				if(p.hasPermission("report.delall")) {
					// Exactly one argument is required but its value is never compared, so any
					// word clears every report.
					if(args.length == 1) {
						rp.clear();
						cfg.set("reportet", rp);
						try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
						p.sendMessage(pf + "§3Du hast alle Reports gelöscht!");
					}else {
						p.sendMessage(pf + "§cBenutze /delrepall <Code>");
					}
				}else {
					p.sendMessage(pf + "Keine Rechte!");
				}
			}
		}else {
			s.sendMessage("Du bist kein Spieler!");
		}
		return true;
		
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(p.hasPermission("report.notify")) {
			if(rp.size() == 0) {
				p.sendMessage(pf + "§6§lEs gibt keine neuen Reports!");
			}else {
				p.sendMessage(pf + "§c§lEs sind noch Repots offen!");
			}	
		}
		// This announcement goes to every online player regardless of permission, including the
		// player who just joined.
		if(rp.contains(p.getName())) {
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage(pf + "§3§lDer Spieler §a" + p.getName() + " §3§list gejoint und noch reportet!");
			}
		}
	}
}
