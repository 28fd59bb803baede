/*
 * Generic class whose variadic retrieve ignores its arguments and returns null.
 */
package nEx.Software.Games.Mathematiles.Store;

public class GenericStorageStrategy<T> {
	public T retrieve (Object... args) {
		return null;
	}
}
