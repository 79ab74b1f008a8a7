/*
 * Nests a converter interface whose encode and decode steps return nothing.
 */
package unnamed;

public interface Converters {
    interface Converter<D, E> {
        void encode(D data);

        void decode(E data);
    }
}
