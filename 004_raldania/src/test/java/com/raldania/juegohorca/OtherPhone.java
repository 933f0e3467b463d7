package com.raldania.juegohorca;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a second phone for the 2-player game. MicroEmulator runs one
 * MIDlet a JVM, so it is the real game in a JVM of its own, on the same
 * classpath and phone, driven from the test by lines naming a Phone method
 * and its arguments (tab-separated); each answer is a line starting "@@ ".
 * Both phones meet through BlueCove's emulator, whose server the test's JVM
 * runs on a port it names.
 */
public class OtherPhone {

    private final Process process;
    private final PrintStream to;
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();

    OtherPhone(int port) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        // The child gets the classpath that surefire gave this JVM, so it runs the same game and
        // helpers.
        command.add(System.getProperty("surefire.test.class.path"));
        // Copied so the child runs the same phone, headless, on the same Bluetooth stack.
        for (String property : new String[] {"java.awt.headless", "device", "surefire.test.class.path",
                "sun.reflect.inflationThreshold", "bluecove.stack"}) {
            command.add("-D" + property + "=" + System.getProperty(property));
        }
        // The child reaches the RMI registry of the emulator server that this JVM runs on the
        // given port.
        command.add("-Dbluecove.emu.rmiRegistryHost=localhost");
        command.add("-Dbluecove.emu.rmiRegistryPort=" + port);
        command.add(OtherPhone.class.getName());
        // stderr is merged into stdout so the one reader drains both, and a full pipe cannot stall
        // the child.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        to = new PrintStream(process.getOutputStream(), true, "UTF-8");
        final BufferedReader from = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (String line; (line = from.readLine()) != null;) {
                        // Lines without the prefix are the child's own output and are dropped.
                        if (line.startsWith("@@ ")) {
                            answers.add(line.substring(3));
                        }
                    }
                } catch (Exception e) {
                }
                // When the child's output ends, this answer wakes a waiting call, which then fails
                // at once instead of waiting out its 60 s.
                answers.add("!the other phone ended");
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /** Calls a Phone method on the other phone; returns its result as text. */
    public String call(String method, Object... args) throws Exception {
        StringBuilder line = new StringBuilder(method);
        for (Object arg : args) {
            line.append('\t').append(arg);
        }
        to.println(line);
        // Calls go one at a time and answers are matched by order, so every line sent must get
        // exactly one answer.
        String answer = answers.poll(60, TimeUnit.SECONDS);
        // A null answer is a timeout. A "!" answer is an unknown method, an exception in the
        // child, or the end of the child.
        if (answer == null || answer.startsWith("!")) {
            throw new AssertionError("other phone, " + line + ": " + answer);
        }
        return answer;
    }

    public void close() {
        process.destroyForcibly();
    }

    public static void main(String[] args) throws Exception {
        Phone phone = Phone.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            String[] words = line.split("\t");
            String answer = "!no method " + line;
            for (Method method : Phone.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Matched by name and argument count. Array parameters are skipped because a line
                // cannot carry them. If several methods match, the last one found answers.
                if (method.getName().equals(words[0]) && types.length == words.length - 1
                        && (types.length == 0 || !types[0].isArray())) {
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Text becomes an int, a long or a char (its first character); any other
                        // parameter gets the String as it stands.
                        values[i] = types[i] == int.class ? Integer.valueOf(words[i + 1])
                                : types[i] == long.class ? Long.valueOf(words[i + 1])
                                : types[i] == char.class ? Character.valueOf(words[i + 1].charAt(0)) : words[i + 1];
                    }
                    try {
                        // Sent back as text; a void method answers "null".
                        answer = String.valueOf(method.invoke(phone, values));
                    } catch (InvocationTargetException e) {
                        answer = "!" + e.getCause();
                    }
                }
            }
            // Exactly one answer for each line read, which keeps the answers paired with the
            // calls.
            System.out.println("@@ " + answer);
        }
    }
}
