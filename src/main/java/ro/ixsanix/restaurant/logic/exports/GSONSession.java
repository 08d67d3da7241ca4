/*
 * Stores one call's result or RpcError behind synchronized accessors, so the thread that sets a
 * reply and the thread that reads it see the same values. Both stay null until set.
 */
package ro.ixsanix.restaurant.logic.exports;

import com.google.code.gsonrmi.RpcError;

/**
 * The local session of one RPC call: the caller waits on it, and the callback method stores the
 * reply (result or error) in it and notifies the caller.
 */
public class GSONSession {

	private Object result;

	private RpcError rpcError;

	public synchronized Object getResult() {
		return result;
	}

	public synchronized void setResult(Object result) {
		this.result = result;
	}

	public synchronized RpcError getRpcError() {
		return rpcError;
	}

	public synchronized void setRpcError(RpcError rpcError) {
		this.rpcError = rpcError;
	}
}
