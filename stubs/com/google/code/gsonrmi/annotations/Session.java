// Stand-in for com.google.code.gsonrmi.annotations.Session of the gson-rmi library (not on Maven Central):
// marks the callback parameter that receives the local session object given with Call.session.
package com.google.code.gsonrmi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Session {
}
