/*
 * Static helpers that hand one value to a Consumer or Function: a conditional accept, a
 * pass-through peek, plain accept and map, and a runner that swallows failures.
 */
package com.zenvaria.support.functional;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Functions {
    //单一值的一些操作
    public static <T> void acceptIfNonNull(@Nullable T object, @NonNull Consumer<T> consumer) {
        // The null test is the predicate given to acceptIf, so a null object never reaches the
        // consumer.
        acceptIf(object, new Function<T, Boolean>() {
            @Override
            public Boolean apply(T param) {
                return param != null;
            }
        }, consumer);
    }

    public static <T> void acceptIf(T object, @NonNull Function<T, Boolean> predicate, @NonNull Consumer<T> consumer) {
        // If predicate returns a null Boolean, unboxing it throws NullPointerException.
        if (predicate.apply(object))
            consumer.accept(object);
    }

    /**
     * Returns the same reference after the consumer runs, so a side effect can sit inside an
     * expression.
     */
    public static <T> T peek(T object, @NonNull Consumer<T> consumer) {
        consumer.accept(object);
        return object;
    }

    public static <T> void accept(T object, @NonNull Consumer<T> consumer) {
        consumer.accept(object);
    }

    public static <T, R> R map(T object, @NonNull Function<T, R> transformer) {
        return transformer.apply(object);
    }

    /**
     * Catching Throwable also swallows Errors and the NullPointerException from a null action;
     * only a printed stack trace remains.
     */
    public static void runQuietly(Action action) {
        try {
            action.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
