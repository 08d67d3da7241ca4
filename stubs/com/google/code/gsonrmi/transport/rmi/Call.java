// Stand-in for com.google.code.gsonrmi.transport.rmi.Call of the gson-rmi library (not on Maven Central):
// a method call on a remote object, optionally answered through a callback method and a local session.
package com.google.code.gsonrmi.transport.rmi;

import java.net.URI;

import com.google.code.gsonrmi.Parameter;
import com.google.code.gsonrmi.transport.Route;
import com.google.code.gsonrmi.transport.Transport;

public class Call {
    private final Route target;
    private final String method;
    private final Object[] args;
    private Route callback;
    private String callbackMethod;
    private Object session;

    public Call(Route target, String method, Object... args) {
        this.target = target;
        this.method = method;
        this.args = args == null ? new Object[] { null } : args;
    }

    public Call callback(URI callbackUri, String callbackMethod) {
        this.callback = new Route(callbackUri);
        this.callbackMethod = callbackMethod;
        return this;
    }

    public Call session(Object session) {
        this.session = session;
        return this;
    }

    public void send(Transport t) {
        Transport.Message m = new Transport.Message();
        m.dest = target;
        m.method = method;
        m.params = new Parameter[args.length];
        for (int i = 0; i < args.length; i++) {
            m.params[i] = args[i] instanceof Parameter ? (Parameter) args[i] : new Parameter(args[i]);
        }
        m.callback = callback;
        m.callbackMethod = callbackMethod;
        if (session != null) {
            m.session = t.addSession(session);
        }
        t.send(m);
    }
}
