package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import nEx.Software.Games.Mathematiles.Store.FileScoreStorageStrategy;

/**
 * The desktop start: libGDX's LWJGL backend stands in for the phone's GL surface. Arguments: an
 * optional window size WIDTHxHEIGHT (480x800 by default), and "edit" for the level editor.
 */
public class Desktop {
	public static void main(String[] args) {
		LwjglApplicationConfiguration Configuration = new LwjglApplicationConfiguration();
		// GLES1, as the screens' GL10 calls need
		Configuration.useGL20 = false;
		Configuration.width = 480;
		Configuration.height = 800;
		Game game = new Game();
		for (String arg : args) {
			if (arg.equals("edit")) {
				game = new GameEdit();
			} else {
				String[] size = arg.split("x");
				Configuration.width = Integer.parseInt(size[0]);
				Configuration.height = Integer.parseInt(size[1]);
			}
		}
		new LwjglApplication(game, Configuration);
		// As in App: the store needs Gdx.files, which the application has just set up.
		game.ScoreStorage = new FileScoreStorageStrategy(".mathematiles/scores/");
	}
}
