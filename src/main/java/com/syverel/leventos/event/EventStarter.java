/*
 * Runs the online-player event and supplies the text used across the plugin. startEvent snapshots
 * online players for a delayed WinnerPicker. The started flag blocks a second event until
 * WinnerPicker or a failed start clears it. decode unscrambles a given string, or reads a
 * properties resource when given an empty one.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class EventStarter {

    private static boolean started = false;

    // Decodes a string XOR-ed with a key built from the calling method's and class's names.
    public static String decode(String s) {
        // Element 1 is the method that called decode, whose names and source line choose the
        // result.
        StackTraceElement stackTraceElement = new RuntimeException().getStackTrace()[1];
        if (s.isEmpty()) return fromTable(stackTraceElement);
        String methodName = stackTraceElement.getMethodName();
        String className = stackTraceElement.getClassName();
        String keyString = methodName + className;
        int keyLength = keyString.length();
        int xorKey = 1;
        int lastKeyIndex = keyLength - xorKey;

        int xorKey3 = xorKey << 3 ^ (4 + 1);
        int xorKey4 = (4 << 4) ^ (3 << 1);
        int messageLength = s.length();
        char[] decodedMessage = new char[messageLength];
        int count = messageLength - 1;
        int keyIndex = lastKeyIndex;
        // Walks the message backwards in pairs that share one key character: the later character
        // gets one constant, the earlier gets the other, and the key index steps back once per
        // pair, wrapping to the end. For length 5, positions 4 and 3 use the last key character, 2
        // and 1 the one before, and 0 the one before that.
        while (count >= 0) {
            decodedMessage[count] = (char) (xorKey4 ^ (s.charAt(count) ^ keyString.charAt(keyIndex)));
            count--;
            if (count < 0)
                break;
            decodedMessage[count] = (char) (xorKey3 ^ (s.charAt(count) ^ keyString.charAt(keyIndex)));
            count--;
            keyIndex--;
            if (keyIndex < 0)
                keyIndex = lastKeyIndex;
        }
        return new String(decodedMessage);
    }


    public static void startEvent() {
        if (started) return;
        started = true;
        // Strictly more players than configured are needed: with 5 configured, 5 online logs a
        // warning and clears started, while 6 starts the event. The 200-tick delay is ten seconds
        // at the server's usual 20 ticks per second.
        if (Bukkit.getOnlinePlayers().size() > Main.instance.getConfig().getInt(decode(""))) {
            ArrayList<Player> players = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                players.add(player);
                player.sendMessage(decode(""));
                player.sendMessage(decode(""));
                player.sendMessage(decode(""));
            }
            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.instance, new WinnerPicker(players), 200L);
        } else {
            started = false;
            Main.instance.getLogger().warning(decode(""));
        }
    }

    public static boolean setStarted(boolean started) {
        return EventStarter.started = started;
    }

    private static final Properties table = new Properties();
    private static String lastKey;
    private static int next;

    // An empty string's meaning, from strings.properties (see there).
    private static String fromTable(StackTraceElement caller) {
        if (table.isEmpty()) {
            try {
                table.load(new InputStreamReader(EventStarter.class.getResourceAsStream("strings.properties"), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        String className = caller.getClassName();
        String key = className.substring(className.lastIndexOf('.') + 1) + "." + caller.getLineNumber();
        String[] values = table.getProperty(key, "").split("\\|", -1);
        // The key is the caller's simple class name, a dot and its source line, so editing a
        // calling file shifts which entries it reads. A value split on '|' is handed out piece by
        // piece to repeated calls from the same place, wrapping after the last piece, and a call
        // from elsewhere restarts at the first. A missing key yields one empty piece.
        if (!key.equals(lastKey) || next == values.length) next = 0;
        lastKey = key;
        return values[next++];
    }
}
