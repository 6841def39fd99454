/*
 * Maps a KClass to its boxed Java class: a primitive such as int becomes its wrapper, void becomes
 * Void, and a non-primitive class comes back unchanged.
 */
package app.jvm

import kotlin.reflect.KClass

fun KClass<*>.getJavaObjectType(): Class<*> {
    return java.run {
        if (isPrimitive) {
            // Matches on the Java primitive name.
            when (name) {
                "int" -> Int::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "void" -> Void::class.java
                else -> this
            }
        } else this
    }
}
