/*
 * Lets code store an enum constant as a string and find it again by that id.
 */
package com.pritetro.ankoba;

/**
 * An enum constant with a stable id, the form in which it is stored. Declared in Java so that
 * Kotlin enums implement it with {@code override fun getId()} and callers read it as {@code .id}.
 */
public interface IdentifiableEnum {
    String getId();
}
