/*
 * A three-argument counterpart of BiConsumer: accept takes three values and returns nothing.
 */
package app.media;

public interface TriConsumer<T, V, W> {
    void accept(T t, V v, W w);
}
