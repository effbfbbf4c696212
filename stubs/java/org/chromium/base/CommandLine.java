// Stand-in for Chromium's base CommandLine (not served by any registry): the members the app
// calls, under the shrunk names it calls them by.
package org.chromium.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The process's command-line switches, read once from a file of "--switch[=value]" words.
 */
public final class CommandLine {
    private static CommandLine instance;
    private final Map<String, String> switches = new HashMap<String, String>();

    private CommandLine() {
    }

    /** Whether the command line has been set up. */
    public static boolean b() {
        return instance != null;
    }

    /** The command line; an empty one until it is set up. */
    public static synchronized CommandLine c() {
        if (instance == null) instance = new CommandLine();
        return instance;
    }

    /** Sets the command line up from the file, if it exists; the first word is the program. */
    public static synchronized void d(String path) {
        CommandLine line = new CommandLine();
        File file = new File(path);
        if (file.isFile()) {
            byte[] data = new byte[(int) file.length()];
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    int read = 0;
                    while (read < data.length) {
                        int n = in.read(data, read, data.length - read);
                        if (n < 0) break;
                        read += n;
                    }
                } finally {
                    in.close();
                }
                String[] words = new String(data, "UTF-8").trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    if (!words[i].startsWith("--")) continue;
                    String word = words[i].substring(2);
                    int eq = word.indexOf('=');
                    line.switches.put(eq < 0 ? word : word.substring(0, eq), eq < 0 ? "" : word.substring(eq + 1));
                }
            } catch (IOException e) {
                // An unreadable file leaves the command line empty.
            }
        }
        instance = line;
    }

    /** Whether the switch is given. */
    public final boolean a(String name) {
        return switches.containsKey(name);
    }

    /** Adds the switch. */
    public final void c(String name) {
        switches.put(name, "");
    }
}
