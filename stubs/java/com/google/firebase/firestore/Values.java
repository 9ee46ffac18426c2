// Stand-in for part of com.google.firebase:firebase-firestore, which the registry does not serve:
// the values a document holds (null, Boolean, Long, Double, String, List, Map), their order and
// equality, dotted field paths, and the mapping between documents and the app's model classes
// (no-argument constructor, setters or fields, @PropertyName, @IgnoreExtraProperties).
package com.google.firebase.firestore;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class Values {
    private static final String TAG = "Firestore";
    private static final Map<Class<?>, Map<String, Object>> SETTERS = new ConcurrentHashMap<>();

    private Values() {}

    // ---- JSON (data file, bundles) to document values: whole numbers become Long, others Double.

    static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) list.add(fromJson(e));
            return list;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String text = p.getAsString();
        if (text.contains(".") || text.contains("e") || text.contains("E")) return p.getAsDouble();
        return p.getAsLong();
    }

    // ---- app values to document values

    static Object toStore(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        // A Character becomes a one-letter String here, while the real Firestore mapper rejects
        // Characters and asks for a String instead.
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return enumName((Enum<?>) value);
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(toStore(o));
            return list;
        }
        // Java arrays are written as lists here; the real mapper refuses to serialize arrays and
        // requires a List.
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            int n = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < n; i++) list.add(toStore(java.lang.reflect.Array.get(value, i)));
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) e.getKey(), toStore(e.getValue()));
            }
            return map;
        }
        if (value instanceof FieldValue) {
            throw new IllegalArgumentException("FieldValue." + value + "() can only be used at the top level of update()");
        }
        // Any other object is written from its declared instance fields of every visibility, read
        // directly. The real Firestore mapper reads public getters and public fields instead and
        // skips members marked @Exclude, so getter-only or private-field properties come out
        // differently here.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isProperty(f)) continue;
                String name = propertyName(f);
                if (map.containsKey(name)) continue;
                try {
                    f.setAccessible(true);
                    map.put(name, toStore(f.get(value)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static boolean isProperty(Field f) {
        int m = f.getModifiers();
        return !Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !f.getName().contains("$");
    }

    private static String propertyName(Field f) {
        PropertyName a = f.getAnnotation(PropertyName.class);
        return a != null ? a.value() : f.getName();
    }

    private static String enumName(Enum<?> e) {
        try {
            PropertyName a = e.getDeclaringClass().getField(e.name()).getAnnotation(PropertyName.class);
            if (a != null) return a.value();
        } catch (NoSuchFieldException ignored) {
        }
        return e.name();
    }

    // ---- document values to the app's classes

    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> type, String path) {
        try {
            return (T) convert(data, type, "");
        } catch (RuntimeException e) {
            throw new RuntimeException("Could not deserialize object (document " + path + "). " + e.getMessage(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object convert(Object value, Type type, String field) {
        if (type instanceof WildcardType) type = ((WildcardType) type).getUpperBounds()[0];
        if (value == null) return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                if (!(value instanceof List)) throw mismatch(value, "List", field);
                List<Object> list = new ArrayList<>();
                int i = 0;
                for (Object o : (List<?>) value) list.add(convert(o, args[0], field + "[" + i++ + "]"));
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) throw mismatch(value, "Map", field);
                if (args[0] != String.class && !(args[0] instanceof WildcardType) && args[0] != Object.class) {
                    throw new RuntimeException("Only Maps with string keys are supported (found in field '" + field + "')");
                }
                Map<String, Object> map = raw.isAssignableFrom(LinkedHashMap.class) ? new LinkedHashMap<>() : new HashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    map.put(e.getKey(), convert(e.getValue(), args[1], join(field, e.getKey())));
                }
                return map;
            }
            type = raw;
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return copy(value);
        if (c == String.class) {
            if (value instanceof String) return value;
            throw mismatch(value, "String", field);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (value instanceof Boolean) return value;
            throw mismatch(value, "boolean", field);
        }
        if (c == Integer.class || c == int.class || c == Long.class || c == long.class
                || c == Short.class || c == short.class) {
            if (!(value instanceof Number)) throw mismatch(value, c.getSimpleName(), field);
            double d = ((Number) value).doubleValue();
            if (value instanceof Double && d != Math.rint(d)) {
                throw new RuntimeException("Deserializing values to " + c.getSimpleName()
                        + " is not supported for decimal values (found in field '" + field + "')");
            }
            long l = ((Number) value).longValue();
            if (c == Long.class || c == long.class) return l;
            if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) {
                throw new RuntimeException("Numeric value out of 32-bit integer range: " + l + " (found in field '" + field + "')");
            }
            return c == Short.class || c == short.class ? (Object) (short) l : (Object) (int) l;
        }
        if (c == Double.class || c == double.class || c == Float.class || c == float.class || c == Number.class) {
            if (!(value instanceof Number)) throw mismatch(value, c.getSimpleName(), field);
            if (c == Number.class) return value;
            double d = ((Number) value).doubleValue();
            return c == Float.class || c == float.class ? (Object) (float) d : (Object) d;
        }
        if (c.isEnum()) {
            if (!(value instanceof String)) throw mismatch(value, c.getSimpleName(), field);
            for (Object constant : c.getEnumConstants()) {
                if (enumName((Enum<?>) constant).equals(value)) return constant;
            }
            throw new RuntimeException("Could not find enum value of " + c.getName() + " for value \"" + value
                    + "\" (found in field '" + field + "')");
        }
        if (List.class.isAssignableFrom(c) || c == Collection.class) {
            if (!(value instanceof List)) throw mismatch(value, "List", field);
            return copy(value);
        }
        if (Map.class.isAssignableFrom(c)) {
            if (!(value instanceof Map)) throw mismatch(value, "Map", field);
            return copy(value);
        }
        if (!(value instanceof Map)) throw mismatch(value, c.getName(), field);
        return toBean((Map<String, Object>) value, c, field);
    }

    private static Object toBean(Map<String, Object> data, Class<?> c, String field) {
        Object bean;
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + c.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not create " + c.getName() + ": " + e, e);
        }
        Map<String, Object> setters = setters(c);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object target = setters.get(e.getKey());
            String path = join(field, e.getKey());
            if (target == null) {
                if (!c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w(TAG, "No setter/field for " + e.getKey() + " found on class " + c.getName());
                }
                continue;
            }
            try {
                if (target instanceof Method) {
                    Method m = (Method) target;
                    Object v = convert(e.getValue(), m.getGenericParameterTypes()[0], path);
                    if (v == null && m.getParameterTypes()[0].isPrimitive()) continue;
                    m.invoke(bean, v);
                } else {
                    Field f = (Field) target;
                    Object v = convert(e.getValue(), f.getGenericType(), path);
                    if (v == null && f.getType().isPrimitive()) continue;
                    f.set(bean, v);
                }
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Could not set " + path + " on " + c.getName() + ": " + ex, ex);
            }
        }
        return bean;
    }

    /** Document key to the setter (preferred) or field that receives it. */
    private static Map<String, Object> setters(Class<?> type) {
        Map<String, Object> cached = SETTERS.get(type);
        if (cached != null) return cached;
        Map<String, Object> result = new HashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!isProperty(f)) continue;
                f.setAccessible(true);
                result.putIfAbsent(propertyName(f), f);
            }
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.isSynthetic() || m.isBridge()
                        || m.getParameterCount() != 1 || !m.getName().startsWith("set") || m.getName().length() < 4) {
                    continue;
                }
                PropertyName a = m.getAnnotation(PropertyName.class);
                String bean = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
                String name = a != null ? a.value() : bean;
                // A Kotlin property's setter wins over its backing field when both carry the name.
                Object existing = result.get(name);
                if (existing == null || existing instanceof Field) {
                    m.setAccessible(true);
                    result.put(name, m);
                }
            }
        }
        SETTERS.put(type, result);
        return result;
    }

    private static RuntimeException mismatch(Object value, String target, String field) {
        return new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to "
                + target + " (found in field '" + field + "')");
    }

    private static String join(String parent, String key) {
        return parent.isEmpty() ? key : parent + "." + key;
    }

    // ---- copies, field paths, order

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), copy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) list.add(copy(o));
            return list;
        }
        return value;
    }

    static final Object MISSING = new Object();

    /** The value at a dotted path, or MISSING. */
    @SuppressWarnings("unchecked")
    static Object get(Map<String, Object> data, String path) {
        Object current = data;
        for (String segment : path.split("\\.", -1)) {
            if (!(current instanceof Map) || !((Map<String, Object>) current).containsKey(segment)) return MISSING;
            current = ((Map<String, Object>) current).get(segment);
        }
        return current;
    }

    /** Writes (or, for MISSING, removes) the value at a dotted path, creating the maps on the way. */
    @SuppressWarnings("unchecked")
    static void set(Map<String, Object> data, String path, Object value) {
        String[] segments = path.split("\\.", -1);
        Map<String, Object> current = data;
        for (int i = 0; i < segments.length - 1; i++) {
            Object next = current.get(segments[i]);
            if (!(next instanceof Map)) {
                if (value == MISSING) return;
                next = new LinkedHashMap<String, Object>();
                current.put(segments[i], next);
            }
            current = (Map<String, Object>) next;
        }
        if (value == MISSING) current.remove(segments[segments.length - 1]);
        else current.put(segments[segments.length - 1], value);
    }

    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 4;
        if (v instanceof List) return 8;
        return 9;
    }

    static boolean sameType(Object a, Object b) {
        return typeOrder(a) == typeOrder(b);
    }

    static boolean equal(Object a, Object b) {
        return compare(a, b) == 0;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ta = typeOrder(a), tb = typeOrder(b);
        if (ta != tb) return Integer.compare(ta, tb);
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            // Double.compare orders NaN above every number and -0.0 below 0.0. Firestore sorts NaN
            // before all other numbers and treats -0.0 and 0.0 as equal, so both ordering and
            // equality filters can differ here.
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 4:
                return ((String) a).compareTo((String) b);
            case 8: {
                List<Object> la = (List<Object>) a, lb = (List<Object>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            default: {
                Map<String, Object> ma = (Map<String, Object>) a, mb = (Map<String, Object>) b;
                List<String> ka = new ArrayList<>(new TreeSet<>(ma.keySet()));
                List<String> kb = new ArrayList<>(new TreeSet<>(mb.keySet()));
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c != 0) return c;
                    c = compare(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    if (c != 0) return c;
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }
}
