/*
 * Starts App under Robolectric and checks the view tree it builds, the values it hands to Game, a
 * welcome dialog on the first start only, and which screens show the ad frame. No GL surface is
 * made, so screens are allocated without their constructors and handed straight to Game.setScreen.
 */
package nEx.Software.Games.Mathematiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import nEx.Software.Games.Mathematiles.Store.FileScoreStorageStrategy;

/** App's start and its ad banner, under Robolectric (no GL surface is ever made). */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static {
		// Set in a static block so it holds before any test loads a libGDX class; libGDX then
		// skips its native libraries under Robolectric.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void startLaysOutGameAndAdAndWelcomesOnlyOnce() {
		// setup() takes the activity through create, start and resume, so the layout, the ad frame
		// and the dialog all exist here.
		ActivityController<App> first = Robolectric.buildActivity(App.class).setup();
		App app = first.get();
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof SurfaceView);
		assertSame(app.adFrame, layout.getChildAt(1));
		assertSame(app.view, app.adFrame.getChildAt(0));
		assertEquals(0xFF000000, ((ColorDrawable) app.adFrame.getBackground()).getColor());
		assertEquals(app.getResources().getDimensionPixelSize(R.dimen.AdHeight), app.game.AdHeight);
		assertTrue(app.game.AdHeight > 0);
		assertEquals(app.game.AdHeight, app.adFrame.getLayoutParams().height);
		assertEquals(View.GONE, app.adFrame.getVisibility());
		assertTrue(app.game.ScoreStorage instanceof FileScoreStorageStrategy);
		assertTrue(app.Keywords.contains("Math") && app.Keywords.contains("Puzzle"));
		Dialog welcome = ShadowDialog.getLatestDialog();
		assertNotNull(welcome);
		assertTrue(welcome.isShowing());
		welcome.dismiss();
		first.pause();

		// Clearing the recorded dialogs lets the null below mean the second start showed no
		// welcome.
		ShadowDialog.reset();
		Robolectric.buildActivity(App.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void adFrameShowsOnlyOnResultTypeScreens() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		// The screens' constructors need GL, which Robolectric lacks: Game.setScreen is handed
		// screens made without them, and tells App of each as it does in play.
		app.game.Screen = GameWindow.allocate(ScreenMenu.class);
		app.game.setScreen(GameWindow.allocate(ScreenResults.class));
		// The frame's visibility is read only after the main looper has run its queued tasks, so
		// each switch is followed by an idle.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, app.adFrame.getVisibility());
		assertEquals(View.VISIBLE, app.view.getVisibility());
		for (Class<?> hiding : new Class<?>[] { ScreenMenu.class, ScreenGame.class, ScreenAbout.class }) {
			// Showing Scores before each hiding screen makes every pass a change from visible to
			// invisible.
			app.game.setScreen(GameWindow.allocate(ScreenScores.class));
			ShadowLooper.idleMainLooper();
			assertEquals(View.VISIBLE, app.adFrame.getVisibility());
			app.game.setScreen((Screen) GameWindow.allocate(hiding));
			ShadowLooper.idleMainLooper();
			// Hiding screens leave the frame INVISIBLE rather than GONE.
			assertEquals(hiding.getSimpleName(), View.INVISIBLE, app.adFrame.getVisibility());
			assertEquals(View.INVISIBLE, app.view.getVisibility());
		}
	}
}
