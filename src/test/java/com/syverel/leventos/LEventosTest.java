/*
 * Drives the LEventos plug-in through a test Server: commands go in as text lines, scheduler ticks
 * are advanced by hand, and assertions read the server's printed output and its economy balances.
 * enable() must run first in each test, because every other helper uses the server field it sets.
 * lines() keeps the order in which output was printed, so tests pick broadcasts and replies by
 * their position. The giveaway and jackpot winners are random, so those tests read the winner from
 * the broadcast and check the balances for either outcome.
 */
package com.syverel.leventos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test enables LEventos from its plugin.yml on a new stand-in server, in a class loader of its own.
class LEventosTest {

    @TempDir
    File folder;
    Server server;

    void enable() throws Exception {
        server = new Server(folder);
        // target/classes is loaded as the plug-in jar, so the build must have put plugin.yml and
        // the main class there; the Server constructor has already registered itself with Bukkit,
        // which JavaPlugin needs while it is being constructed.
        server.enable(new File("target/classes"));
    }

    void run(String... lines) {
        // A line of the form "name: /command" also brings that player online, through
        // Bukkit.getPlayer.
        List.of(lines).forEach(server::console);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            // Scheduled tasks run only here, so nothing timed happens between commands unless a
            // test calls ticks().
            server.scheduler.tick();
        }
    }

    List<String> lines(String start) {
        return server.output.stream().filter(line -> line.startsWith(start)).toList();
    }

    double balance(String player) {
        return server.economy.getBalance(player);
    }

    @Test
    void enablesAndAnswersTheAdminCommand() throws Exception {
        enable();
        // Index 2 is the third printed line, so this holds only while the plug-in logs exactly two
        // lines before its authors.
        assertEquals("[INFO] [LEventos] Authors: [Syverel]", server.output.get(2));
        run("/leventos", "alice: /leventos jackpot");
        // The console holds every permission and gets six reply lines for a bare /leventos, while
        // alice, a player, holds none and is refused.
        assertEquals(6, lines("[to CONSOLE]").size());
        assertEquals(List.of("[to alice] You may not start events."), lines("[to alice]"));
        server.stop();
        assertEquals("[INFO] [LEventos] LEventos disabled.", server.output.get(server.output.size() - 1));
    }

    @Test
    void disabledLotteryIsNotHandled() throws Exception {
        new File(folder, "plugins/LEventos").mkdirs();
        // The file is written before enable, and saveDefaultConfig copies the jar's config only
        // when no file exists, so the plug-in sees this one.
        Files.writeString(folder.toPath().resolve("plugins/LEventos/config.yml"), "lottery:\n  enabled: false\n");
        enable();
        run("alice: /lottery 1");
        // With the lottery off, /lottery has no executor, so the server falls back to its
        // unknown-command reply.
        assertEquals(List.of("[to alice] Unknown command: /lottery 1"), lines("[to alice]"));
    }

    @Test
    void jackpotPaysThePotToOneWhoJoined() throws Exception {
        enable();
        // alice gets 150 and bob 100; the pot of 200 means each paid 100, so alice ends with 250
        // if she wins (50 + 200) and with 50 if bob wins.
        run("/eco give alice 150", "/eco give bob 100", "/leventos jackpot", "alice: /join", "bob: /join");
        // After 1200 ticks the second broadcast states the pot, and one tick later the fourth
        // broadcast names the winner.
        ticks(1200);
        assertEquals(List.of("[broadcast] §6The pot holds 200. Type /join to take part!"), lines("[broadcast]").subList(1, 2));
        ticks(1);
        String winner = lines("[broadcast]").get(3).contains("alice") ? "alice" : "bob";
        assertEquals("[broadcast] §6" + winner + " won the jackpot of 200!", lines("[broadcast]").get(3));
        assertEquals(winner.equals("alice") ? 250 : 50, balance("alice"));
        // The total stays at 250, so the draw neither created nor lost money.
        assertEquals(250, balance("alice") + balance("bob"));
    }

    @Test
    void jackpotRefusalsTakeNothing() throws Exception {
        enable();
        run("alice: /join", "/eco give alice 100", "/leventos jackpot", "bob: /join", "alice: /join", "alice: /join");
        assertEquals(List.of("[to bob] §cYou cannot pay for the jackpot."), lines("[to bob]"));
        assertEquals(List.of("[to alice] §cNo jackpot is running.", "[to alice] §aYou joined the jackpot.",
                "[to alice] §cYou have joined already."), lines("[to alice]"));
        // alice's 100 paid her entry, bob had nothing, and none of the refusals took money, so the
        // total is 0.
        assertEquals(0, balance("alice") + balance("bob"));
    }

    @Test
    void jackpotWithNobodyEndsWithoutWinner() throws Exception {
        enable();
        run("/leventos jackpot");
        ticks(2000);
        assertEquals(List.of("[broadcast] §cNobody joined the jackpot."), lines("[broadcast]").subList(3, 4));
    }

    int secretNumber() {
        // Takes the last word of the first console line that states the number; this fails if that
        // line has not been printed yet.
        String told = lines("[to CONSOLE] The secret number is ").get(0);
        return Integer.parseInt(told.substring(told.lastIndexOf(' ') + 1));
    }

    @Test
    void lotteryRewardsTheRightGuessAndEnds() throws Exception {
        enable();
        run("/leventos lottery");
        ticks(1);
        // (n + 1) % 100 is a guess that differs from n and stays below 100: for n = 99 it is 0.
        run("alice: /lottery " + (secretNumber() + 1) % 100, "alice: /lottery " + secretNumber());
        ticks(3000);
        assertEquals(List.of("[to alice] §cWrong number."), lines("[to alice]"));
        // Only these two broadcasts after 3000 ticks show that the right guess ended the lottery
        // before any "nobody guessed" line.
        assertEquals(List.of("[broadcast] §6Guess a number below 100 with /lottery <number>!",
                "[broadcast] §6alice guessed " + secretNumber() + " and won the lottery!"), lines("[broadcast]"));
        assertEquals(500, balance("alice"));
    }

    @Test
    void lotteryRefusalsPayNothing() throws Exception {
        enable();
        // Before the lottery starts, /lottery is refused; afterwards, no argument or two arguments
        // get the usage line and "one" fails to parse.
        run("alice: /lottery 1", "/leventos lottery", "alice: /lottery", "alice: /lottery 1 2", "alice: /lottery one");
        assertEquals(List.of("[to alice] §cNo lottery is running.", "[to alice] §cUsage: /lottery <number>",
                "[to alice] §cUsage: /lottery <number>", "[to alice] §cThat is not a number."), lines("[to alice]"));
        assertEquals(0, balance("alice"));
    }

    @Test
    void lotteryWithNobodyRightTellsTheNumber() throws Exception {
        enable();
        run("/leventos lottery");
        ticks(3000);
        assertEquals(List.of("[broadcast] §cNobody guessed " + secretNumber() + "."), lines("[broadcast]").subList(3, 4));
        // A right guess made after the lottery has ended pays nothing.
        run("alice: /lottery " + secretNumber());
        assertEquals(0, balance("alice"));
    }

    @Test
    void giveawayRewardsAnOnlinePlayerTenSecondsLater() throws Exception {
        enable();
        Bukkit.getPlayer("alice");
        Bukkit.getPlayer("bob");
        run("/leventos giveaway");
        assertEquals(List.of("[to bob] A giveaway has begun!", "[to bob] Everyone online takes part.",
                "[to bob] The winner is drawn in 10 seconds."), lines("[to bob]"));
        // Nothing happens at 199 ticks and the draw comes at tick 200, which matches the ten
        // seconds in the message at 20 ticks a second.
        ticks(199);
        assertEquals(List.of(), lines("[broadcast]"));
        ticks(1);
        String winner = lines("[broadcast]").get(2).contains("alice") ? "alice" : "bob";
        assertEquals("[broadcast] The winner is " + winner + "!", lines("[broadcast]").get(2));
        assertEquals(250, balance(winner));
    }

    @Test
    void giveawayNeedsMorePlayersThanTheMinimum() throws Exception {
        enable();
        Bukkit.getPlayer("alice");
        run("/leventos giveaway");
        ticks(400);
        // With only alice online, the warning is the fourth printed line, and no broadcast follows
        // even after 400 ticks.
        assertEquals("[WARNING] [LEventos] Too few players are online for a giveaway.", server.output.get(3));
        assertEquals(List.of(), lines("[broadcast]"));
    }
}
