// Stand-in for com.google.code.gsonrmi.transport.Route of the gson-rmi library (not on Maven Central): the
// hops a message travels, e.g. tcp://host:port then rmi:objectName.
package com.google.code.gsonrmi.transport;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Route {
    public final List<URI> hops;

    public Route(URI... hops) {
        this.hops = Collections.unmodifiableList(new ArrayList<URI>(Arrays.asList(hops)));
    }

    public Route(List<URI> hops) {
        this.hops = Collections.unmodifiableList(new ArrayList<URI>(hops));
    }

    public URI first() {
        return hops.isEmpty() ? null : hops.get(0);
    }

    /** The route left after the first hop. */
    public Route rest() {
        return new Route(hops.subList(Math.min(1, hops.size()), hops.size()));
    }

    public Route prepend(URI hop) {
        List<URI> l = new ArrayList<URI>();
        l.add(hop);
        l.addAll(hops);
        return new Route(l);
    }

    @Override
    public String toString() {
        return hops.toString();
    }
}
