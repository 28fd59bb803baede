package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;

import nEx.Software.Games.Mathematiles.Store.ScoreStorageStrategy;

/**
 * Owns the current Screen and passes every lifecycle call to it.
 */
public class Game implements ApplicationListener {
	/** Our current screen */
	Screen Screen;
	/** The pixel height of the ad */
	public int AdHeight = 0;
	/** Our actual input */
	InputMultiplexer InputMultiplexor = new InputMultiplexer();
	private ScreenListener ScreenListener;
	public ScoreStorageStrategy ScoreStorage;
	
	/** When the frame rate was last logged, in nanoseconds */
	long LastFpsLog;
	
	public interface ScreenListener {
		void onNewScreen(Screen screen);
		void onResultsScreen();
		void onOtherScreen();
	}
	
	/**
	 * Needs an existing current screen, i.e. create() must have run. The old screen is paused and
	 * disposed before the swap, and listeners hear of it only after the new one is set.
	 */
	public void setScreen(Screen Screen) {
		this.Screen.pause();
		this.Screen.dispose();
		this.Screen = Screen;
		//We've set a new screen, tell anyone who's listening.
		if (ScreenListener != null) {
			ScreenListener.onNewScreen(Screen);
		}
	}

	@Override
	public void create() {
		Assets.load();
		LastFpsLog = System.nanoTime();
		Screen = new ScreenMenu(this);
	}

	@Override
	public void dispose() {
		Screen.dispose();
		Assets.unload();
	}

	@Override
	public void pause() {
		Screen.pause();
	}

	@Override
	public void resume() {
		Screen.resume();
	}

	@Override
	public void render() {
		// Each frame updates before drawing, using the same delta for both.
		Screen.update(Gdx.graphics.getDeltaTime());
		Screen.render(Gdx.graphics.getDeltaTime());
		// Log the frame rate every three seconds
		if (System.nanoTime() - LastFpsLog > 3000000000L) {
			Gdx.app.log("FPS", ""+Gdx.graphics.getFramesPerSecond());
			LastFpsLog = System.nanoTime();
		}
	}

	@Override
	public void resize(int w, int h) {
		Screen.resize(w, h);		
	}

	public void setScreenListener(ScreenListener ScreenListener) {
		this.ScreenListener = ScreenListener;
	}
}
