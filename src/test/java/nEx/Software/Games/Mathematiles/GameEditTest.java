/*
 * Drives the level editor in a desktop window: tiles are tapped off the map, the count, time and
 * max number are set through header prompts and key chords, and the map is saved, then reset. A
 * proxy on Gdx.input catches each text prompt so the test can answer it with no dialog.
 */
package nEx.Software.Games.Mathematiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;
import org.lwjgl.input.Mouse;

import nEx.Software.Games.Mathematiles.Hex.Hex;

/** The level editor, through the real GameEdit in the desktop backend. */
public class GameEditTest {
	GameWindow window;
	/**
	 * Listener and title of the latest text prompt, caught by the proxy.
	 */
	Input.TextInputListener prompt;
	String title;

	/** Taps a third of the header and answers its prompt as the user would. */
	void answer(float third, String text) {
		// height - 5 lies just under the top edge, as the view's y axis points up; the answer is
		// fed in on the GL thread, like real input.
		window.tap(window.width * third, window.height - 5);
		window.run(() -> prompt.input(text));
	}

	/** Real key strokes to the window under the pointer: keys held, then the last one typed. */
	void keys(int... codes) throws Exception {
		// The pointer goes over the window so the strokes reach it; releasing in reverse order
		// keeps every earlier key held while the last is typed.
		window.run(() -> Mouse.setCursorPosition(window.width / 2, window.height / 2));
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		for (int code : codes)
			robot.keyPress(code);
		for (int i = codes.length - 1; i >= 0; i--)
			robot.keyRelease(codes[i]);
		robot.waitForIdle();
		// The pause and the empty run let the window poll the keys and draw a frame after them.
		Thread.sleep(200);
		window.run(() -> {});
	}

	@Test
	public void editStepSaveAndReset() throws Exception {
		File maps = new File(System.getProperty("user.home"), "maps");
		maps.delete();
		GameEdit edit = new GameEdit();
		window = new GameWindow(edit, 480, 800);
		try {
			window.run(() -> {
				Input input = Gdx.input;
				Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (proxy, method, args) -> {
					// Every call except getTextInput is forwarded to the real input.
					if (!method.getName().equals("getTextInput")) return method.invoke(input, args);
					prompt = (Input.TextInputListener) args[0];
					title = (String) args[1];
					return null;
				});
			});
			ScreenEdit screen = (ScreenEdit) window.screen();
			Hex[][] hexes = screen.Map.getHexes();
			Hex corner = hexes[0][0], above = hexes[1][0], beside = hexes[0][1];

			window.tap(screen.Map, above);
			assertSame(above, screen.Hex1);
			window.tap(screen.Map, above);
			assertNull(hexes[1][0]);
			// The corner is left with one neighbour: that one can't go.
			window.tap(screen.Map, beside);
			window.tap(screen.Map, beside);
			assertSame(beside, hexes[0][1]);
			window.tap(screen.Map, corner);
			assertSame(corner, screen.Hex1);
			window.tap(screen.Map, corner);
			assertNull(hexes[0][0]);

			GameLevel level = screen.Level;
			// The asserts expect count 12, time 45 and max 12, so neither max answer, nor the
			// second count or time answer, changes its value.
			answer(0.1f, "12");
			assertEquals("Enter Count:", title);
			answer(0.1f, "100");
			answer(0.5f, "45");
			assertEquals("Enter Time:", title);
			answer(0.5f, "301");
			answer(0.9f, "6");
			assertEquals("Enter Max Number:", title);
			answer(0.9f, "x");
			assertEquals(12, level.TargetEquations());
			assertEquals(45, level.LevelTime(), 0);
			assertEquals(12, level.MaxValue());

			keys(KeyEvent.VK_C, KeyEvent.VK_UP);
			keys(KeyEvent.VK_C, KeyEvent.VK_ALT, KeyEvent.VK_DOWN);
			keys(KeyEvent.VK_X, KeyEvent.VK_ALT, KeyEvent.VK_UP);
			keys(KeyEvent.VK_V, KeyEvent.VK_DOWN);
			assertEquals(10, level.TargetEquations());
			assertEquals(50, level.LevelTime(), 0);
			assertEquals(11, level.MaxValue());

			keys(KeyEvent.VK_CONTROL, KeyEvent.VK_S);
			String layout = "1111111111111111111111111111111111101111110111111";
			// The saved line joins count, time, max and layout with '|', carrying the values the
			// chords left.
			assertEquals("10|50.0|11|" + layout + "\n", new String(Files.readAllBytes(maps.toPath())));

			GameLevel[] saved = new GameLevel[1];
			edit.setSaveListener(l -> saved[0] = l);
			// SaveMap hands the listener the very level being edited.
			window.run(edit::SaveMap);
			assertSame(level, saved[0]);
			assertEquals(0, saved[0].Layout()[6][0]);
			assertEquals(0, saved[0].Layout()[5][0]);

			window.run(edit::ResetMap);
			// ResetMap puts in a new screen, fetched again here, with a target of 6 and both
			// removed cells back.
			ScreenEdit fresh = (ScreenEdit) window.screen();
			assertEquals(6, fresh.Level.TargetEquations());
			assertNotNull(fresh.Map.getHexes()[0][0]);
			assertNotNull(fresh.Map.getHexes()[1][0]);
		} finally {
			window.close();
		}
	}
}
