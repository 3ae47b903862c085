/*
 * Tests the plug-in whose data lives in plugins/System end to end. Each test builds a new Server
 * on a JUnit temporary folder, loads the compiled classes and feeds it console lines, then checks
 * what was printed, the world or the saved config.yml. Standard output is redirected into one
 * buffer for the whole test, and run and ticks clear it first, so each returns only what its own
 * batch printed. Scheduled work advances only when ticks is called, so timing checks count ticks
 * instead of waiting.
 */
package system.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each test loads the plug-in from its plugin.yml through the stand-in server, with Alex an op and
 * Bob without permissions online, and acts through the server's console lines.
 */
public class MainTest {

	/**
	 * Player.sendMessage strips colour codes, and tests add the receiver's prefix, as in "[Bob] "
	 * + NOPERM.
	 */
	private static final String NOPERM = "[System] Du hast nicht die Rechte um diesen Befehl auszuführen!";

	/** What "show Alex" and "show Bob" print of players as they log in. */
	private static final String AS_NEW = "Alex: SURVIVAL, health 20.0, food 20, inventory [], armour [AIR, AIR, AIR, AIR]\n"
			+ "Bob: SURVIVAL, health 20.0, food 20, inventory [], armour [AIR, AIR, AIR, AIR]\n";

	/**
	 * Gives each test a fresh root, so a config.yml saved by one test never reaches the next;
	 * banListOutlivesRestartAndOthersLogIn relies on a second Server reusing the same root.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Receives all of System.out during a test; run and ticks reset it before each batch.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Captured when the test object is built, before start redirects output, so restore can put
	 * the real stream back.
	 */
	private final PrintStream stdout = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		// Encoding with UTF-8 matches the decoding in run and ticks; with any other charset the
		// umlauts and § in replies would not compare equal.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// The Server constructor also points Bukkit's static server at this instance.
		server = new Server(folder.getRoot());
		// load reads plugin.yml from this folder, so the main classes must already be compiled
		// there.
		server.load(new File("target/classes"));
		// Alex needs op because the player's hasPermission asks Server.isOp; Bob is left without
		// it.
		run("join Alex", "op Alex", "join Bob");
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	/** Runs console lines and gives what they printed. */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			// An unknown player name makes Server.line throw IllegalArgumentException, which fails
			// the test instead of printing.
			server.line(line);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Server's own clock sleeps 50 ms per tick, so 20 ticks stand for one second and 60 ticks for
	 * three.
	 */
	private String ticks(int count) {
		out.reset();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private String config() throws IOException {
		// Read afresh on each call, so it shows the last save; the path is where Server.load puts
		// the plug-in's folder.
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/System/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void loadDeclaresEveryCommand() {
		// Each command gets a dummy argument "x"; only dispatch's "Unknown command" reply, given
		// for names missing from plugin.yml, counts as failure.
		for (String command : "reset gm day night sun rain filteradd fadd filter f filterremove fremove invsee cmdadd cmdremove c ban unban checkban bansystem msg heal build".split(" ")) {
			assertFalse(command, run("Alex /" + command + " x").contains("Unknown command"));
		}
	}

	@Test
	public void resetRestoresBrokenBlocksInBreakOrder() {
		run("set 1 64 1 STONE", "set 2 64 1 WOOL");
		// Must follow the set line: setType resets the data byte to 0, so data 14 only survives
		// when written afterwards.
		server.getWorld("world").getBlockAt(2, 64, 1).setData((byte) 14);
		// Bob plays in survival, and the server hands him the block only if the event stays
		// uncancelled and the block is still not air after the listeners ran; the empty inventory
		// checked below therefore shows the plug-in stopped the drop.
		run("Alex /reset on", "break Bob 1 64 1");
		// One tick between the two breaks, so the second restore is due one tick after the first.
		ticks(1);
		run("break Bob 2 64 1");
		assertEquals("block 1 64 1: AIR data 0\n", run("block 1 64 1"));
		assertTrue(run("show Bob").contains("inventory []"));
		// 1 + 59 = 60 ticks after the first break, its block comes back with a sound at its
		// coordinates.
		assertEquals("sound CHICKEN_EGG_POP at 1 64 1\n", ticks(59));
		// The second block broke after tick 1, so only 59 ticks have passed for it and it is still
		// air.
		assertEquals("block 1 64 1: STONE data 0\nblock 2 64 1: AIR data 0\n", run("block 1 64 1", "block 2 64 1"));
		assertEquals("sound CHICKEN_EGG_POP at 2 64 1\n", ticks(1));
		// Data 14 comes back too, so both the type and the data byte are kept and reapplied.
		assertEquals("block 2 64 1: WOOL data 14\n", run("block 2 64 1"));
		run("Alex /reset off", "break Bob 1 64 1");
		// With reset off nothing is scheduled: 60 ticks print no sound and the block stays air.
		assertEquals("", ticks(60));
		assertEquals("block 1 64 1: AIR data 0\n", run("block 1 64 1"));
	}

	@Test
	public void gmSetsEachMode() {
		String[] modes = {"SURVIVAL", "CREATIVE", "ADVENTURE", "SPECTATOR"};
		// Starting at 1 avoids the reply for the mode the player is already in, since players join
		// in SURVIVAL; ending at 0 leaves Alex back there. modes is indexed in GameMode's enum
		// order.
		for (int mode : new int[] {1, 2, 3, 0}) {
			assertEquals("[Alex] [System] Dein Gamemode wurde verändert!\n", run("Alex /gm " + mode));
			assertTrue(run("show Alex").startsWith("Alex: " + modes[mode] + ","));
		}
	}

	@Test
	public void dayAndNightSetTheTime() {
		assertEquals("[Alex] [System] Die Zeit wurde auf 1000 gestellt.\n", run("Alex /day"));
		assertEquals("world: time 1000, storm false, thundering false\n", run("world"));
		run("Alex /night");
		// World time never advances by itself, so the exact values set by /day and /night can be
		// compared.
		assertEquals("world: time 13000, storm false, thundering false\n", run("world"));
	}

	@Test
	public void sunAndRainSetTheWeather() {
		// Thunder is switched on first so the assertions show that /rain and /sun both clear it;
		// time stays 0 because neither command sets it.
		server.getWorld("world").setThundering(true);
		run("Alex /rain");
		assertEquals("world: time 0, storm true, thundering false\n", run("world"));
		server.getWorld("world").setThundering(true);
		run("Alex /sun");
		assertEquals("world: time 0, storm false, thundering false\n", run("world"));
	}

	@Test
	public void chatFilterCancelsStoredWords() throws IOException {
		run("Alex /fadd bad", "Alex /filteradd evil", "Alex /f on");
		// Checks raw YAML lines, so the block-style list written by FileConfiguration.save matters
		// here.
		assertTrue(config().contains("- bad\n") && config().contains("- evil\n"));
		// The whole output is Alex's report; the missing "<Bob>" line shows the chat event was
		// cancelled.
		assertEquals("[Alex] [System] Bob hat eine Nachricht mit einem unerlaubten Wort gesendet.\n"
				+ "[Alex] [System] Nachricht: so bad\n[Alex] [System] Wort: bad\n", run("Bob so bad"));
		// The stored word comes first in this message, so the check does not depend on where the
		// word appears.
		assertFalse(run("Bob evil one").contains("<Bob>"));
		assertEquals("[Alex] [System] Das Wort wurde entfernt: bad\n", run("Alex /filterremove bad"));
		assertFalse(config().contains("- bad\n"));
		assertEquals("<Bob> so bad\n", run("Bob so bad"));
	}

	@Test
	public void commandBlockerCancelsStoredWords() throws IOException {
		run("Alex /cmdadd gm");
		assertTrue(config().contains("- gm\n"));
		assertEquals("[Alex] [System] Bob hat einen unerlaubten Befehl ausgeführt.\n"
				+ "[Alex] [System] Befehl: /gm 1\n[Alex] [System] Wort: gm\n", run("Bob /gm 1"));
		// Extra arguments do not change the verdict: "gm" still matches even though "cmdremove"
		// follows it.
		assertTrue(run("Bob /gm 1 cmdremove").contains("Wort: gm"));
		assertEquals("[Alex] [System] /cmdremove <Command>\n", run("Alex /cmdremove"));
		assertEquals("[Alex] [System] Der Befehl wurde entfernt: gm\n", run("Alex /cmdremove gm"));
		// Once the word is removed, the command is no longer blocked and reaches /gm, which
		// refuses Bob for lack of permission.
		assertEquals("[Bob] " + NOPERM + "\n", run("Bob /gm 1"));
	}

	@Test
	public void invseeOpensTheInventory() {
		run("give Bob DIAMOND_SWORD", "give Bob STONE");
		assertEquals("[Alex] opened the inventory of Bob: [DIAMOND_SWORD, STONE]\n", run("Alex /invsee Bob"));
		assertEquals("[Alex] [System] Der Spieler ist nicht online!\n", run("Alex /invsee Carl"));
	}

	@Test
	public void clearEmptiesInventoryAndArmour() {
		run("give Alex STONE", "give Bob DIRT");
		// No console line sets armour, so the helmet is put on directly to show /c empties armour
		// as well.
		server.getPlayer("Alex").getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		assertEquals("[Alex] [System] Das Inventar von Alex wurde geleert.\n", run("Alex /c"));
		run("Alex /c Bob");
		assertEquals(AS_NEW, run("show Alex", "show Bob"));
	}

	@Test
	public void banSystemBansChecksAndUnbans() throws IOException {
		run("Alex /bansystem");
		// The kick line comes before the confirmation, and the reason is every word after the name
		// joined with spaces.
		assertEquals("Bob was kicked: Du wurdest aus diesem Grund gebannt: Griefing at spawn\n"
				+ "[Alex] [System] Bob wurde gebannt. Grund: Griefing at spawn\n", run("Alex /ban Bob Griefing at spawn"));
		assertTrue(config().contains("BanList:\n  - Bob\n") && config().contains("Bob: Griefing at spawn"));
		// The ban is enforced at login through PlayerLoginEvent, whose kick message the server
		// prints.
		assertEquals("Bob could not log in: Du wurdest aus diesem Grund gebannt: Griefing at spawn\n", run("join Bob"));
		assertEquals("[Alex] [System] Name: Bob\n[Alex] [System] Grund: Griefing at spawn\n", run("Alex /checkban Bob"));
		run("Alex /unban Bob");
		// Unban removes the name from BanList and its stored reason, leaving no "Bob" in the file.
		assertFalse(config().contains("Bob"));
		assertEquals("[Alex] [System] Dieser Spieler ist nicht gebannt.\n", run("Alex /checkban Bob"));
		// An allowed join prints nothing.
		assertEquals("", run("join Bob"));
	}

	@Test
	public void msgSendsTheWordsToBoth() {
		// The trailing space after the last word is part of the expected text; the second call
		// shows nothing carries over from the first.
		assertEquals("[Alex] [System] Alex >> Bob: hi there \n[Bob] [System] Alex >> Bob: hi there \n", run("Alex /msg Bob hi there"));
		assertEquals("[Alex] [System] Alex >> Bob: again \n[Bob] [System] Alex >> Bob: again \n", run("Alex /msg Bob again"));
	}

	@Test
	public void healRestoresHealthAndFood() {
		run("hurt Alex 5.0 3", "hurt Bob 4.0 2", "Alex /heal", "Alex /heal Bob");
		assertEquals(AS_NEW, run("show Alex", "show Bob"));
	}

	@Test
	public void buildModePlacesAndBreaks() {
		// The block lands on the clicked block plus the face's offset: UP on 5 64 5 gives 5 65 5,
		// EAST gives 6 64 5, each from the dirt given to Alex first.
		run("give Alex DIRT", "set 5 64 5 STONE", "Alex /build Alex", "click Alex 5 64 5 UP", "click Alex 5 64 5 EAST");
		assertEquals("block 5 65 5: DIRT data 0\nblock 6 64 5: DIRT data 0\n", run("block 5 65 5", "block 6 64 5"));
		assertTrue(run("show Alex").startsWith("Alex: CREATIVE,"));
		// A second /build toggles the mode back, after which a click places nothing.
		run("break Alex 5 64 5", "Alex /build Alex", "click Alex 6 64 5 UP");
		assertEquals("block 5 64 5: AIR data 0\nblock 6 65 5: AIR data 0\n", run("block 5 64 5", "block 6 65 5"));
		assertTrue(run("show Alex").startsWith("Alex: SURVIVAL,"));
	}

	@Test
	public void consoleIsToldOnlyPlayers() {
		assertEquals("§7[§6System§7] §cDer Befehl kann nur von Spieler ausgeführt werden!\n", run("/day"));
	}

	@Test
	public void withoutPermissionEachCommandSaysNoperm() {
		// The arguments look valid, so the permission check, not the argument check, gives the
		// reply; the command text is the assertion message.
		for (String command : new String[] {"reset on", "gm 1", "day", "night", "sun", "rain", "fadd x", "f on", "fremove x", "invsee Alex",
				"cmdadd x", "cmdremove x", "c", "bansystem", "msg Alex hi", "heal", "build Alex"}) {
			assertEquals(command, "[Bob] " + NOPERM + "\n", run("Bob /" + command));
		}
	}

	@Test
	public void gmAndResetAnswerWrongArguments() {
		assertEquals("[Alex] [System] <0|1|2|3>\n", run("Alex /gm"));
		assertEquals("[Alex] [System] Es gibt keine weiteren Gamemodes!\n", run("Alex /gm 7"));
		assertEquals("[Alex] [System] Du bist bereits in diesem Gamemode!\n", run("Alex /gm 0"));
		assertEquals("[Alex] [System] <on|off>\n", run("Alex /reset"));
	}

	@Test
	public void filterAnswersAndLetsChatThroughWhenOff() {
		assertEquals("[Alex] [System] /filter <on|off>\n", run("Alex /filter"));
		assertEquals("[Alex] [System] Dieses Wort wird nicht gefiltert!\n", run("Alex /fremove bad"));
		assertEquals("[Alex] [System] /filterremove <Wort>\n", run("Alex /fremove"));
		run("Alex /fadd bad");
		// The filter starts off, so a stored word passes until /f on.
		assertEquals("<Bob> so bad\n", run("Bob so bad"));
		run("Alex /f on");
		assertEquals("[Alex] [System] Der Filter ist bereits aktiviert.\n", run("Alex /f on"));
		run("Alex /f off");
		assertEquals("<Bob> so bad\n", run("Bob so bad"));
	}

	@Test
	public void banAndMsgAnswerOfflineAndSwitchedOff() {
		assertEquals("[Alex] [System] Das Bann System ist nicht aktiviert!\n", run("Alex /ban Bob x"));
		run("Alex /bansystem");
		// The usage line without the [System] prefix comes from Server.dispatch, which sends
		// Command.getUsage when onCommand returns false.
		assertEquals("[Alex] [System] Der Spieler ist nicht online!\n[Alex] /ban <Spieler> <Grund>\n", run("Alex /ban Carl x"));
		assertEquals("[Alex] [System] Der Spieler ist nicht online!\n", run("Alex /msg Carl hi"));
	}

	@Test
	public void banListOutlivesRestartAndOthersLogIn() throws Exception {
		run("Alex /bansystem", "Alex /ban Bob Griefing");
		// A second Server on the same folder makes the plug-in reload its saved config.yml; the
		// child-first class loader gives it fresh classes.
		server = new Server(folder.getRoot());
		server.load(new File("target/classes"));
		// The ban system must be switched on again after the restart; Bob's refused login shows
		// the list itself survived.
		run("join Alex", "op Alex", "Alex /bansystem");
		assertEquals("", run("join Carl"));
		assertEquals("Bob could not log in: Du wurdest aus diesem Grund gebannt: Griefing\n", run("join Bob"));
	}
}
