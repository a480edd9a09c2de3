// Stand-in for Minecraft's marker annotation class_6328.
package net.minecraft;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface class_6328 {
}
