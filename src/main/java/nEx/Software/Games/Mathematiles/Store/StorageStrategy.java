/*
 * Generic contract for saving one item and reporting success as a boolean.
 */
package nEx.Software.Games.Mathematiles.Store;

public interface StorageStrategy<T> {
	public boolean store (T item);
}
