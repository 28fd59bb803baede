/*
 * Adds per-level retrieval, clearing of one or all levels, and a high-score lookup to storing.
 */
package nEx.Software.Games.Mathematiles.Store;

import java.util.List;

public interface ScoreStorageStrategy extends StorageStrategy<Score> {
	public List<Score> retrieve (int level);
	public boolean clear ();
	public boolean clear (int level);
	public Score getHighScore (int level);
}
