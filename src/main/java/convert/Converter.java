/*
 * Declares a two-way conversion between types D and P, one method per direction.
 */
package convert;

public interface Converter<P, D> {
    P forward(D input);

    D backward(P input);
}
