/*
 * Plays the game in a real desktop window, one fresh start per test, through the menu, a level,
 * its results, the score list, options, instructions, about, the size-dependent asset sets and the
 * sounds. Helpers tap sprites and rectangles at their centres, find tile pairs by calling the
 * screen's own check() on the GL thread, and end a level by zeroing its time. Screens are fetched
 * from the window again after each switch.
 */
package nEx.Software.Games.Mathematiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.openal.OpenALSound;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import nEx.Software.Games.Mathematiles.Hex.Hex;
import nEx.Software.Games.Mathematiles.Hex.HexState;
import nEx.Software.Games.Mathematiles.Store.Score;

/**
 * The menu, a level played, results, scores, options, instructions, about, the asset sets and the
 * sounds, through the real Game in the desktop backend.
 */
public class GameTest {
	GameWindow window;

	@Before
	public void start() throws Exception {
		// A first start: no options and no scores kept yet.
		File home = new File(System.getProperty("user.home"));
		// Removing the options file and every stored score gives each test a first start; the
		// window is built after, so Game finds neither.
		new File(home, ".prefs/options").delete();
		File[] scores = new File(home, ".mathematiles/scores").listFiles();
		for (int i = 0; scores != null && i < scores.length; i++)
			scores[i].delete();
		window = new GameWindow(new Game(), 480, 800);
	}

	@After
	public void stop() throws Exception {
		if (window != null) window.close();
	}

