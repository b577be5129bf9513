package com.android.core;

import com.google.gson.Gson;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultValueTypeAdapterFactory implements TypeAdapterFactory {
    private static final Map<Class<?>, Number> primitiveDefaults = new HashMap(16);
    private final ConstructorConstructor constructorConstructor;

    public static DefaultValueTypeAdapterFactory of(Map<Type, InstanceCreator<?>> instanceCreators) {
        if (instanceCreators == null) {
            throw new NullPointerException("map == null");
        } else {
            return new DefaultValueTypeAdapterFactory(instanceCreators);
        }
    }

    private DefaultValueTypeAdapterFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.constructorConstructor =
                new ConstructorConstructor(instanceCreators);
    }

    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        Type t = type.getType();
        if (rawType == String.class) {
            return (TypeAdapter<T>) new StringTypeAdapter(gson.getDelegateAdapter(this, type));
        } else if (Collection.class.isAssignableFrom(rawType)) {
            return new CollectionTypeAdapter(gson.getDelegateAdapter(this, type), this.createObjectConstructor(type));
        } else if (Map.class.isAssignableFrom(rawType)) {
            return new MapTypeAdapter(gson.getDelegateAdapter(this, type), this.createObjectConstructor(type));
        } else if (rawType == Boolean.TYPE || rawType == Boolean.class) {
            return (TypeAdapter<T>) new BooleanTypeAdapter(gson.getDelegateAdapter(this, type));
        }

        Number primitive = getPrimitiveDefault(rawType);
        if (primitive != null) {
            return (TypeAdapter<T>) new NumberTypeAdapter(gson.getDelegateAdapter(this, type), primitive);
        } else if (rawType == Character.TYPE || rawType == Character.class) {
            return (TypeAdapter<T>) new CharacterTypeAdapter(gson.getDelegateAdapter(this, type), gson.getAdapter(String.class));
        } else if (t instanceof GenericArrayType || t instanceof Class && ((Class) t).isArray()) {
            return (TypeAdapter<T>) new ArrayTypeAdapter(gson.getDelegateAdapter(this, type), $Gson$Types.getRawType($Gson$Types.getArrayComponentType(t)));
        }

        return null;
    }

    private static Number getPrimitiveDefault(Class<?> cls) {
        return primitiveDefaults.get(cls);
    }

    private <T> ObjectConstructor<T> createObjectConstructor(final TypeToken<T> typeToken) {
        return new ObjectConstructor<T>() {
            public T get() {
                return constructorConstructor.get(typeToken).construct();
            }
        };
    }

    public static DefaultValueTypeAdapterFactory createDefault() {
        return of(Collections.emptyMap());
    }

    static {
        primitiveDefaults.put(Byte.TYPE, Byte.valueOf((byte) 0));
        primitiveDefaults.put(Byte.class, Byte.valueOf((byte) 0));

        primitiveDefaults.put(Short.TYPE, Short.valueOf((short) 0));
        primitiveDefaults.put(Short.class, Short.valueOf((short) 0));

        primitiveDefaults.put(Integer.TYPE, Integer.valueOf(0));
        primitiveDefaults.put(Integer.class, Integer.valueOf(0));

        primitiveDefaults.put(Float.TYPE, Float.valueOf(0.0F));
        primitiveDefaults.put(Float.class, Float.valueOf(0.0F));

        primitiveDefaults.put(Double.TYPE, Double.valueOf(0.0D));
        primitiveDefaults.put(Double.class, Double.valueOf(0.0D));

        primitiveDefaults.put(Long.TYPE, Long.valueOf(0L));
        primitiveDefaults.put(Long.class, Long.valueOf(0L));
    }

    static class ArrayTypeAdapter extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Object> {
        private final Class<?> componentType;

        ArrayTypeAdapter(TypeAdapter<?> typeAdapter, Class<?> componentType) {
            super(typeAdapter);
            this.componentType = componentType;
        }

        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                return super.read(in);
            }
            in.skipValue();
            return Array.newInstance(this.componentType, 0);
        }
    }

    static class CharacterTypeAdapter extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Character> {
        private final TypeAdapter<String> stringAdapter;

        CharacterTypeAdapter(TypeAdapter<?> delegate, TypeAdapter<String> stringAdapter) {
            super(delegate);
            this.stringAdapter = stringAdapter;
        }

        public Character read(JsonReader in) throws IOException {
            String str = this.stringAdapter.read(in);
            return Character.valueOf(!str.isEmpty() ? str.charAt(0) : '\u0000');
        }
    }

    static class MapTypeAdapter<K, V> extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Map<K, V>> {
        private final ObjectConstructor<Map<K, V>> mapConstructor;

        MapTypeAdapter(TypeAdapter<?> delegate, ObjectConstructor<Map<K, V>> mapConstructor) {
            super(delegate);
            this.mapConstructor = mapConstructor;
        }

        public Map<K, V> read(JsonReader in) throws IOException {
            Object result = null;
            if (!(in.peek() == JsonToken.BEGIN_ARRAY) && !(in.peek() == JsonToken.BEGIN_OBJECT)) {
                in.skipValue();
            } else {
                try {
                    result = (Map) super.read(in);
                } catch (JsonParseException parseException) {
                    if (parseException.getMessage() == null || !parseException.getMessage().startsWith("duplicate key")) {
                        throw parseException;
                    }

                    if (in.peek() == JsonToken.END_ARRAY) {
                        in.endArray();

                        while (in.peek() != JsonToken.END_ARRAY) {
                            in.beginArray();
                            in.skipValue();
                            in.skipValue();
                            in.endArray();
                        }

                        in.endArray();
                    } else {
                        while (in.peek() != JsonToken.END_OBJECT) {
                            in.skipValue();
                            in.skipValue();
                        }

                        in.endObject();
                    }
                }
            }

            return (Map) (result != null ? result : this.mapConstructor.get());
        }
    }

    static class CollectionTypeAdapter<E> extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Collection<E>> {
        private final ObjectConstructor<Collection<E>> collectionConstructor;

        CollectionTypeAdapter(TypeAdapter<?> delegate, ObjectConstructor<Collection<E>> collectionConstructor) {
            super(delegate);
            this.collectionConstructor = collectionConstructor;
        }

        public Collection<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.BEGIN_ARRAY) {
                return (Collection) super.read(in);
            }
            in.skipValue();
            return this.collectionConstructor.get();
        }
    }

    static class BooleanTypeAdapter extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Boolean> {
        BooleanTypeAdapter(TypeAdapter<?> delegate) {
            super(delegate);
        }

        public Boolean read(JsonReader in) throws IOException {
            Boolean result;
            try {
                result = super.read(in);
            } catch (RuntimeException readException) {
                in.skipValue();
                result = null;
            }

            return result == null ? Boolean.FALSE : result;
        }
    }

    static class NumberTypeAdapter extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<Number> {
        private final Number defaultNumber;

        NumberTypeAdapter(TypeAdapter<?> delegate, Number defaultNumber) {
            super(delegate);
            this.defaultNumber = defaultNumber;
        }

        public Number read(JsonReader in) throws IOException {
            Number result;
            try {
                result = super.read(in);
            } catch (RuntimeException readException) {
                in.skipValue();
                result = null;
            }

            return result == null ? this.defaultNumber : result;
        }
    }

    static class StringTypeAdapter extends DefaultValueTypeAdapterFactory.DelegatingTypeAdapter<String> {
        StringTypeAdapter(TypeAdapter<?> delegate) {
            super(delegate);
        }

        public String read(JsonReader in) throws IOException {
            String result;
            try {
                result = super.read(in);
            } catch (RuntimeException readException) {
                in.skipValue();
                result = null;
            }

            return result == null ? "" : result;
        }
    }

    abstract static class DelegatingTypeAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;

        DelegatingTypeAdapter(TypeAdapter<?> delegate) {
            this.delegate = (TypeAdapter<T>) delegate;
        }

        public T read(JsonReader in) throws IOException {
            return this.delegate.read(in);
        }

        public void write(JsonWriter out, T value) throws IOException {
            this.delegate.write(out, value);
        }
    }

    private interface ObjectConstructor<T> {
        T get();
    }
}
