/*
 * Runs the level editor as the libGDX listener. create loads the editor asset set and opens a
 * ScreenEdit on the base level, and each lifecycle callback forwards to the current screen. Its
 * own Screen, AdHeight and LastFpsLog fields hide Game's fields of the same names, so the
 * overrides here work only on these copies.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;

public class GameEdit extends Game {
	/** Our current screen */
	Screen Screen;
	/** The pixel height of the ad */
	public int AdHeight=0;
	
	/** When the frame rate was last logged, in nanoseconds */
	long LastFpsLog;
	
	/**
	 * Needs create to have run first. It pauses and then disposes the old screen before swapping,
	 * and unlike Game it tells no screen listener.
	 */
	public void setScreen (Screen Screen) {
		this.Screen.pause();
		this.Screen.dispose();
		this.Screen = Screen;
	}

	@Override
	public void create () {
		Assets.loadEdit();
		LastFpsLog = System.nanoTime();
		Screen = new ScreenEdit(this, GameLevel.getBaseLevel());
	}

	@Override
	public void dispose () {
		Screen.dispose();
		Assets.unload();
	}

	@Override
	public void pause () {
		Screen.pause();
	}

	@Override
	public void resume () {
		Screen.resume();
	}

	@Override
	public void render () {
		Screen.update(Gdx.graphics.getDeltaTime());
		Screen.render(Gdx.graphics.getDeltaTime());
		// Log the frame rate every three seconds
		if (System.nanoTime() - LastFpsLog > 3000000000L) {
			Gdx.app.log("FPS", ""+Gdx.graphics.getFramesPerSecond());
			LastFpsLog = System.nanoTime();	
		}
	}

	@Override
	public void resize (int w, int h) {
		Screen.resize(w, h);		
	}
	
	public void SaveMap() {
		if (Screen instanceof ScreenEdit) {
			((ScreenEdit)Screen).SaveMap();
		}
	}
	
	/**
	 * Acts only while a ScreenEdit is shown, throwing away its edits by swapping in a fresh one on
	 * the base level.
	 */
	public void ResetMap() {
		if (Screen instanceof ScreenEdit) {
			setScreen(new ScreenEdit(this, GameLevel.getBaseLevel()));
		}
	}
	
	public interface SaveListener {
		void onSave(GameLevel level);
	}

	public SaveListener getSaveListener() {
		return SaveListener;
	}

	public void setSaveListener(SaveListener saveListener) {
		SaveListener = saveListener;
	}
	private SaveListener SaveListener;
}
