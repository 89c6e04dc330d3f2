// Console host: starts the mod in the host's world and runs the commands read from standard input, one a line.
package net.minecraftforge.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class ConsoleHost {
    public static void main(String[] args) throws IOException {
        Host host = Host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            try {
                System.out.print(host.run(line.strip()));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            System.out.flush();
        }
    }
}
