// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings (class_2251): the sound group the settings give.
package net.minecraft;

public abstract class class_4970 {

    private final class_2498 soundGroup;

    public class_4970(class_2251 settings) {
        this.soundGroup = settings.soundGroup;
    }

    public class_2498 method_9573(class_2680 state) {
        return this.soundGroup;
    }

    public static class class_2251 {

        private class_2498 soundGroup = class_2498.field_11544;

        public class_2251 method_9626(class_2498 soundGroup) {
            this.soundGroup = soundGroup;
            return this;
        }
    }
}
