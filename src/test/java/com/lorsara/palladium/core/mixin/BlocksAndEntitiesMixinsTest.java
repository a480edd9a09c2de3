/*
 * Checks behaviour the mixins give game classes. Covered are the sound groups, the composter
 * inventory's shared slot arrays and their config switch, the villager death path, an unchanged
 * class_1493, baked model quad lists made immutable, and RadiusGoal's fallback radius. A test that
 * turns a config entry off sets it back before returning.
 */
package com.lorsara.palladium.core.mixin;

import static com.lorsara.palladium.TestSupport.field;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lorsara.lib.mtjava.collections.ImmutableArrayList;
import com.lorsara.palladium.api.RadiusGoal;
import com.lorsara.palladium.client.PalladiumClient;
import com.lorsara.palladium.core.Palladium;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1093;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1493;
import net.minecraft.class_1646;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2498;
import net.minecraft.class_3962;
import net.minecraft.class_4970;
import net.minecraft.class_5541;
import net.minecraft.class_777;

import org.junit.jupiter.api.Test;

class BlocksAndEntitiesMixinsTest {

    @Test
    void amethystSoundGroups() {
        // Each of the two blocks reports its own fixed group. A class_5541 built with settings
        // that carry a new group still reports that group.
        assertSame(class_2498.field_27200, class_2246.field_27163.method_9573(class_2246.field_27163.method_9564()));
        assertSame(class_2498.field_27201, class_2246.field_27162.method_9573(class_2246.field_27162.method_9564()));
        class_2498 own = new class_2498();
        class_2248 other = new class_5541(new class_4970.class_2251().method_9626(own));
        assertSame(own, other.method_9573(other.method_9564()));
    }

    @Test
    void composterHopperSlots() {
        class_3962.class_3964 inventory = new class_3962.class_3964();
        // field_11036 is the one side that gets the shared {0} array. Every other side gets the
        // shared empty array, and both are checked by identity.
        assertSame(Palladium.SINGLE.get(), inventory.getAvailableSlots(class_2350.field_11036));
        assertArrayEquals(new int[]{0}, inventory.getAvailableSlots(class_2350.field_11036));
        for (class_2350 side : class_2350.values()) {
            if (side != class_2350.field_11036) {
                assertSame(Palladium.ZERO.get(), inventory.getAvailableSlots(side));
            }
        }

        // With enableComposterFix off, the side still gets {0}, but as a new array, and
        // field_11033 gets an empty array. The entry is set back to true for later tests.
        PalladiumClient.CONFIG.enableComposterFix.set(false);
        assertNotSame(Palladium.SINGLE.get(), inventory.getAvailableSlots(class_2350.field_11036));
        assertArrayEquals(new int[]{0}, inventory.getAvailableSlots(class_2350.field_11036));
        assertArrayEquals(new int[0], inventory.getAvailableSlots(class_2350.field_11033));
        PalladiumClient.CONFIG.enableComposterFix.set(true);
    }

    @Test
    void villagerDeathSkipsItsOwnLoggingBody() {
        // calls records method names in order. A death caused by a class_1493 runs method_20690
        // first, while a source with a null entity skips it. Both paths end in
        // class_1309.method_6078.
        class_1646 killed = new class_1646(null, null);
        killed.method_6078(new class_1282(new class_1493(null, null)));
        assertEquals(List.of("method_20690", "method_30958", "class_1309.method_6078"), killed.calls);

        class_1646 died = new class_1646(null, null);
        died.method_6078(new class_1282(null));
        assertEquals(List.of("method_30958", "class_1309.method_6078"), died.calls);

        // field_18526 becomes an Object2IntOpenHashMap holding the single value 4.
        assertInstanceOf(Object2IntOpenHashMap.class, class_1646.field_18526);
        assertEquals(List.of(4), List.copyOf(class_1646.field_18526.values()));
    }

    @Test
    void wolfLoadsUnchanged() {
        // No declared methods or fields means the class loads with nothing added to it.
        assertEquals(0, class_1493.class.getDeclaredMethods().length + class_1493.class.getDeclaredFields().length);
        assertInstanceOf(class_1297.class, new class_1493(null, null));
    }

    @Test
    void bakedModelQuadsBecomeImmutableCopies() throws Exception {
        List<class_777> quads = new ArrayList<>(List.of(new class_777()));
        Map<class_2350, List<class_777>> faces = new EnumMap<>(class_2350.class);
        faces.put(class_2350.field_11036, new ArrayList<>(List.of(new class_777())));
        class_1093 model = new class_1093(quads, faces, true, true, false, null, null);

        // field reads the private quad list, which is an ImmutableArrayList that equals the input
        // and refuses add.
        List<class_777> kept = field(model, "field_5411");
        assertInstanceOf(ImmutableArrayList.class, kept);
        assertEquals(quads, kept);
        assertThrows(UnsupportedOperationException.class, () -> kept.add(new class_777()));
        // The face map is kept as the same object, but its lists are replaced in place with
        // ImmutableArrayList.
        assertSame(faces, field(model, "field_5414"));
        assertInstanceOf(ImmutableArrayList.class, faces.get(class_2350.field_11036));
    }

    private static RadiusGoal radiusGoal(boolean config) {
        return new RadiusGoal() {
            @Override
            public boolean getRadiusConfig() {
                return config;
            }

            @Override
            public double defaultRadius() {
                return 5D;
            }
        };
    }

    @Test
    void radiusGoalFallsBackToTwo() {
        // getMaxEntityRadius gives defaultRadius (5) when getRadiusConfig is true and 2 when it is
        // false. The lambda supplies only the abstract method, so defaultRadius keeps its own
        // default and the result is 2 even with the config true.
        assertEquals(5D, radiusGoal(true).getMaxEntityRadius());
        assertEquals(2D, radiusGoal(false).getMaxEntityRadius());
        assertEquals(2D, ((RadiusGoal) () -> true).getMaxEntityRadius());
    }
}