	void tap(Sprite s) {
		window.tap(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
	}

	void tap(Rectangle r) {
		window.tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	ScreenGame play() {
		tap(((ScreenMenu) window.screen()).PlayOff);
		return (ScreenGame) window.screen();
	}

	/** A pair of touching tiles that does, or does not, make the target. */
	Hex[] pair(ScreenGame game, boolean valid) {
		// A one-element array carries the result out of the lambda run on the GL thread.
		Hex[][] found = new Hex[1][];
		window.run(() -> {
			for (Hex[] row : game.Map.getHexes())
				for (Hex hex : row)
					for (int i = 0; hex != null && i < hex.Adjacent.size() && found[0] == null; i++) {
						// Each tile and each of its neighbours is tried as the picked pair, and
						// check() says whether they make the target; the loop stops at the first
						// pair that matches.
						game.Hex1 = hex;
						game.Hex2 = hex.Adjacent.get(i);
						if ((game.check() != ScreenGame.EquationType.NONE) == valid) found[0] = new Hex[] { hex, game.Hex2 };
					}
			// The trial picks are cleared so later taps start with nothing picked.
			game.Hex1 = game.Hex2 = null;
		});
		return found[0];
	}

	void equation(ScreenGame game) {
		Hex[] pair = pair(game, true);
		window.tap(game.Map, pair[0]);
		window.tap(game.Map, pair[1]);
	}

	void timeUp(ScreenGame game) {
		// The frame drawn after TimeLeft reaches 0 ends the level.
		window.run(() -> game.TimeLeft = 0f);
	}

	List<Integer> values(ScreenGame game) {
		List<Integer> values = new ArrayList<Integer>();
		for (Hex[] row : game.Map.getHexes())
			for (Hex hex : row)
				if (hex != null) values.add(hex.HexState.getValue());
		// Sorted so two lists compare equal whatever the tiles' positions, as after a shuffle.
		Collections.sort(values);
		return values;
	}

	static boolean shows(Sprite sprite, TextureRegion region) {
		// Equal u and v mean the sprite is drawn from the same place in the atlas as the region.
		return sprite.getU() == region.getU() && sprite.getV() == region.getV();
	}

	@Test
	public void menuByTouchAndKeys() {
		ScreenMenu menu = (ScreenMenu) window.screen();
		// A press dragged off the button cancels it.
		window.press(menu.ScoresOff.getX() + 5, menu.ScoresOff.getY() + 5);
		assertTrue(menu.isTouchingScores);
		window.drag(10, 10);
		assertFalse(menu.isTouchingScores);
		window.release(10, 10);
		assertSame(menu, window.screen());

		tap(menu.OptionsOff);
		assertTrue(window.screen() instanceof ScreenOptions);
		// BACK puts in a new menu, so it is fetched again before use.
		window.keyUp(Keys.BACK);
		menu = (ScreenMenu) window.screen();
		tap(menu.InstructionsOff);
		assertTrue(window.screen() instanceof ScreenHelp1);
		window.keyUp(Keys.BACK);

		menu = (ScreenMenu) window.screen();
		// Three downs and one up leave the highlight on Scores, which SPACE then opens.
		window.keyDown(Keys.DPAD_DOWN);
		window.keyDown(Keys.DPAD_DOWN);
		window.keyDown(Keys.DPAD_DOWN);
		window.keyDown(Keys.DPAD_UP);
		assertTrue(menu.isTouchingScores);
		window.keyDown(Keys.SPACE);
		assertTrue(window.screen() instanceof ScreenScores);
		window.keyUp(Keys.BACK);
		window.keyDown(Keys.DPAD_DOWN);
		window.keyDown(Keys.DPAD_CENTER);
		assertSame(GameLevel.Levels.get(0), ((ScreenGame) window.screen()).Level);
	}

	@Test
	public void playALevel() {
		ScreenGame game = play();
		assertSame(GameLevel.Levels.get(0), game.Level);
		List<Integer> values = values(game);
		assertEquals(49, values.size());
		assertTrue(values.get(0) >= 1 && values.get(48) <= 12);

		// A pair that misses the target stays picked and scores nothing; its first tile clears it.
		Hex[] miss = pair(game, false);
		window.tap(game.Map, miss[0]);
		assertSame(miss[0], game.Hex1);
		window.tap(game.Map, miss[1]);
		assertSame(miss[1], game.Hex2);
		assertEquals(0, game.State.Score);
		window.tap(game.Map, miss[0]);
		assertNull(game.Hex1);
		assertNull(game.Hex2);

		Hex[] hit = pair(game, true);
		// Time is read before the hit so the assert can see the equation add to it.
		float time = game.TimeLeft;
		window.tap(game.Map, hit[0]);
		window.tap(game.Map, hit[1]);
		assertEquals(100, game.State.Score);
		assertEquals(1, game.State.Equations());
		assertEquals(HexState.Level.Level2, hit[0].HexState.getLevel());
		assertEquals(HexState.Level.Level2, hit[1].HexState.getLevel());
		assertTrue(game.TimeLeft > time);
		assertEquals(1, game.Floaters.size());
		assertNull(game.Hex1);

		tap(game.NewOff);
		assertEquals(0, game.State.Score);
		values = values(game);
		// New resets the score to 0; Shuffle then costs 100 and keeps the same values, which the
		// sorted lists compare.
		tap(game.ShuffleOff);
		assertEquals(-100, game.State.Score);
		assertEquals(values, values(game));
		// A press on New dragged off and released elsewhere costs nothing, and tiles take taps again.
		window.press(game.NewOff.getX() + 5, game.NewOff.getY() + 5);
		window.drag(game.Width / 2, game.NewOff.getY() + 5);
		window.release(game.Width / 2, game.NewOff.getY() + 5);
		assertEquals(-100, game.State.Score);
		window.tap(game.Map, miss[0]);
		assertSame(miss[0], game.Hex1);

		timeUp(game);
		assertTrue(window.screen() instanceof ScreenResults);
		window.keyUp(Keys.BACK);
		assertTrue(window.screen() instanceof ScreenMenu);
	}

	@Test
	public void resultsStoreAMetTargetThenNextOrAgain() {
		ScreenGame game = play();
		// Six equations are played, so the score is stored under level ID 1 with a count of 6.
		for (int i = 0; i < 6; i++)
			equation(game);
		timeUp(game);
		ScreenResults results = (ScreenResults) window.screen();
		List<Score> stored = window.game.ScoreStorage.retrieve(1);
		assertEquals(1, stored.size());
		assertEquals(game.State.Score, stored.get(0).Score);
		assertEquals(6, stored.get(0).Count);
		assertTrue(shows(results.NextOff, Assets.UserInterface.findRegion("btn-next-off")));

		tap(results.NextOff);
		game = (ScreenGame) window.screen();
		assertSame(GameLevel.Levels.get(1), game.Level);
		// With no equation on the second level nothing is stored for ID 2, and the Next sprite
		// shows the Again region instead.
		timeUp(game);
		results = (ScreenResults) window.screen();
		assertTrue(window.game.ScoreStorage.retrieve(2).isEmpty());
		assertTrue(shows(results.NextOff, Assets.UserInterface.findRegion("btn-again-off")));
		tap(results.NextOff);
		game = (ScreenGame) window.screen();
		assertSame(GameLevel.Levels.get(0), game.Level);

		timeUp(game);
		tap(((ScreenResults) window.screen()).MenuOff);
		assertTrue(window.screen() instanceof ScreenMenu);
	}

	@Test
	public void scoresShowTheTenBestOfEachLevel() {
		// Twelve scores from 0 to 1100 for level 1, plus one for level 2, so the list for level 1
		// must drop the two lowest.
		for (int i = 0; i < 12; i++) {
			Score score = new Score();
			score.Level = 1;
			score.Count = 6;
			score.Score = 100 * i;
			window.game.ScoreStorage.store(score);
		}
		Score other = new Score();
		other.Level = 2;
		window.game.ScoreStorage.store(other);

		tap(((ScreenMenu) window.screen()).ScoresOff);
		ScreenScores scores = (ScreenScores) window.screen();
		assertInside(scores.HeaderBar.getBoundingRectangle(), scores.TitleFontCache);
		assertInside(scores.HotSpotMenuScreen, scores.MenuScreenFontCache);
		// Row 1 holds 1100 and row 10 holds 200, the ten best from the top; widths are compared
		// because the text lives in font caches.
		assertEquals(Assets.TeenyFont.getBounds("1100").width, scores.ScoresCol3[1].getBounds().width, 0);
		assertEquals(Assets.TeenyFont.getBounds("200").width, scores.ScoresCol3[10].getBounds().width, 0);
		// Prev on the first level stays at 0; Next moves to 1, whose single score fills row 1 and
		// leaves row 2 empty; three more Nexts stop at 3, the last of four levels.
		tap(scores.HotSpotPrevScreen);
		assertEquals(0, scores.Level);
		tap(scores.HotSpotNextScreen);
		assertEquals(1, scores.Level);
		assertTrue(scores.ScoresCol3[1].getBounds().width > 0);
		assertEquals(0, scores.ScoresCol3[2].getBounds().width, 0);
		tap(scores.HotSpotNextScreen);
		tap(scores.HotSpotNextScreen);
		tap(scores.HotSpotNextScreen);
		assertEquals(3, scores.Level);
		tap(scores.HotSpotMenuScreen);
		assertTrue(window.screen() instanceof ScreenMenu);
	}

	static void assertInside(Rectangle r, BitmapFontCache text) {
		float[] v = text.getVertices(); // four corners of x, y, colour, u, v for each glyph
		// Each glyph takes 20 floats; its first vertex and the one two further on are opposite
		// corners, so their midpoint is the glyph's centre, which must lie in the rectangle.
		for (int i = 0; i < v.length; i += 20)
			assertTrue(v[i] + "," + v[i + 1] + " outside " + r, OverlapTester.pointInRectangle(r, (v[i] + v[i + 10]) / 2, (v[i + 1] + v[i + 11]) / 2));
	}

	@Test
	public void optionsAreKeptAcrossStarts() throws Exception {
		tap(((ScreenMenu) window.screen()).OptionsOff);
		ScreenOptions options = (ScreenOptions) window.screen();
		assertFalse(Assets.SFXOn || Assets.TilesDark);
		tap(options.HotSpotSFX);
		tap(options.HotSpotTileSet);
		assertTrue(Assets.SFXOn && Assets.TilesDark);
		tap(options.HotSpotPrevScreen);
		assertTrue(window.screen() instanceof ScreenMenu);

		window.close();
		// The statics are cleared by hand, so only the options file can turn them back on at the
		// next start.
		Assets.SFXOn = Assets.TilesDark = false;
		window = new GameWindow(new Game(), 480, 800);
		assertTrue(Assets.SFXOn && Assets.TilesDark);
		assertSame(Assets.HexAtlas.findRegion("hex03"), play().HexColors.get(50));
	}

	@Test
	public void instructionsTurnSixPagesBothWays() {
		tap(((ScreenMenu) window.screen()).InstructionsOff);
		ScreenHelp1 help = (ScreenHelp1) window.screen();
		tap(help.HotSpotPrevScreen);
		assertTrue(window.screen() instanceof ScreenMenu);

		tap(((ScreenMenu) window.screen()).InstructionsOff);
		help = (ScreenHelp1) window.screen();
		// Pages 1 to 5 each show their own Help image; page 6 hides it with zero alpha, and Next
		// past page 6 returns to the menu.
		for (int page = 1; page <= 5; page++) {
			assertEquals(page, help.Page);
			assertTrue(shows(help.HelpImage2, Assets.HelpAtlas.findRegion("Help" + page)));
			tap(help.HotSpotNextScreen);
		}
		assertEquals(6, help.Page);
		assertEquals(0, help.HelpImage2.getColor().a, 0);
		tap(help.HotSpotPrevScreen);
		tap(help.HotSpotPrevScreen);
		assertEquals(4, help.Page);
		assertTrue(shows(help.HelpImage2, Assets.HelpAtlas.findRegion("Help4")));
		tap(help.HotSpotNextScreen);
		tap(help.HotSpotNextScreen);
		tap(help.HotSpotNextScreen);
		assertTrue(window.screen() instanceof ScreenMenu);
	}

	@Test
	public void aboutAndBackToTheMenu() {
		tap(((ScreenMenu) window.screen()).HotSpotAbout);
		tap(((ScreenAbout) window.screen()).HotSpotPrevScreen);
		tap(((ScreenMenu) window.screen()).HotSpotAbout);
		assertTrue(window.screen() instanceof ScreenAbout);
		window.keyUp(Keys.BACK);
		assertTrue(window.screen() instanceof ScreenMenu);
	}

	@Test
	public void assetSetFollowsTheWindowSize() throws Exception {
		// A 480x800 window picks the larger set; at 320x480 the same region is two thirds as wide,
		// 84 down to 56.
		assertTrue(Assets.Configuration instanceof Config.Config480x800);
		assertEquals(84, Assets.HexAtlas.findRegion("hex09").getRegionWidth());
		window.close();
		window = new GameWindow(new Game(), 320, 480);
		assertTrue(Assets.Configuration instanceof Config.Config320x480);
		assertEquals(56, Assets.HexAtlas.findRegion("hex09").getRegionWidth());
		// Each start clears the help atlas, so this width is read after entering instructions; at
		// this size the first page is 200 wide.
		tap(((ScreenMenu) window.screen()).InstructionsOff);
		assertEquals(200, Assets.HelpAtlas.findRegion("Help1").getRegionWidth());
		window.keyUp(Keys.BACK);
		ScreenGame game = play();
		// Every tile must fit within the 320-pixel width, and an equation must still register at
		// this size.
		for (Hex[] row : game.Map.getHexes())
			for (Hex hex : row)
				assertTrue(hex.getPositionX() >= 0 && hex.getPositionX() + game.Map.getHexWidth() <= 320);
		equation(game);
		assertEquals(1, game.State.Equations());
	}

	@Test
	public void soundsPlayOnlyWithSfxOn() {
		// Each sound must have loaded with a positive duration before its play is wrapped.
		for (Sound sound : new Sound[] { Assets.DingSingle, Assets.DingTriple, Assets.DingSingleShort, Assets.DingDouble, Assets.Click1, Assets.Cancel })
			assertTrue(((OpenALSound) sound).duration() > 0);
		List<String> played = new ArrayList<String>();
		// The wrapping is done on the GL thread, like the input the game reacts to.
		window.run(() -> {
			Assets.Click1 = recording("click", Assets.Click1, played);
			Assets.DingSingle = recording("ding", Assets.DingSingle, played);
			Assets.DingSingleShort = recording("pick", Assets.DingSingleShort, played);
		});
		ScreenGame game = play();
		equation(game);
		assertEquals(Collections.emptyList(), played);

		window.keyUp(Keys.BACK);
		Assets.SFXOn = true;
		game = play();
		equation(game);
		// With SFX on: the Play button's click, a pick for each of the two tiles, then the ding of
		// the equation.
		assertEquals(Arrays.asList("click", "pick", "pick", "ding"), played);
	}

	static Sound recording(String name, Sound sound, List<String> played) {
		// Every call goes on to the real sound; play is logged by name first.
		return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (proxy, method, args) -> {
			if (method.getName().equals("play")) played.add(name);
			return method.invoke(sound, args);
		});
	}
}
