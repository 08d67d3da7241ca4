// Stand-in for com.google.code.gsonrmi.annotations.RMI of the gson-rmi library (not on Maven Central):
// marks a method that remote peers may call through the RMI service.
package com.google.code.gsonrmi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RMI {
}
