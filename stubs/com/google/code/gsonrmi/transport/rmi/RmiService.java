// Stand-in for com.google.code.gsonrmi.transport.rmi.RmiService of the gson-rmi library (not on Maven
// Central): serves the "rmi:name" hops. Objects register under a name through a "register" call to
// rmi:service; a call runs the object's @RMI method of that name and argument count (arguments turned into
// the declared types with gson) and its result, or the error, goes to the call's callback.
package com.google.code.gsonrmi.transport.rmi;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;
import com.google.code.gsonrmi.annotations.RMI;
import com.google.code.gsonrmi.annotations.Session;
import com.google.code.gsonrmi.transport.Transport;
import com.google.gson.Gson;

public class RmiService implements Transport.Service {
    private final Transport transport;
    private final Gson gson;
    private final Map<String, Object> objects = new ConcurrentHashMap<String, Object>();

    public RmiService(Transport transport, Gson gson) {
        this.transport = transport;
        this.gson = gson;
    }

    public void start() {
        transport.register("rmi", this);
    }

    public void handle(Transport.Message m) {
        String name = m.dest.first().getSchemeSpecificPart();
        if ("service".equals(name) && "register".equals(m.method) && m.params.length == 2) {
            objects.put((String) m.params[0].getValue(String.class, gson), m.params[1].getValue(Object.class, gson));
            return;
        }
        Object target = objects.get(name);
        if (target == null) {
            transport.fail(m, "no object " + name);
            return;
        }
        Method method = find(target.getClass(), m.method, m.params.length);
        if (method == null) {
            reply(m, null, new RpcError(RpcError.METHOD_NOT_FOUND, m.method + "/" + m.params.length));
            return;
        }
        Object session = m.session != 0 ? transport.getSession(m.session) : null;
        if (m.session != 0 && m.callback == null) {
            // a callback is the end of the call: its session is no longer needed here
            transport.removeSession(m.session);
        }
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] notes = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        int next = 0;
        try {
            for (int i = 0; i < types.length; i++) {
                if (isSession(notes[i])) {
                    args[i] = session;
                } else if (types[i] == RpcError.class && next >= m.params.length) {
                    args[i] = m.error;
                } else {
                    Object v = m.params[next++].getValue(types[i], gson);
                    if (v != null && !box(method.getParameterTypes()[i]).isInstance(v)) {
                        v = gson.fromJson(gson.toJsonTree(v), types[i]);
                    }
                    args[i] = v;
                }
            }
        } catch (RuntimeException e) {
            reply(m, null, new RpcError(RpcError.INVALID_PARAMS, String.valueOf(e)));
            return;
        }
        try {
            reply(m, method.invoke(target, args), null);
        } catch (InvocationTargetException e) {
            reply(m, null, new RpcError(RpcError.INTERNAL_ERROR, String.valueOf(e.getCause())));
        } catch (IllegalAccessException e) {
            reply(m, null, new RpcError(RpcError.INTERNAL_ERROR, String.valueOf(e)));
        }
    }

    private void reply(Transport.Message m, Object result, RpcError error) {
        if (m.callback == null) {
            if (error != null) {
                System.err.println("gsonrmi: " + error);
            }
            return;
        }
        Transport.Message r = new Transport.Message();
        r.dest = m.callback;
        r.method = m.callbackMethod;
        r.params = new Parameter[] { new Parameter(result) };
        r.session = m.session;
        r.error = error;
        transport.send(r);
    }

    private static boolean isSession(Annotation[] notes) {
        for (Annotation a : notes) {
            if (a instanceof Session) {
                return true;
            }
        }
        return false;
    }

    /** The @RMI method called name that takes count arguments (session and trailing error not counted). */
    private static Method find(Class<?> c, String name, int count) {
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(RMI.class)) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Annotation[][] notes = m.getParameterAnnotations();
            int plain = 0;
            int errors = 0;
            for (int i = 0; i < types.length; i++) {
                if (isSession(notes[i])) {
                    continue;
                }
                plain++;
                if (types[i] == RpcError.class && i == types.length - 1) {
                    errors++;
                }
            }
            if (plain == count || plain - errors == count) {
                return m;
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == boolean.class) return Boolean.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
