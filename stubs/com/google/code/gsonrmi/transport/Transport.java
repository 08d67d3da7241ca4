// Stand-in for com.google.code.gsonrmi.transport.Transport of the gson-rmi library (not on Maven Central):
// the local message bus. Services (rmi, tcp) register under their URI scheme; a message goes to the
// service of its route's first hop, on a pool thread, so a sender may wait for its callback
// (registrations with rmi:service are handled at once).
package com.google.code.gsonrmi.transport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.RpcError;

public class Transport {

    /** One call or callback on its way: where to, what method, the arguments, and where the answer goes. */
    public static class Message {
        public Route dest;
        public String method;
        public Parameter[] params = new Parameter[0];
        public Route callback;
        public String callbackMethod;
        public long session;
        public RpcError error;
    }

    public interface Service {
        void handle(Message m);
    }

    private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();
    private final Map<Long, Object> sessions = new ConcurrentHashMap<Long, Object>();
    private final AtomicLong nextSession = new AtomicLong(1);
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "gsonrmi-transport");
        t.setDaemon(true);
        return t;
    });

    public void register(String scheme, Service service) {
        services.put(scheme, service);
    }

    public long addSession(Object session) {
        long id = nextSession.getAndIncrement();
        sessions.put(id, session);
        return id;
    }

    public Object getSession(long id) {
        return sessions.get(id);
    }

    public void removeSession(long id) {
        sessions.remove(id);
    }

    public void send(final Message m) {
        if (m.dest == null || m.dest.first() == null) {
            return;
        }
        final Service s = services.get(m.dest.first().getScheme());
        if (s == null) {
            fail(m, "no service for " + m.dest.first());
            return;
        }
        if ("service".equals(m.dest.first().getSchemeSpecificPart())) {
            // registrations are done at once, so a call sent right after finds the object
            s.handle(m);
            return;
        }
        pool.submit(() -> {
            try {
                s.handle(m);
            } catch (RuntimeException e) {
                fail(m, String.valueOf(e));
            }
        });
    }

    /** Sends an error to the message's callback, if it has one. */
    public void fail(Message m, String message) {
        if (m.callback == null) {
            System.err.println("gsonrmi: " + message);
            return;
        }
        Message r = new Message();
        r.dest = m.callback;
        r.method = m.callbackMethod;
        r.params = new Parameter[] { new Parameter((Object) null) };
        r.session = m.session;
        r.error = new RpcError(RpcError.INTERNAL_ERROR, message);
        send(r);
    }
}
