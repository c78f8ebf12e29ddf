// Part of the in-memory Firestore stand-in: converts objects to stored maps and back, compares values.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Mapper {

    // Stored form: null, String, Boolean, Long, Double, Timestamp, Map and List of these.
    static Object encode(Object o, Timestamp now) {
        // Any type not listed here, such as a DocumentReference, is stored as a map of its
        // getters, whereas Firestore keeps references as references.
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Timestamp) return o;
        if (o instanceof FieldValue) return now;
        if (o instanceof Double || o instanceof Float) return ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Date) return new Timestamp((Date) o);
        Map<String, Object> m = new LinkedHashMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put(String.valueOf(e.getKey()), encode(e.getValue(), now));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) l.add(encode(x, now));
            return l;
        }
        try {
            for (Method g : o.getClass().getMethods()) {
                String n = g.getName();
                int p = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
                if (p == 0 || n.length() == p || g.getParameterTypes().length > 0
                        || Modifier.isStatic(g.getModifiers()) || n.equals("getClass")) continue;
                // Keys come straight from getter names; @PropertyName and @Exclude are not
                // consulted here, while Firestore's mapper honors both.
                String key = Character.toLowerCase(n.charAt(p)) + n.substring(p + 1);
                put(m, key, g.invoke(o), g.isAnnotationPresent(ServerTimestamp.class) || annotatedField(o.getClass(), key), now);
            }
            for (Field f : o.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) put(m, f.getName(), f.get(o), f.isAnnotationPresent(ServerTimestamp.class), now);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return m;
    }

    private static void put(Map<String, Object> m, String key, Object v, boolean serverTime, Timestamp now) {
        m.put(key, v == null && serverTime ? now : encode(v, now));
    }

    private static boolean annotatedField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name)) return f.isAnnotationPresent(ServerTimestamp.class);
            }
        }
        return false;
    }

    // No-arg constructor, then setters (setFoo) or public fields; unknown fields are ignored.
    static <T> T toObject(Map<String, Object> data, Class<T> c) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            T o = k.newInstance();
            next:
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String key = e.getKey();
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (Method s : c.getMethods()) {
                    if (s.getName().equals(setter) && s.getParameterTypes().length == 1 && !Modifier.isStatic(s.getModifiers())) {
                        Class<?> t = s.getParameterTypes()[0];
                        if (e.getValue() != null || !t.isPrimitive()) s.invoke(o, convert(e.getValue(), t));
                        continue next;
                    }
                }
                for (Field f : c.getFields()) {
                    if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())
                            && (e.getValue() != null || !f.getType().isPrimitive())) f.set(o, convert(e.getValue(), f.getType()));
                }
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object v, Class<?> t) {
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) return n.intValue();
            if (t == long.class || t == Long.class) return n.longValue();
            if (t == double.class || t == Double.class) return n.doubleValue();
            if (t == float.class || t == Float.class) return n.floatValue();
        }
        if (v instanceof Timestamp && t == Date.class) return ((Timestamp) v).toDate();
        if (v instanceof Map && !t.isAssignableFrom(Map.class)) return toObject((Map<String, Object>) v, t);
        return v;
    }

    static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) m.put((String) e.getKey(), copy(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) l.add(copy(x));
            return l;
        }
        return o;
    }

    // Firestore's value order: null, booleans, numbers, timestamps, strings, the rest.
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int r = rank(a) - rank(b);
        if (r != 0) return r;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable) return ((Comparable<Object>) a).compareTo(b);
        // Lists and maps share one rank here and unequal ones are not ordered, while Firestore
        // orders arrays before maps, each by content.
        return a == null || a.equals(b) ? 0 : 1;
    }

    private static int rank(Object o) {
        return o == null ? 0 : o instanceof Boolean ? 1 : o instanceof Number ? 2
                : o instanceof Timestamp ? 3 : o instanceof String ? 4 : 5;
    }
}
