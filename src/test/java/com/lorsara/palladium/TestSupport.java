/*
 * Test helpers. field reads a field of any visibility by name, searching up the class chain.
 * stderrOf runs code while System.err writes into a buffer, then returns what was printed.
 */
package com.lorsara.palladium;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/**
 * Reads the private state of woven stand-ins, and captures what a run logs to stderr.
 */
public final class TestSupport {

    private TestSupport() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // Passing a Class reads a static field of that class. Anything else reads an instance
        // field, starting from the object's runtime class.
        Class<?> type = owner instanceof Class<?> c ? c : owner.getClass();
        while (true) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // Static fields are read with a null owner, which Field.get ignores for them.
                return (T) field.get(owner instanceof Class<?> ? null : owner);
            } catch (NoSuchFieldException e) {
                // Moves to the superclass. Past Object the superclass is null, and the last
                // NoSuchFieldException is rethrown.
                type = type.getSuperclass();
                if (type == null) {
                    throw e;
                }
            }
        }
    }

    public interface Run {
        void run() throws Exception;
    }

    public static String stderrOf(Run run) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer.
        System.setErr(new PrintStream(captured, true));
        try {
            run.run();
        } finally {
            // Restored in finally so that a failing run leaves stderr as it was. Text is returned
            // only when the run completes without throwing.
            System.setErr(err);
        }
        return captured.toString();
    }
}
