/*
 * Checks the game's rules without natives or a window: how a pair of tile values is matched to the
 * target, which hexes count as neighbours and how removal unlinks them, how tile levels rise, how
 * levels load from the maps file and cycle, and which asset config each screen size picks.
 * ScreenGame is allocated without its constructor, so each test sets by hand the state and tiles
 * it needs.
 */
package nEx.Software.Games.Mathematiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;

import java.util.Arrays;

import org.junit.Test;

import nEx.Software.Games.Mathematiles.Hex.Hex;
import nEx.Software.Games.Mathematiles.Hex.HexMap;
import nEx.Software.Games.Mathematiles.Hex.HexOrientation;
import nEx.Software.Games.Mathematiles.Hex.HexState;
import nEx.Software.Games.Mathematiles.ScreenGame.EquationType;

/** The rules the jobs rest on, with no natives and no window. */
public class RulesTest {
	/**
	 * Sets both tiles' values and the target, then asks the screen for the equation type.
	 */
	static EquationType check(ScreenGame game, int value1, int value2, int target) {
		game.Hex1.HexState.setValue(value1);
		game.Hex2.HexState.setValue(value2);
		game.State.DiscoverNumber = target;
		return game.check();
	}

	@Test
	public void checkTriesAddSubtractMultiplyDivideInThatOrder() {
		ScreenGame game = GameWindow.allocate(ScreenGame.class);
		// GameState is an inner class, so it is made through the allocated screen.
		game.State = game.new GameState();
		game.Hex1 = new Hex(0, 0, 42, HexOrientation.Wide);
		game.Hex2 = new Hex(63, 36, 42, HexOrientation.Wide);
		// 2 and 2 also multiply to 4; ADDED wins because addition is tried first.
		assertEquals(EquationType.ADDED, check(game, 2, 2, 4));
		assertTrue(game.Valid);
		// Subtraction and division match in either order: 9 - 3 = 6, and 4 with 12 gives 3 just as
		// 12 with 4 does.
		assertEquals(EquationType.SUBTRACTED, check(game, 3, 9, 6));
		assertEquals(EquationType.MULTIPLIED, check(game, 3, 4, 12));
		assertEquals(EquationType.DIVIDED, check(game, 12, 4, 3));
		assertEquals(EquationType.DIVIDED, check(game, 4, 12, 3));
		// 7 / 2 leaves a remainder: no equation, though integer division gives 3.
		assertEquals(EquationType.NONE, check(game, 7, 2, 3));
		assertFalse(game.Valid);
		game.Hex2 = null;
		// With only one tile picked there is no equation.
		assertEquals(EquationType.NONE, game.check());
	}

	@Test
	public void neighboursAreTheTouchingHexesAndRemovalUnlinksThem() {
		// A 480x800 config is put in place before the map is built, as a start at that size would
		// set it.
		Assets.Configuration = new Config.Config480x800();
		HexMap map = new HexMap(7, 7, 42, HexMap.StartPosition.INNER, HexOrientation.Wide);
		Hex[][] hexes = map.getHexes();
		assertEquals(Arrays.asList(hexes[1][0], hexes[0][1]), hexes[0][0].Adjacent);
		// Touching hexes are one hex height apart, centre to centre; all others further.
		for (Hex[] row : hexes)
			for (Hex hex : row)
				for (Hex[] other : hexes)
					for (Hex o : other) {
						double d = Math.hypot(hex.getPositionX() - o.getPositionX(), hex.getPositionY() - o.getPositionY());
						// The 2-pixel slack covers rounding in the float positions.
						assertEquals(o != hex && d < map.getHexHeight() + 2, hex.Adjacent.contains(o));
					}
		Hex middle = hexes[3][3];
		assertEquals(6, middle.Adjacent.size());
		float x = middle.getPositionX() + map.getHexWidth() / 2, y = middle.getPositionY() + map.getHexHeight() / 2;
		assertSame(middle, map.getHexAtCoordinate(x, y));
		// A point 1 pixel in from the corner of the hex's box lies outside the hex shape, so it
		// must not find the middle tile.
		assertNotSame(middle, map.getHexAtCoordinate(middle.getPositionX() + 1, middle.getPositionY() + 1));
		map.removeHex(middle);
		assertNull(hexes[3][3]);
		assertNull(map.getHexAtCoordinate(x, y));
		// The removed hex keeps its own list, which the loop uses to visit each former neighbour.
		for (Hex neighbour : middle.Adjacent)
			assertFalse(neighbour.Adjacent.contains(middle));
		// Tall rows interlock: the even rows sit half a hex left of the odd ones.
		map = new HexMap(7, 7, 42, HexMap.StartPosition.INNER, HexOrientation.Tall);
		hexes = map.getHexes();
		for (Hex[] row : hexes)
			for (Hex hex : row)
				assertNotNull(hex);
		assertEquals(hexes[1][0].getPositionX() - map.getHexWidth() / 2, hexes[0][0].getPositionX(), 0);
	}

