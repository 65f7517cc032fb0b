/*
 * Runs the plugin end to end on the stub server: start feeds scripted console lines to
 * Bukkit.main, captures what it prints into the static out, and tests check that text with has and
 * the written reports file with saved. Main.cfg outlives each start, so clearReports empties its
 * report list before every test and one test's reports do not leak into the next test's saved
 * file.
 */
package me.Veloy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

	private static String out;
	/**
	 * Output of the class-level start, kept because every later start overwrites out.
	 */
	private static String enabled;

	// Main reads reports.yml as its class loads, so it is written first.
	@BeforeClass
	public static void startWithSavedReport() throws Exception {
		new File("plugins/Report").mkdirs();
		Files.write(new File("plugins/Report/reports.yml").toPath(), "reportet: [Tom]".getBytes());
		start("join op report.notify");
		enabled = out;
	}

	@Before
	public void clearReports() {
		Main.cfg.set("reportet", new ArrayList<>());
	}

	private static void start(String lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Semicolons separate console lines, each either join with a name and its permissions or a
		// sender name, command and arguments.
		System.setIn(new ByteArrayInputStream(lines.replace(';', '\n').getBytes()));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		Bukkit.main(null);
		System.setOut(console);
		// Drops each Main.pf and every § together with the character after it, so §a in front of a
		// word vanishes.
		out = buffer.toString("UTF-8").replace(Main.pf, "").replaceAll("§.", "");
	}

	private static void has(String... lines) {
		for (String line : lines) {
			Assert.assertTrue(out.contains(line));
		}
	}

	private static void saved(String reports) throws Exception {
		Assert.assertEquals("reportet: " + reports + "\n", new String(Files.readAllBytes(Main.file.toPath())));
	}

	@Test
	public void enableRestoresSavedReports() throws Exception {
		out = enabled;
		has("[Report] Plugin wurde aktiviert", "[op] Es sind noch Repots offen!");
		Main.file.delete();
		// Deleting the file first empties the folder so it can go too; the empty start then shows
		// that enabling recreates the file.
		Main.ordner.delete();
		start("");
		Assert.assertTrue(Main.file.exists());
	}

	@Test
	public void reportSavesAndNotifies() throws Exception {
		start("join op report.notify;join bob;bob report Tom;bob report");
		has("[op] Tom wurde reportet", "[op] Reportet von: bob", "[bob] Du hast erfolgreich Tom", "[bob] Benutze");
		Assert.assertFalse(out.contains("[bob] Neuer"));
		saved("[Tom]");
	}

	@Test
	public void reportsListsOpenReports() throws Exception {
		start("join op report.list;join bob;bob report Tom;op reports;bob reports");
		has("[op] Name| Tom [/spec <Tom>]", "[bob] Keine Rechte!");
	}

	@Test
	public void specTakesReportOfOnlinePlayer() throws Exception {
		start("join op report.spec;join Tom;op report Tom;op report Away;op spec Away;op spec Nobody;op spec;"
				+ "Tom spec Tom;op spec Tom");
		has("[op] Dieser Spieler", "[op] Dieser Sieler", "[op] Benutze",
				"[Tom] Keine Rechte!", "op teleported to Tom\nop game mode SPECTATOR", "op hears LEVEL_UP");
		// Tom and Away were both reported, so this shows that spec on the online Tom removed his
		// report.
		saved("[Away]");
	}

	@Test
	public void delrepRemovesOneReport() throws Exception {
		// Trace: A and B are saved, delrep A leaves [B], bare delrep gives the usage text and bob
		// lacks report.del.
		start("join op report.del;join bob;op report A;op report B;op delrep A;op delrep;bob delrep B");
		has("[op] Benutze", "[bob] Keine Rechte!");
		saved("[B]");
	}

	@Test
	public void delrepallClearsReports() throws Exception {
		start("join op report.delall;join bob;op report A;op delrepall;bob delrepall x;op delrepall x");
		has("[op] Benutze", "[bob] Keine Rechte!");
		saved("[]");
	}

	@Test
	public void consoleIsNoPlayer() throws Exception {
		start("console reports");
		// The leading line break shows the console reply is printed bare, with no [name] prefix.
		has("\nDu bist kein Spieler!");
	}

	@Test
	public void joinTellsStaffAndAnnouncesReportedPlayer() throws Exception {
		start("join op report.notify;join bob");
		// Exact match: with no reports, op gets only this line and bob's join adds nothing.
		Assert.assertEquals("[Report] Plugin wurde aktiviert\n[op] Es gibt keine neuen Reports!\n", out);
		start("join op;op report bob;join bob");
		has("[op] Der Spieler bob ist gejoint");
	}
}
