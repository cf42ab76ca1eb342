/*
 * Implementations decide what cap means; the interface fixes only the two call shapes.
 */
package gnph.util;

/**
 * Makes new objects, with or without an initial capacity.
 */
public interface ObjFactory<T> {
	T get();

	T get(int cap);
}