	@Test
	public void tileLevelsRiseToTheSeventhAndStay() {
		HexState state = new HexState();
		// Eight readings for seven levels: the last increment leaves Level7 and its 750.
		int[] points = { 50, 75, 100, 150, 250, 500, 750, 750 };
		for (int point : points) {
			assertEquals(point, state.getLevel().getPointValue());
			state.incrementLevel();
		}
		assertSame(HexState.Level.Level7, state.getLevel());
	}

	@Test
	public void levelsLoadFromTheMapsFileAndCycle() {
		// LwjglFiles gives Gdx.files a backend with no application running.
		Gdx.files = new LwjglFiles();
		GameLevel.Levels.clear();
		GameLevel.loadFromFile();
		assertEquals(4, GameLevel.Levels.size());
		int[][][] layouts = { GameLevel.Layout0, GameLevel.Layout1, GameLevel.Layout2, GameLevel.Layout3 };
		GameLevel[] builtIn = { GameLevel.getBaseLevel(), GameLevel.getTestLevel1(), GameLevel.getTestLevel2(), GameLevel.getTestLevel3() };
		for (int i = 0; i < 4; i++) {
			GameLevel level = GameLevel.Levels.get(i);
			// IDs count from 1, while the list index counts from 0.
			assertEquals(i + 1, level.ID());
			assertTrue(Arrays.deepEquals(layouts[i], level.Layout()));
			assertEquals(builtIn[i].MaxValue(), level.MaxValue());
			assertEquals(builtIn[i].TargetEquations(), level.TargetEquations());
			assertEquals(builtIn[i].LevelTime(), level.LevelTime(), 0);
		}
		// Each built-in getter moves the cursor to its own index; getNextLevel wraps at the end.
		GameLevel.getTestLevel2();
		assertSame(GameLevel.Levels.get(2), GameLevel.getNextLevel());
		assertSame(GameLevel.Levels.get(3), GameLevel.getNextLevel());
		assertSame(GameLevel.Levels.get(0), GameLevel.getNextLevel());
	}

	@Test
	public void configFollowsTheResolutionBands() {
		// For example, 479x900 falls to the smallest set, 540x820 to 480x800, 540x900 to 480x854,
		// and the too small 200x300 still gets 320x480.
		int[][] sizes = { { 320, 480 }, { 479, 900 }, { 480, 800 }, { 480, 900 }, { 540, 820 }, { 540, 900 }, { 720, 1280 }, { 480, 700 }, { 200, 300 } };
		Class<?>[] configs = { Config.Config320x480.class, Config.Config320x480.class, Config.Config480x800.class, Config.Config480x854.class,
				Config.Config480x800.class, Config.Config480x854.class, Config.Config540x960.class, Config.Config320x480.class, Config.Config320x480.class };
		for (int i = 0; i < sizes.length; i++)
			assertSame(Arrays.toString(sizes[i]), configs[i], Config.getConfigForResolution(sizes[i][0], sizes[i][1]).getClass());
	}
}
