// Stand-in for the framework's hidden Predicate, which Fresco 1.9 needs and android-all 35 lacks.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
