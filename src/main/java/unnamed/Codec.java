/*
 * Pairs an encode step for values of one type with a decode step for raw input of another.
 */
package unnamed;

public interface Codec<V, R> {
    void encode(V data);
    void decode(R raw);
}
