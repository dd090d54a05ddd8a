/*
 * Tests the plugin end to end, as a user at the console would. Each test may write YAML into
 * plugins/BannerPortals under a fresh temporary folder, starts the stub server there, feeds
 * console lines through run, and checks the printed text and the saved files. The out buffer is
 * shared by the server's PrintStream and run. A second start on the same folder acts as a restart,
 * because the server loads world/blocks.yml and the plugin reads its files from that folder again.
 */
package oq.bannerportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oq.bannerportals.api.BannerPortalsAPI;
import oq.bannerportals.api.events.AboutToTeleportEvent;
import oq.bannerportals.api.events.BannerEvent;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin through the stand-in server's console, as a user does.
 */
class BannerPortalsTest {

	/**
	 * Two standing banners: A at 0 64 0 facing south, B at 10 64 0 facing east.
	 */
	static final String[] LINK = {"join alice", "place alice 0 64 0 WHITE_BANNER SOUTH", "place alice 10 64 0 WHITE_BANNER EAST"};
	/**
	 * Alice's hitbox holds A's entry point while she looks straight into A.
	 */
	static final String INTO_A = "move alice 0.5 64 0.7 180 0";
	/**
	 * The console form of the portal item: its material, its quoted name and its lore in brackets.
	 * It is matched against the [drop] and [items] lines once useitem is on.
	 */
	static final String ITEM = "WHITE_BANNER \"§bPortal Banner\" [§7Place two to link a portal]";

