// Stand-in for Minecraft's Chunk (class_2791): structure starts and references, block entity maps, the saved and light flags.
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class class_2791 {

    private final Map<class_3195, LongSet> field_34553 = new HashMap<>();
    private final Map<class_3195, class_3449> field_34552 = new HashMap<>();
    protected final Map<class_2338, class_2487> field_34542 = new HashMap<>();
    protected final Map<class_2338, class_2586> field_34543 = new HashMap<>();
    private boolean needsSaving;
    private boolean lightOn;

    /**
     * Every argument is ignored here, whereas Minecraft's Chunk keeps its position, sections,
     * height limits and other data.
     */
    public class_2791(class_1923 pos, class_2843 upgradeData, class_5539 heightLimitView, class_2378<class_1959> biomeRegistry, long inhabitedTime, class_2826[] sectionArray, class_6749 blendingData) {
    }

    public Map<class_3195, LongSet> getStructureReferences() {
        return Collections.unmodifiableMap(this.field_34553);
    }

    public LongSet getStructureReferences(class_3195 structure) {
        return this.field_34553.computeIfAbsent(structure, s -> new LongOpenHashSet());
    }

    public Map<class_3195, class_3449> getStructureStarts() {
        return Collections.unmodifiableMap(this.field_34552);
    }

    public void setStructureStart(class_3195 structure, class_3449 start) {
        this.field_34552.put(structure, start);
        this.markNeedsSaving();
    }

    public void setStructureStarts(Map<class_3195, class_3449> starts) {
        this.field_34552.clear();
        this.field_34552.putAll(starts);
        this.markNeedsSaving();
    }

    public Set<class_2338> getBlockEntityPositions() {
        Set<class_2338> positions = new HashSet<>(this.field_34542.keySet());
        positions.addAll(this.field_34543.keySet());
        return positions;
    }

    public void markNeedsSaving() {
        this.needsSaving = true;
    }

    public boolean tryMarkSaved() {
        boolean saved = this.needsSaving;
        this.needsSaving = false;
        return saved;
    }

    public boolean needsSaving() {
        return this.needsSaving;
    }

    public void setLightOn(boolean lightOn) {
        this.lightOn = lightOn;
        this.markNeedsSaving();
    }

    public boolean isLightOn() {
        return this.lightOn;
    }
}
