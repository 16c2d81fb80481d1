/*
 * Serializes a base type polymorphically through a label member in each JSON object. Registrations
 * fill two mirrored maps. When Gson asks create for an adapter, it turns each registered subtype
 * into a delegate adapter, keyed by label and by class. Reading parses a tree and picks the
 * delegate by label. Writing picks it by the value's class and puts the label in. The maps are
 * copied at create time, so subtypes registered after a Gson has built its adapter are not seen by
 * it.
 */
package com.fenvatix.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a class hierarchy through its base type: the JSON object's typeFieldName member
 * names the subtype (its label). A label that no subtype has is read as the default label's
 * subtype when one is set, else it is an error. Written objects get their label added.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> baseType;
    private final String typeFieldName;
    /**
     * Both maps hold one entry per registration, in registration order, and registerSubtype keeps
     * them one-to-one.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
    /**
     * This is looked up at each read. It takes effect only if it names a registered label;
     * otherwise reading still fails.
     */
    private String defaultLabel;

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public static <T> RuntimeTypeAdapterFactory<T> create(Class<T> baseType, String typeFieldName) {
        return of(baseType, typeFieldName);
    }

    /**
     * A label or a subtype may be registered once only.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Both maps are checked before either is written, so a duplicate throws and leaves the
        // factory unchanged.
        if (subtypeToLabel.containsKey(type) || labelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    public RuntimeTypeAdapterFactory<T> withDefaultLabel(String label) {
        this.defaultLabel = label;
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only an exact match gets an adapter. A subtype or other type gets null, so Gson tries
        // its other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it and never recurses back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole value is parsed into a tree first, because the label can sit anywhere
                // among the members.
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                // getAsJsonObject throws when the value is not an object, for example an array.
                JsonElement labelElement = element.getAsJsonObject().get(typeFieldName);
                // With typeFieldName "type", {"type":"card"} gives "card". A missing or JSON-null
                // member gives null.
                String label = labelElement == null || labelElement.isJsonNull() ? null : labelElement.getAsString();
                TypeAdapter<?> delegate = label == null ? null : labelToDelegate.get(label);
                // Example: an unregistered "wallet" with default "card" reads as card's subtype.
                // With no default it reaches the throw below.
                if (delegate == null && defaultLabel != null) {
                    delegate = labelToDelegate.get(defaultLabel);
                }
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + baseType + " subtype named " + label);
                }
                @SuppressWarnings("unchecked")
                R result = (R) delegate.fromJsonTree(element);
                return result;
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact runtime class, so a subclass of a registered subtype
                // has no entry and throws below.
                Class<?> srcType = value.getClass();
                String label = subtypeToLabel.get(srcType);
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName() + "; was it registered?");
                }
                // The delegate must produce a JSON object, or getAsJsonObject throws.
                JsonObject source = delegate.toJsonTree(value).getAsJsonObject();
                JsonObject clone = new JsonObject();
                // A type field that the object leaves null (PaymentMethod.paymentType of a new
                // method) takes the subtype's label.
                JsonElement own = source.get(typeFieldName);
                // A non-null own value is kept unchanged and stays in its original position, not
                // replaced by the label.
                if (own == null || own.isJsonNull()) {
                    clone.add(typeFieldName, new JsonPrimitive(label));
                    // Removing it stops the copy loop below from replacing the label with the null
                    // member, since add overwrites a key.
                    source.remove(typeFieldName);
                }
                for (Map.Entry<String, JsonElement> member : source.entrySet()) {
                    clone.add(member.getKey(), member.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
