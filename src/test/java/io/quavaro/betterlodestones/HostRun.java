package io.quavaro.betterlodestones;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/**
 * Starts the stand-in host in its own JVM, as the README does, feeds it actions and gives back all
 * it printed.
 */
final class HostRun {
    static String start(Path gameDir, String loader, String... actions) throws Exception {
        return start("", gameDir, loader, actions);
    }

    static String start(String classPathFirst, Path gameDir, String loader, String... actions) throws Exception {
        // The same Java binary and class path as the tests. classPathFirst comes first so its
        // resources shadow the built ones, and it must end in a path separator.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPathFirst + System.getProperty("java.class.path"),
                "standin.launch.Main", loader, gameDir.toString()).redirectErrorStream(true).start();
        // Closing stdin ends the action list, so the host reaches end of input.
        try (OutputStream in = process.getOutputStream()) {
            in.write(String.join("\n", actions).getBytes(StandardCharsets.UTF_8));
        }
        // Output is read to the end before waitFor, so a full pipe cannot block the host. Stderr
        // is merged into it.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    /**
     * Each expected text must be printed, in this order.
     */
    static void assertPrinted(String output, String... expected) {
        // Each search starts after the previous match, so order is enforced and no text counts
        // twice.
        int from = 0;
        for (String text : expected) {
            int at = output.indexOf(text, from);
            assertTrue(at >= 0, "not printed after offset " + from + ": " + text + "\n" + output);
            from = at + text.length();
        }
    }
}
