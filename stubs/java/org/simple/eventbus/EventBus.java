package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AndroidEventBus (not served by Maven Central): the members this app calls.
 * post(event, tag) calls every registered @Subscriber(tag) method whose parameter type accepts the
 * event (a boxed event matches a primitive parameter), on the main thread: directly when posted
 * from it, otherwise through a main-looper Handler. Objects without @Subscriber methods may register.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(double.class, Double.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
    }

    private final Map<Object, List<Method>> subscribers = new IdentityHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        // Only public methods are found here (getMethods), whereas AndroidEventBus also scans the
        // declared non-public methods of the class and its superclasses.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscriber.class) && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                methods.add(method);
            }
        }
        synchronized (this) {
            subscribers.put(subscriber, methods);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object> targets = new ArrayList<>();
        List<Method> targetMethods = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
                for (Method method : entry.getValue()) {
                    Class<?> type = method.getParameterTypes()[0];
                    Class<?> boxed = BOXES.containsKey(type) ? BOXES.get(type) : type;
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag) && boxed.isInstance(event)) {
                        targets.add(entry.getKey());
                        targetMethods.add(method);
                    }
                }
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            Object target = targets.get(i);
            Method method = targetMethods.get(i);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invoke(target, method, event);
            } else {
                mainHandler.post(() -> invoke(target, method, event));
            }
        }
    }

    private void invoke(Object target, Method method, Object event) {
        synchronized (this) {
            // Unregistered since the post: not delivered.
            if (!subscribers.containsKey(target)) {
                return;
            }
        }
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
