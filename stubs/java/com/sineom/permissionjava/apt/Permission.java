// Stand-in for the sineom permission library's @Permission annotation
// (com.sineom.permissionjava.apt.Permission, not served by Maven Central). Its code generator is
// not part of this build, so the annotation only records which permissions a method needs.
package com.sineom.permissionjava.apt;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] value();
}
