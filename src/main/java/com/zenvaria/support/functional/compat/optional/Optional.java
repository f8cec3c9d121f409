package com.zenvaria.support.functional.compat.optional;

import io.reactivex.annotations.Nullable;

import com.zenvaria.support.functional.compat.ObjectsCompat;
import com.zenvaria.support.functional.compat.function.Predicate;
import com.zenvaria.support.functional.compat.function.Supplier;

import java.util.NoSuchElementException;

public class Optional<T> {
    /**
     * {@code Optional#empty()} should be used.
     */
    private static final Optional<?> EMPTY;//设计EMPTY，而不是每次empty都new一个是为了避免重复创建对象

    /**
     * null means empty; a present value is never null.
     */
    private final T value;

    private Optional() {
        value = null;
    }

    private Optional(T value) {
        // of(null) throws NullPointerException; ofNullable turns null into empty instead.
        this.value = ObjectsCompat.requireNonNull(value);
    }

    static {
        EMPTY = new Optional<>();
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(@Nullable T value) {
        return null == value ? empty() : of(value);
    }

    /**
     * Throws NoSuchElementException when empty; check isPresent first or use orElse.
     */
    public T get() {
        if (null == value)
            throw new NoSuchElementException("No value present");

        return value;
    }

    public boolean isPresent() {
        return null != value;
    }

    public void ifPresent(com.zenvaria.support.functional.compat.function.Consumer<? super T> consumer) {
        if (null != value)
            consumer.accept(value);
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        // predicate is checked for null even when this is empty.
        ObjectsCompat.requireNonNull(predicate);

        if (!isPresent())//filter前不满足条件的返回自身空对象
            return this;
        else //其他条件满足的进行逻辑判断，满足后返回自身，不满足返回空对象
            return predicate.test(value) ? this : empty();
    }

    public <U> Optional<U> map(com.zenvaria.support.functional.compat.function.Function<? super T, ? extends U> f) {
        ObjectsCompat.requireNonNull(f);

        if (!isPresent())//空指针直接返回一个空对象
            return empty();
        else
            return Optional.ofNullable(f.apply(value));
    }

    /**
     * If a value is not present, returns {@code empty()}; otherwise
     * returns the result of applying the given {@code Optional}-bearing
     * mapping function to the value, returns the result.
     *
     * <p>This method is similar to {@link #map(com.zenvaria.support.functional.compat.function.Function)},
     * but the mapping function is one whose result is already an {@code Optional},
     * and if invoked, {@code flatMap} does not wrap it within an additional
     * {@code Optional}.
     */
    public <U> Optional<U> flatMap(com.zenvaria.support.functional.compat.function.Function<? super T, Optional<U>> f) {
        // f is checked for null even when this is empty.
        ObjectsCompat.requireNonNull(f);

        if (!isPresent())
            return empty();
        else
            return ObjectsCompat.requireNonNull(f.apply(value));
    }

    public T orElse(T other) {
        return (null != value) ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        // The supplier is called only when empty.
        return (null != value) ? value : other.get();
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> throwableSupplier) throws X {
        if (null != value)
            return value;
        else
            throw throwableSupplier.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Optional))
            return false;

        Optional<?> obj = (Optional<?>) o;

        // Equality depends only on the held value, so every empty Optional equals every other.
        return ObjectsCompat.equal(value, obj.value);
    }

    @Override
    public int hashCode() {
        // An empty Optional hashes to 0, matching equals.
        return ObjectsCompat.hashCodeOf(value);
    }

    @Override
    public String toString() {
        // e.g. of(5) prints "OptionalCompat[5]".
        return (null != value) ? String.format("OptionalCompat[%s]", value) : "OptionalCompat.empty";
    }
}
