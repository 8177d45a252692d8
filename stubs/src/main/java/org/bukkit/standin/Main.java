// Stand-in for the Bukkit server (no registry serves it): starts the stand-in server with a plugin jar and reads console lines.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one jar argument, not a plugins folder like real servers, and runs stdin lines until input
 * ends or server stops.
 */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        File dir = new File("server");
        File jar = null;
        List<String> flags = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--dir" -> dir = new File(args[++i]);
                case "--with", "--update-api" -> { flags.add(args[i]); flags.add(args[++i]); }
                default -> jar = new File(args[i]);
            }
        }
        if (jar == null) {
            System.err.println("usage: java -jar stand-in-server.jar [--dir DIR] [--with Vault] [--with PlaceholderAPI] [--update-api VERSION] PLUGIN.jar");
            System.exit(2);
        }
        StandInCraftServer server = StandInCraftServer.startJar(dir, jar, flags);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !server.stopped(); line = in.readLine()) server.run(line);
        server.stop();
        System.exit(0);
    }
}
