package com.tortarix.vbu.mpeg.client.app;

import com.tortarix.vbu.mpeg.Validated;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A session for panel tests. Each interface it hands out answers with the given object of the
 * asked type, another such interface (the same one each time), false, 0 or an invalid value; and
 * every listener added to any of them is kept here (once for each time) until it is removed.
 */
public class FakeSession {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    public final MpegSession session;
    private final Object[] given;

    public FakeSession(Object... given) {
        this.given = given;
        session = fake(MpegSession.class);
    }

    public <T> T fake(Class<T> type) {
        Map<Method, Object> answers = new ConcurrentHashMap<>();
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("toString")) return type.getSimpleName();
            if (name.matches("add.*Listener")) listeners.add(args[args.length - 1]);
            if (name.matches("remove.*Listener")) listeners.remove(args[args.length - 1]);
            for (Object object : given) {
                if (result.isInstance(object)) return object;
            }
            if (result.isInterface()) return answers.computeIfAbsent(method, m -> fake(result));
            if (result.isPrimitive() && result != void.class) return Array.get(Array.newInstance(result, 1), 0);
            return result == Validated.class ? Validated.INVALID : null;
        }));
    }
}
