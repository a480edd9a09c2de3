// Stand-in for Mojang DataFixerUpper's Codec: encodes values to and decodes them from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;
import java.util.stream.LongStream;
import java.util.stream.StreamSupport;

public interface Codec<A> {

    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<LongStream> LONG_STREAM = of(stream -> {
        JsonArray array = new JsonArray();
        stream.forEach(array::add);
        return array;
    }, json -> StreamSupport.stream(json.getAsJsonArray().spliterator(), false).mapToLong(JsonElement::getAsLong));

    /**
     * Unlike DataFixerUpper's Codec, which takes DynamicOps and returns a DataResult, this stub
     * returns the JSON directly.
     */
    JsonElement encodeStart(A value);

    A parse(JsonElement json);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> this.encodeStart(from.apply(value)), json -> to.apply(this.parse(json)));
    }

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encodeStart(A value) {
                return encoder.apply(value);
            }

            @Override
            public A parse(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }
}
