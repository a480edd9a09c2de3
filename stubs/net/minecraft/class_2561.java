// Stand-in for Minecraft's Text (class_2561): a translation key or a literal string, shown as is.
package net.minecraft;

public final class class_2561 {

    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43471(String key) {
        // The key stays untranslated; Minecraft's translatable text resolves it.
        return new class_2561(key);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }

    @Override
    public String toString() {
        return this.text;
    }
}
