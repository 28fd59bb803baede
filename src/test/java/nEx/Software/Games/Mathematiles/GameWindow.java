package nEx.Software.Games.Mathematiles;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.junit.Assume;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import sun.misc.Unsafe;

import nEx.Software.Games.Mathematiles.Hex.Hex;
import nEx.Software.Games.Mathematiles.Hex.HexMap;
import nEx.Software.Games.Mathematiles.Store.FileScoreStorageStrategy;

/**
 * Runs a Game in libGDX's desktop backend, as the Desktop start does, and gives it input as the
 * backend does: on the GL thread, to the current input processor.
 */
class GameWindow {
	static final List<Throwable> errors = new CopyOnWriteArrayList<Throwable>();

	final Game game;
	final int width, height;
	final LwjglApplication app;
	Thread loop;

	GameWindow(Game game, int width, int height) throws Exception {
		try {
			LwjglNativesLoader.load();
		} catch (Throwable t) {
			Assume.assumeNoException("libGDX 0.9.9 has no desktop natives for this CPU", t);
		}
		this.game = game;
		this.width = width;
		this.height = height;
		// A new process starts with no levels loaded and no help atlas.
		GameLevel.Levels.clear();
		GameLevel.Current = 0;
		Assets.HelpAtlas = null;
		errors.clear();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> errors.add(e));
		// The window of an earlier start in this JVM is gone, and so is its GL context.
		Gdx.gl = null;
		Display.setDisplayMode(new DisplayMode(width, height));
		LwjglApplicationConfiguration Configuration = new LwjglApplicationConfiguration();
		Configuration.useGL20 = false;
		Configuration.width = width;
		Configuration.height = height;
		Configuration.forceExit = false;
		app = new LwjglApplication(game, Configuration);
		game.ScoreStorage = new FileScoreStorageStrategy(".mathematiles/scores/");
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("LWJGL Application")) loop = t;
		run(() -> {});
	}

	/** Runs r on the GL thread and waits until the frame after it has been drawn. */
	void run(Runnable r) {
		await(r);
		await(() -> {});
	}

	private void await(Runnable r) {
		CountDownLatch done = new CountDownLatch(1);
		app.postRunnable(() -> {
			r.run();
			done.countDown();
		});
		try {
			while (!done.await(100, TimeUnit.MILLISECONDS)) {
				if (!errors.isEmpty() || !loop.isAlive()) throw new AssertionError("GL thread died", errors.isEmpty() ? null : errors.get(0));
			}
		} catch (InterruptedException e) {
			fail();
		}
		if (!errors.isEmpty()) throw new AssertionError("GL thread failed", errors.get(0));
	}

	Screen screen() {
		return game instanceof GameEdit ? ((GameEdit) game).Screen : game.Screen;
	}

	/** A touch pressed and released at a point of the view (y up). */
	void tap(float x, float y) {
		press(x, y);
		release(x, y);
	}

	/** A tile tapped at its centre. */
	void tap(HexMap map, Hex hex) {
		tap(hex.getPositionX() + map.getHexWidth() / 2, hex.getPositionY() + map.getHexHeight() / 2);
	}

	void press(float x, float y) {
		touch(x, y, (sx, sy) -> Gdx.input.getInputProcessor().touchDown(sx, sy, 0, 0));
	}

	void drag(float x, float y) {
		touch(x, y, (sx, sy) -> Gdx.input.getInputProcessor().touchDragged(sx, sy, 0));
	}

	void release(float x, float y) {
		touch(x, y, (sx, sy) -> Gdx.input.getInputProcessor().touchUp(sx, sy, 0, 0));
	}

	/** The pointer moved to a point of the view, then the event at its screen position (y down). */
	private void touch(float x, float y, BiConsumer<Integer, Integer> event) {
		int sx = (int) x, sy = height - (int) y;
		run(() -> {
			Mouse.setCursorPosition(sx, height - 1 - sy);
			event.accept(sx, sy);
		});
	}

	void keyDown(int key) {
		run(() -> Gdx.input.getInputProcessor().keyDown(key));
	}

	void keyUp(int key) {
		run(() -> Gdx.input.getInputProcessor().keyUp(key));
	}

	void close() throws InterruptedException {
		app.exit();
		loop.join(10000);
		assertTrue(errors.toString(), errors.isEmpty());
	}

	/** An object made without its constructor, for screens whose constructors need GL. */
	@SuppressWarnings("unchecked")
	static <T> T allocate(Class<T> type) {
		try {
			Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			return (T) ((Unsafe) f.get(null)).allocateInstance(type);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
