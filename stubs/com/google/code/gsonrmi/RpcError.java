// Stand-in for com.google.code.gsonrmi.RpcError of the gson-rmi library (not on Maven Central): the error a
// remote call ended with, handed to the callback in place of a result.
package com.google.code.gsonrmi;

public class RpcError {
    public static final int METHOD_NOT_FOUND = -32601;
    public static final int INVALID_PARAMS = -32602;
    public static final int INTERNAL_ERROR = -32603;

    public int code;
    public String message;

    public RpcError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RpcError " + code + ": " + message;
    }
}
