package nEx.Software.Games.Mathematiles.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;

/** The score store keeps a file a level under the external storage path. */
public class FileScoreStorageStrategyTest {
	static Score score(int level, int count, int points) {
		Score score = new Score();
		score.Level = level;
		score.Count = count;
		score.Score = points;
		return score;
	}

	@Test
	public void storesSortsClearsAndFindsTheHighScore() throws Exception {
		Gdx.files = new LwjglFiles();
		FileScoreStorageStrategy store = new FileScoreStorageStrategy(".mathematiles/test-scores/");
		store.clear();
		assertTrue(store.retrieve(5).isEmpty());
		assertTrue(store.store(score(5, 6, 300)));
		store.store(score(5, 9, 300));
		store.store(score(5, 12, 200));
		store.store(score(5, 7, 900));
		store.store(score(6, 6, 100));

		List<Score> scores = store.retrieve(5);
		int[][] expected = { { 900, 7 }, { 300, 9 }, { 300, 6 }, { 200, 12 } };
		assertEquals(expected.length, scores.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], scores.get(i).Score);
			assertEquals(expected[i][1], scores.get(i).Count);
			assertEquals(5, scores.get(i).Level);
		}
		// The high score is the one with the most equations.
		assertEquals(12, store.getHighScore(5).Count);

		// A line that can't be read ends the reading; what came before it stays.
		try (FileWriter out = new FileWriter(new File(Gdx.files.getExternalStoragePath() + ".mathematiles/test-scores/6"), true)) {
			out.write("garbled\n1|6|6|50|1\n");
		}
		assertEquals(1, store.retrieve(6).size());

		store.clear(5);
		assertTrue(store.retrieve(5).isEmpty());
		assertEquals(1, store.retrieve(6).size());
		store.clear();
		assertTrue(store.retrieve(6).isEmpty());
	}
}
