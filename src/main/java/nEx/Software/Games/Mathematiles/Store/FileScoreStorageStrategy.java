/*
 * Keeps scores as pipe-separated text lines in a directory under libGDX external storage, with one
 * file per level named by the level number. store appends one line per score. retrieve parses a
 * level's lines back into Score objects ordered by ScoreComparator. getHighScore re-sorts that
 * list with CountComparator and takes the first entry.
 */
package nEx.Software.Games.Mathematiles.Store;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public class FileScoreStorageStrategy implements ScoreStorageStrategy {
	private File Root;
	public FileScoreStorageStrategy (String Path) {
		// The path is joined to the external storage root by plain string concatenation, and the
		// result of mkdirs is not checked.
		Path = Gdx.files.getExternalStoragePath()+Path;
		Root = new File(Path);
		if (!Root.exists()) {
			Root.mkdirs();
		}
	}
	@Override
	public boolean store (Score item) {
		boolean stored = false;
		File file = new File(Root, String.valueOf(item.Level));
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return stored;
			}
		}
		// Append mode keeps earlier scores for the level, so each call adds one line such as
		// 7|3|12|450|1000. The last field is the current time, not item.Time.
		try (FileWriter outFile = new FileWriter(file, true)) {
			outFile.write(String.valueOf(item.ID));
			outFile.write("|");
			outFile.write(String.valueOf(item.Level));
			outFile.write("|");
			outFile.write(String.valueOf(item.Count));
			outFile.write("|");
			outFile.write(String.valueOf(item.Score));
			outFile.write("|");
			outFile.write(String.valueOf(System.currentTimeMillis()));
			outFile.write("\n");
			outFile.flush();
			outFile.close();
			stored = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stored;
	}
	@Override
	public List<Score> retrieve (int level) {
		List<Score> result = new ArrayList<Score>();
		File file = new File(Root, String.valueOf(level));
		if (file.exists()) {
			try {
				Scanner scanner = new Scanner(new FileInputStream(file));
				try {
					while (scanner.hasNextLine()) {
						// split takes a regex, hence the escaped pipe. Player is not written, so
						// scores read back keep the default value.
						String[] values = scanner.nextLine().split("\\|");
						Score item = new Score();
						item.ID = Long.parseLong(values[0]);
						item.Level = Integer.parseInt(values[1]);
						item.Count = Integer.parseInt(values[2]);
						item.Score = Integer.parseInt(values[3]);
						item.Time = Long.parseLong(values[4]);
						result.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					scanner.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Collections.sort(result, new ScoreComparator());
		return result;
	}
	@Override
	public boolean clear () {
		// Deletes each file directly inside Root and returns true whatever the delete results are.
		File[] list = Root.listFiles();
		for (int i=0;i < list.length;i++)
			list[i].delete();
		return true;
	}
	@Override
	public boolean clear (int level) {
		File item = new File(Root, String.valueOf(level));
		if (item.exists())
			item.delete();
		return true;
	}
	@Override
	public Score getHighScore (int level) {
		// Requires at least one stored score for the level, since get(0) on an empty list throws.
		List<Score> scores = retrieve(level);
		Collections.sort(scores, new CountComparator());
		return scores.get(0);
	}
	/**
	 * Puts higher Score first, then higher Count, then earlier Time. For example, a Score of 450
	 * sorts before 300.
	 */
	public class ScoreComparator implements Comparator<Score> {
		@Override
		public int compare(Score o1, Score o2) {
			int result = -1;
			if (o1.Score==o2.Score) {
				if (o1.Count==o2.Count) {
					if (o1.Time==o2.Time) {
						result = 0;
					} else
					if (o1.Time >= o2.Time) {
						result = 1;
					}
				} else
				if (o1.Count <= o2.Count) {
					result = 1;
				}
			} else
			if (o1.Score <= o2.Score) {
				result = 1;
			}
			return result;
		}
	}
	/**
	 * Uses the same tie-break shape but with Count first: higher Count, then higher Score, then
	 * earlier Time.
	 */
	public class CountComparator implements Comparator<Score> {
		@Override
		public int compare (Score o1, Score o2) {
			int result = -1;
			if (o1.Count==o2.Count) {
				if (o1.Score==o2.Score) {
					if (o1.Time==o2.Time) {
						result = 0;
					} else
					if (o1.Time >= o2.Time) {
						result = 1;
					}
				} else
				if (o1.Score <= o2.Score) {
					result = 1;
				}
			} else
			if (o1.Count <= o2.Count) {
				result = 1;
			}
			return result;
		}
	}
}