	/**
	 * JUnit gives each test a new empty folder, so no test sees another test's settings, links or
	 * world.
	 */
	@TempDir
	File folder;
	/**
	 * Holds everything the server prints, since start wires its PrintStream here; run empties it
	 * before each batch of lines.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * The parent folders are made here because a file written before the first start goes into a
	 * folder that does not exist yet.
	 */
	void write(String name, String yaml) throws IOException {
		File file = new File(folder, "plugins/BannerPortals/" + name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), yaml);
	}

	String read(String name) throws IOException {
		return Files.readString(new File(folder, "plugins/BannerPortals/" + name).toPath());
	}

	/**
	 * Each call rebuilds the world, the player map and the plugin from the folder, so players must
	 * join again after a second start.
	 */
	void start() throws Exception {
		Bukkit.start(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/**
	 * @return what the console lines printed
	 */
	String run(String... lines) throws IOException {
		// Without this reset, output from earlier lines would stay in the text, and contains
		// checks could pass on it.
		out.reset();
		// Bukkit.console catches runtime errors and prints them, so a malformed line shows up in
		// the returned text instead of failing the test.
		for (String line : lines) Bukkit.console(line);
		return out.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Quote makes [ and ] literal, and limit -1 keeps trailing empty pieces, so the count of
	 * pieces minus one is the count of matches. For example, "a[x]b[x]" split on "[x]" gives "a",
	 * "b" and "", so the result is 3 - 1 = 2.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	void startWritesTheDefaultFilesAndKeepsWhatTheUserChanged() throws Exception {
		write("settings.yml", "cooldown: 42\n");
		start();
		for (String name : new String[] {"messages.yml", "item.yml", "links.yml"})
			assertTrue(new File(folder, "plugins/BannerPortals/" + name).exists(), name);
		String settings = read("settings.yml");
		// 42 is the value the user wrote and must survive the start, while negateformat was
		// missing and must be filled in from the defaults.
		assertTrue(settings.contains("cooldown: 42") && settings.contains("negateformat: '!!'"), settings);
	}

	@Test
	void twoBannersAreLinkedAndSaved() throws Exception {
		start();
		// The first banner creates a portal and the second links to it. The wall banner at 5 64 4
		// faces north, on the north side of the stone at 5 64 5.
		String said = run("join alice", "place alice 0 64 0 WHITE_BANNER", "place alice 5 64 5 STONE", "place alice 5 64 4 WHITE_WALL_BANNER NORTH");
		assertTrue(said.contains("Portal created.") && said.contains("Portals linked!"), said);
		// read is called twice because each call rereads the file.
		assertTrue(read("links.yml").contains("banner2:") && read("links.yml").contains("wall: true"));
	}

	@Test
	void walkingIntoAPortalTeleportsToItsPair() throws Exception {
		start();
		run(LINK);
		String said = run(INTO_A, "tick");
		// INTO_A looks north (yaw 180) into A's south face. The exit is at 11.00 64.00 0.50, half
		// a block east of B's block centre at 10.5, with yaw 270 facing east (+x), the way B
		// faces.
		assertTrue(said.contains("[teleport] alice world 11.00 64.00 0.50 270.0 0.0"), said);
		// Exactly two teleport sounds must play for one teleport.
		assertEquals(2, count(said, "[sound] ENTITY_ENDERMAN_TELEPORT"));
		assertTrue(said.contains("[particle] FLAME"), said);
	}

	@Test
	void linksOutlastARestart() throws Exception {
		start();
		run(LINK);
		// The restart must keep the link, since the teleport below works only if links.yml was
		// read back.
		start();
		assertTrue(run("join alice", INTO_A, "tick").contains("[teleport] alice"));
	}

	@Test
	void breakingAPortalBannerTurnsBothIntoTheItem() throws Exception {
		write("settings.yml", "useitem: true\nrestorelore: true\n");
		start();
		// bpitem puts the portal item first in the inventory, and the stub places from that slot,
		// so both banners come from the item.
		run("join alice", "perm alice bannerportals.admin", "cmd alice bpitem", LINK[1], LINK[2]);
		// Breaking A turns both A and its pair B into the item, which gives two matching drops,
		// and B's block becomes air.
		String said = run("break alice 0 64 0", "block 10 64 0");
		assertEquals(2, count(said, "[drop] " + ITEM), said);
		assertTrue(said.contains("[block] 10 64 0 AIR") && !read("links.yml").contains("banner1"), said);
	}

	@Test
	void bpreloadReadsChangedFiles() throws Exception {
		start();
		write("messages.yml", "created: '!!Made'\n");
		// bannerportalsreload takes no argument and reloads the messages written after start;
		// "bpreload now" has an argument and gets the usage.
		String said = run("join alice", "perm alice bannerportals.admin", "cmd alice bannerportalsreload", "place alice 0 64 0 WHITE_BANNER", "cmd alice bpreload now");
		// '!!' in front of a message drops the [BannerPortals] prefix, so the player sees only
		// "Made".
		assertTrue(said.contains("Plugin reloaded!") && said.contains("[alice] Made") && said.contains("Usage: /bpreload"), said);
	}

	@Test
	void bpitemGivesTheItemUntilTheInventoryIsFull() throws Exception {
		write("settings.yml", "useitem: true\n");
		start();
		String said = run("join alice", "perm alice bannerportals.admin", "cmd alice bannerportalsitem", "items alice");
		assertTrue(said.contains("Items spawned!") && said.contains("[items] alice [" + ITEM + "]"), said);
		// 35 more calls after the first give 36 items in all; the next call must report a full
		// inventory.
		run(Collections.nCopies(35, "cmd alice bpitem").toArray(new String[0]));
		assertTrue(run("cmd alice bpitem").contains("Your inventory is full!"));
	}

	@Test
	void apiListenersHearAndCancelEvents() throws Exception {
		start();
		List<BannerEvent> heard = new ArrayList<BannerEvent>();
		// An array, so the listener lambda sees the flag change after it is registered.
		boolean[] cancelPlacing = {false};
		BannerPortalsAPI.instance.registerListener(event -> {
			heard.add(event);
			// Cancels every teleport, and once the flag is set, every event.
			event.cancelled = cancelPlacing[0] || event instanceof AboutToTeleportEvent;
		});
		run(LINK);
		assertFalse(run(INTO_A, "tick").contains("[teleport]"));
		assertEquals(3, heard.size());
		cancelPlacing[0] = true;
		// The create bypass keeps the link cooldown message out, so an empty result shows that the
		// cancelled placement printed nothing.
		assertEquals("", run("perm alice bannerportals.create.bypass", "place alice 20 64 0 WHITE_BANNER"));
	}

	@Test
	void useitemChecksNameLoreAndMaterial() throws Exception {
		write("settings.yml", "useitem: true\n");
		start();
		run("join alice");
		// Each item.yml misses the plain WHITE_BANNER in one way: by its name, its lore or its
		// material. bpreload runs after each write so the new file takes effect, and no placement
		// may create a portal.
		for (String item : new String[] {"name: Portal\nlore: []\n", "name: '-'\nlore: [Portal]\n", "name: '-'\nlore: []\nmaterial: RED_BANNER\n"}) {
			write("item.yml", item);
			run("cmd console bpreload");
			assertEquals("", run("place alice 0 64 0 WHITE_BANNER"), item);
		}
		// A name of '-' with empty lore accepts a plain RED_BANNER once the material matches.
		assertTrue(run("place alice 0 64 0 RED_BANNER").contains("Portal created."));
	}

	@Test
	void crouchonlyAndCreatePermissions() throws Exception {
		write("settings.yml", "createpermissions: true\ncrouchonly: true\n");
		start();
		// With createpermissions on and no bannerportals.create, placing prints nothing even while
		// sneaking.
		assertEquals("", run("join alice", "sneak alice on", "place alice 0 64 0 WHITE_BANNER"));
		// The permission alone is not enough: crouchonly also needs sneaking.
		assertEquals("", run("perm alice bannerportals.create", "sneak alice off", "place alice 1 64 0 WHITE_BANNER"));
		assertTrue(run("sneak alice on", "place alice 2 64 0 WHITE_BANNER").contains("Portal created."));
	}

	@Test
	void linkCooldownKeepsOrCancelsThePlacement() throws Exception {
		start();
		run(LINK);
		// LINK has just linked a portal, so the link cooldown is active. Without crouchonly the
		// banner stays as a plain block and no portal is created.
		String said = run("place alice 20 64 0 WHITE_BANNER", "block 20 64 0");
		assertTrue(said.contains("You can link portals again in") && said.contains("[block] 20 64 0 WHITE_BANNER") && !said.contains("created"), said);
		write("settings.yml", "crouchonly: true\n");
		// With crouchonly on, the same cooldown cancels the sneaking placement, so block 21 64 0
		// stays air.
		said = run("cmd console bpreload", "sneak alice on", "place alice 21 64 0 WHITE_BANNER", "block 21 64 0");
		assertTrue(said.contains("You can link portals again in") && said.contains("[block] 21 64 0 AIR"), said);
		// bannerportals.create.bypass skips the link cooldown.
		assertTrue(run("perm alice bannerportals.create.bypass", "place alice 22 64 0 WHITE_BANNER").contains("Portal created."));
	}

	@Test
	void usepermissionsAndTeleportCooldown() throws Exception {
		write("settings.yml", "usepermissions: true\n");
		start();
		run(LINK);
		// usepermissions is on and alice lacks bannerportals.use, so standing in A does nothing.
		assertEquals("", run(INTO_A, "tick"));
		// She is still standing in A, so a tick after the grant teleports her.
		assertTrue(run("perm alice bannerportals.use", "tick").contains("[teleport]"));
		// The teleport moved her to B, so she is moved back into A, and the teleport cooldown now
		// blocks her.
		String said = run(INTO_A, "tick");
		assertTrue(said.contains("You can teleport again in") && !said.contains("[teleport]"), said);
		// bannerportals.use.bypass skips the teleport cooldown.
		assertTrue(run("perm alice bannerportals.use.bypass", "tick").contains("[teleport]"));
	}

	@Test
	void goneBannersAreReplacedOrDropped() throws Exception {
		start();
		// Breaking the lone A removes its portal, so the banner at 10 64 0 creates a new portal
		// instead of linking: two "Portal created." lines.
		String said = run("join alice", "place alice 0 64 0 WHITE_BANNER SOUTH", "break alice 0 64 0", "place alice 10 64 0 WHITE_BANNER EAST");
		assertEquals(2, count(said, "Portal created."), said);
		// The new A links with B. Once B is broken, walking into A teleports nowhere and the link
		// is gone from links.yml.
		said = run("place alice 0 64 0 WHITE_BANNER SOUTH", "break alice 10 64 0", INTO_A, "tick");
		assertTrue(said.contains("Portals linked!") && !said.contains("[teleport]"), said);
		assertFalse(read("links.yml").contains("banner1"));
	}

	@Test
	void exitFacingFollowsTheViewIntoTheEntry() throws Exception {
		start();
		run(LINK);
		// The bypass lets the three teleports below follow each other without a cooldown.
		run("perm alice bannerportals.use.bypass");
		// The entry yaw gains 90 degrees, since A faces south and B faces east: 180 becomes 270,
		// 225 becomes 315 and 135 becomes 225. Pitch is kept as is: 30, -20 and 0.
		assertTrue(run("move alice 0.5 64 0.7 180 30", "tick").contains("[teleport] alice world 11.00 64.00 0.50 270.0 30.0"));
		assertTrue(run("move alice 0.5 64 0.7 225 -20", "tick").contains("[teleport] alice world 11.00 64.00 0.50 315.0 -20.0"));
		assertTrue(run("move alice 0.5 64 0.7 135 0", "tick").contains("[teleport] alice world 11.00 64.00 0.50 225.0 0.0"));
	}

	@Test
	void messageformatAndNegateformat() throws Exception {
		// '!!' drops the prefix and '&a' becomes the colour code '§a'. Other messages keep the
		// '§6[BannerPortals] §r' prefix.
		write("messages.yml", "created: '!!&aMade'\n");
		start();
		String said = run(LINK);
		assertTrue(said.contains("[alice] §aMade") && said.contains("[alice] §6[BannerPortals] §rPortals linked!"), said);
	}

	@Test
	void commandsCheckPermissionArgumentsAndSender() throws Exception {
		start();
		// The output order follows the lines. Without admin both commands are refused. With admin,
		// any argument gives the usage before the useitem check. A bare bpitem with useitem off
		// gives the notice. The console gets the players-only reply, without the prefix.
		String said = run("join alice", "cmd alice bpreload", "cmd alice bpitem", "perm alice bannerportals.admin", "cmd alice bpreload now",
			"cmd alice bpitem now", "cmd alice bpitem", "cmd console bpitem");
		assertEquals(List.of("[alice] §6[BannerPortals] §r§cYou do not have permission to do this!",
			"[alice] §6[BannerPortals] §r§cYou do not have permission to do this!",
			"[alice] §6[BannerPortals] §r§cUsage: /bpreload",
			"[alice] §6[BannerPortals] §r§cUsage: /bpitem",
			"[alice] §6[BannerPortals] §rThis command is useless if \"item\" is not enabled in the settings.yml!",
			"[console] Only players can use this!"), said.lines().toList());
	}

	@Test
	void breakingNextToAPortalOrALoneBannerDropsTheItem() throws Exception {
		write("settings.yml", "useitem: true\nrestorelore: true\n");
		start();
		// The stone at 5 64 5 holds the wall banner at 5 64 4, which becomes a portal and links
		// with the banner at 0 64 0.
		run("join alice", "perm alice bannerportals.admin", "cmd alice bpitem", "place alice 5 64 5 STONE", "place alice 5 64 4 WHITE_WALL_BANNER NORTH", "place alice 0 64 0 WHITE_BANNER");
		// Breaking the stone drops STONE and turns the wall banner and its pair into items. The
		// lone banner at 9 64 9, placed past the cooldown, is broken for the third item drop.
		String said = run("break alice 5 64 5", "block 0 64 0", "perm alice bannerportals.create.bypass", "place alice 9 64 9 WHITE_BANNER", "break alice 9 64 9");
		assertEquals(3, count(said, "[drop] " + ITEM), said);
		assertTrue(said.contains("[drop] STONE") && said.contains("[block] 0 64 0 AIR"), said);
	}

	@Test
	void bpreloadWithUseitemOffLeavesBrokenPortalsAlone() throws Exception {
		write("settings.yml", "useitem: true\nrestorelore: true\n");
		start();
		// Rewritten without useitem, so after bpreload the plugin runs with the item off.
		write("settings.yml", "restorelore: true\n");
		run("cmd console bpreload");
		run(LINK);
		String said = run("break alice 0 64 0", "block 10 64 0");
		// With the item off, breaking A drops a plain banner and B is left standing.
		assertTrue(said.contains("[drop] WHITE_BANNER at") && said.contains("[block] 10 64 0 WHITE_BANNER"), said);
	}
}
