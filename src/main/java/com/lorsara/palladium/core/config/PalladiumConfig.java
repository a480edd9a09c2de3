/*
 * Declares a client-only settings set. The constructor registers three ConfigPage objects, each
 * followed by the entries created after it, and stores every registered entry in a public final
 * field that other code reads. Every BoolEntry is constructed with true, and the one EnumEntry
 * with ResourceLocationDeduplication.ALL. Each entry gets title text built by
 * class_2561.method_43471 from a string, and some also get a description, a HighlightWarning and a
 * PerformanceImpact, chained onto the value register returns. title() supplies the fixed label
 * Palladium.
 */
package com.lorsara.palladium.core.config;

import com.lorsara.lib.api.config.ToadConfig;
import com.lorsara.lib.api.config.entry.BoolEntry;
import com.lorsara.lib.api.config.entry.CommonEntries;
import com.lorsara.lib.api.config.entry.EnumEntry;
import com.lorsara.lib.api.config.util.ConfigPage;
import com.lorsara.lib.api.config.util.HighlightWarning;
import com.lorsara.lib.api.config.util.PageSeparateLine;
import com.lorsara.lib.api.config.util.PerformanceImpact;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class PalladiumConfig extends ToadConfig {

    /**
     * Java requires each of the sixteen final fields below to be assigned exactly once here, so a
     * new setting needs both a field and an assignment; the order of register calls is the order
     * in which pages and entries are handed to ToadConfig.
     */
    public PalladiumConfig() {
        // The supplier given to super always yields the constant name palladium_config.
        super(() -> "palladium_config");

        this.register(new ConfigPage(class_2561.method_43471("palladium.config.page.shader"), PageSeparateLine.CIRCLE));

        // Entry ids differ from field names, e.g. shaderUniformCaching for
        // enableShaderUniformCaching, so renaming a field leaves the id untouched and changing an
        // id string is a separate edit.
        this.enableShaderUniformCaching = this.register(new BoolEntry("shaderUniformCaching", true))
                .addTitle(class_2561.method_43471("palladium.config.shader_uniform_caching"))
                .addDescription(class_2561.method_43471("palladium.config.shader_uniform_caching.tooltip"))
                .withWarning(HighlightWarning.RESOURCE_RELOAD).withPerformanceImpact(PerformanceImpact.HIGH_INCREASE);

        this.enableShaderAttributeCaching = this.register(new BoolEntry("enableShaderAttributeCaching", true))
                .addTitle(class_2561.method_43471("palladium.config.vertex_attribute"))
                .addDescription(class_2561.method_43471("palladium.config.vertex_attribute.tooltip"))
                .withWarning(HighlightWarning.RESOURCE_RELOAD).withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);

        this.enableMipmapCaching = this.register(new BoolEntry("enableMipmapCaching", true))
                .addTitle(class_2561.method_43471("palladium.config.mipmap_level"))
                .addDescription(class_2561.method_43471("palladium.config.mipmap_level.tooltip"))
                .withWarning(HighlightWarning.RESOURCE_RELOAD).withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);

        // Here addTitle is chained inside the register argument rather than on its result, and
        // this entry sets no description, warning or performance impact.
        this.enableFastShaderPrograms = this.register(new BoolEntry("fastShaderPrograms", true)
                .addTitle(class_2561.method_43471("palladium.config.fast_shaders")));

        // Only a title and description are attached; no warning or impact marker is set on this
        // entry.
        this.gpuFeatures = this.register(new BoolEntry("gpuFeatures", true))
                .addTitle(class_2561.method_43471("palladium.config.gpu_features"))
                .addDescription(class_2561.method_43471("palladium.config.gpu_features.tooltip"));

        this.register(new ConfigPage(class_2561.method_43471("palladium.config.page.deduplication"), PageSeparateLine.CIRCLE));

        this.enableResourceKeyDedup = this.register(new BoolEntry("resourceKeyDedup", true))
                .addTitle(class_2561.method_43471("palladium.config.resource_key_deduplication"))
                .addDescription(class_2561.method_43471("palladium.config.resource_key_deduplication.tooltip"))
                .withWarning(HighlightWarning.RESOURCE_RELOAD).withPerformanceImpact(PerformanceImpact.LOW_INCREASE);

        // The enum entry receives the id rl_dedup, ALL, the full values() array, the symbol method
        // reference and the enum's CODEC, then takes the same chained title, description, warning
        // and impact as the boolean entries.
        this.resourceLocationDeduplication = this.register(CommonEntries.createEnum("rl_dedup", ResourceLocationDeduplication.ALL,
                        ResourceLocationDeduplication.values(), ResourceLocationDeduplication::symbol, ResourceLocationDeduplication.CODEC))
                .addTitle(class_2561.method_43471("palladium.config.resource_location_deduplication"))
                .addDescription(class_2561.method_43471("palladium.config.resource_location_deduplication.tooltip"))
                .withWarning(HighlightWarning.RESOURCE_RELOAD).withPerformanceImpact(PerformanceImpact.LOW_INCREASE);

        // Unlike the other two deduplication entries, this one has no HighlightWarning.
        this.enableQuadsDedup = this.register(new BoolEntry("quadsDedup", true))
                .addTitle(class_2561.method_43471("palladium.config.quads_deduplication"))
                .addDescription(class_2561.method_43471("palladium.config.quads_deduplication.tooltip"))
                .withPerformanceImpact(PerformanceImpact.LOW_INCREASE);

        // The third page reuses the string gamerule.category.misc and uses EMPTY_CIRCLE instead of
        // CIRCLE.
        this.register(new ConfigPage(class_2561.method_43471("gamerule.category.misc"), PageSeparateLine.EMPTY_CIRCLE));

        this.lightweightWolfAndCatAttackAi = this.register(new BoolEntry("lightweightWolfAndCatAttackAi", true))
                .addTitle(class_2561.method_43471("palladium.config.lightweight_attack_ai"))
                .addDescription(class_2561.method_43471("palladium.config.lightweight_attack_ai.tooltip"))
                .withWarning(HighlightWarning.WORLD_RELOAD).withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);

        this.lightweightWolfAndRabbitFleeAi = this.register(new BoolEntry("lightweightWolfAndRabbitFleeAi", true))
                .addTitle(class_2561.method_43471("palladium.config.lightweight_flee_ai"))
                .addDescription(class_2561.method_43471("palladium.config.lightweight_flee_ai.tooltip"))
                .withWarning(HighlightWarning.WORLD_RELOAD).withPerformanceImpact(PerformanceImpact.LOW_INCREASE);

        // Title only: no description, warning or impact marker.
        this.enableComposterFix = this.register(new BoolEntry("composterFix", true))
                .addTitle(class_2561.method_43471("palladium.config.composter_fix"));

        // This is the only entry marked GAME_RELOAD; the entries around it that carry a warning
        // use WORLD_RELOAD.
        this.disableDataFixers = this.register(new BoolEntry("disableDataFixers", true))
                .addTitle(class_2561.method_43471("palladium.config.data_fix"))
                .addDescription(class_2561.method_43471("palladium.config.data_fix.tooltip"))
                .withWarning(HighlightWarning.GAME_RELOAD).withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);

        this.fastBitSets = this.register(new BoolEntry("fastBitSets", true))
                .addTitle(class_2561.method_43471("palladium.config.fast_bit_sets"))
                .addDescription(class_2561.method_43471("palladium.config.fast_bit_sets.tooltip"))
                .withWarning(HighlightWarning.WORLD_RELOAD).withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);

        // Has a warning and an impact level but no description.
        this.fastPositions = this.register(new BoolEntry("fastPos", true))
                .addTitle(class_2561.method_43471("palladium.config.fast_pos"))
                .withWarning(HighlightWarning.WORLD_RELOAD).withPerformanceImpact(PerformanceImpact.LOW_INCREASE);

        this.chunkOptimizations = this.register(new BoolEntry("chunkOptimizations", true))
                .addTitle(class_2561.method_43471("palladium.config.chunk_optimizations"))
                .addDescription(class_2561.method_43471("palladium.config.chunk_optimizations.tooltip"))
                .withWarning(HighlightWarning.WORLD_RELOAD).withPerformanceImpact(PerformanceImpact.HIGH_INCREASE);

        // Carries an impact level but no HighlightWarning, as quadsDedup does.
        this.nbtOptimizations = this.register(new BoolEntry("nbtOptimizations", true))
                .addTitle(class_2561.method_43471("palladium.config.nbt_optimizations"))
                .addDescription(class_2561.method_43471("palladium.config.nbt_optimizations.tooltip"))
                .withPerformanceImpact(PerformanceImpact.MEDIUM_INCREASE);
    }

    /**
     * Built with class_2561.method_43470 from the fixed string Palladium, not with method_43471 as
     * the entry texts are.
     */
    @Override public class_2561 title() {
        return class_2561.method_43470("Palladium");
    }

    /**
     * Assigned in the constructor even though it is declared after it, which Java allows for final
     * fields.
     */
    public final EnumEntry<ResourceLocationDeduplication> resourceLocationDeduplication;

    /**
     * Each of these holds the result of its register chain in the constructor, so reads through
     * them see what that chain returned.
     */
    public final BoolEntry enableShaderUniformCaching;
    public final BoolEntry enableShaderAttributeCaching;
    public final BoolEntry enableMipmapCaching;
    public final BoolEntry enableFastShaderPrograms;
    public final BoolEntry gpuFeatures;
    public final BoolEntry enableResourceKeyDedup;
    public final BoolEntry enableQuadsDedup;

    public final BoolEntry enableComposterFix;
    public final BoolEntry disableDataFixers;
    public final BoolEntry lightweightWolfAndCatAttackAi;
    public final BoolEntry lightweightWolfAndRabbitFleeAi;
    public final BoolEntry fastBitSets;
    public final BoolEntry fastPositions;
    public final BoolEntry chunkOptimizations;
    public final BoolEntry nbtOptimizations;

}
