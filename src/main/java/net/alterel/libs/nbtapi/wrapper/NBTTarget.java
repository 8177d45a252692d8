/*
 * Runtime-visible method annotation carrying a string value and an access type that falls back to
 * AUTOMATIC when none is given.
 */
package net.alterel.libs.nbtapi.wrapper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NBTTarget {
	String value();

	Type type() default Type.AUTOMATIC;

	enum Type {
		AUTOMATIC, GET, SET, HAS
	}
}
