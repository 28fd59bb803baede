/*
 * Runs the options screen, where tapping a text row flips the sound-effect flag or the tile-set
 * flag in Assets and saves that flag to the "options" preferences. The constructor lays out the
 * header bar, footer bar and inner fill panel from the configured viewport size and the game's ad
 * height. It then calls setText, which builds the option text and the two tap rectangles that line
 * up with its rows. The anonymous Processor turns touches into those toggles or a return to the
 * menu, and render draws the bars, panel and cached text each frame.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class ScreenOptions extends Screen {
	static final String Page1 =
            " \n\n SFX: On \n\n Music: NYI";
	
	int Page = 0;
	
	int Width;
	int Height;
	
	SpriteBatch Batch;
	
	OrthographicCamera Camera;
	
	Sprite HeaderBar;
	Sprite FooterBar;

    Sprite Fill;
	
	/**
	 * Null until setText runs, and replaced on every setText call, because the row width changes
	 * with the text, for example "On" against "Off".
	 */
	Rectangle HotSpotSFX;
    Rectangle HotSpotTileSet;
	/**
	 * Built once in the constructor from the footer bar's position, unlike the option hot spots.
	 */
	Rectangle HotSpotPrevScreen;
	Rectangle HotSpotNextScreen;
	
	BitmapFontCache TitleFontCache;
	BitmapFontCache ContentFontCache;
	BitmapFontCache PrevScreenFontCache;
	BitmapFontCache NextScreenFontCache;
	
	public ScreenOptions(Game game) {
		super(game);

        // Initialize Input
        Gdx.input.setCatchBackKey(true);
        // Instance field initializers run before the rest of the constructor body, so Processor is
        // already set here. Installing it sends every touch and key event to this screen until
        // another screen replaces it.
        Gdx.input.setInputProcessor(Processor);
		
		// Set Initial Dimensions
		Width = Assets.Configuration.getViewPortWidth();
		Height = Assets.Configuration.getViewPortHeight();
		
		// Create SpriteBatch
		Batch = new SpriteBatch();
		
		// Create Game Camera
		Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Centres the camera on the configured viewport. The camera's viewport itself is sized in
		// window pixels, and resize keeps it that way.
		Camera.position.set(Width / 2, Height / 2, 0);
		
		// Initialize Textures
		HeaderBar = Assets.UserInterface.createSprite("bar-top");
		HeaderBar.setSize(Width, HeaderBar.getHeight());
		HeaderBar.setPosition(0, Height - HeaderBar.getHeight());
		
		FooterBar = Assets.UserInterface.createSprite("bar-bot");
		FooterBar.setSize(Width, FooterBar.getHeight());
		// The footer sits directly above the ad strip, so an ad height of 0 puts it at the bottom
		// edge.
		FooterBar.setPosition(0, game.AdHeight);

        Fill = Assets.UserInterface.createSprite("fill");
        // With footer height f and header height h, the panel gets a 0.25f margin on the left and
        // right. Its bottom is 1.25f above the ad strip and its top lands at Height - 1.25h, which
        // leaves a quarter-header gap under the header bar.
        Fill.setPosition(FooterBar.getHeight() * 0.25f, game.AdHeight + FooterBar.getHeight() * 1.25f);
        Fill.setSize(Width - FooterBar.getHeight() * 0.5f, Height - game.AdHeight - HeaderBar.getHeight() * 1.25f - FooterBar.getHeight() * 1.25f);
		
		// Initialize Hot Spots
		HotSpotPrevScreen = new Rectangle(0, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());
		// Each hot spot covers 27.5% of the footer width at its own end. A 480-wide viewport gives
		// 0–132 for the menu and 348–480 for the other end.
		HotSpotNextScreen = new Rectangle(Width * 0.725f, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());
		
		// Initialize Fonts
	    TitleFontCache = new BitmapFontCache(Assets.LargeFont);
		ContentFontCache = new BitmapFontCache(Assets.SmallFont);
		PrevScreenFontCache = new BitmapFontCache(Assets.LargeFont);
		NextScreenFontCache = new BitmapFontCache(Assets.LargeFont);
		
		BitmapFont.TextBounds tb = Assets.LargeFont.getBounds("Options");
		TitleFontCache.setText("Options", (Width - tb.width) / 2, Height + Assets.LargeFont.getAscent() * 2 + (HeaderBar.getHeight() - tb.height) / 2);
		tb = Assets.LargeFont.getBounds("Menu");
		PrevScreenFontCache.setText("Menu", Width * 0.300f - tb.width, FooterBar.getY() + (FooterBar.getHeight() + Assets.LargeFont.getAscent() * 2) + (FooterBar.getHeight() - tb.height) / 2);

        // Must come after Fill is positioned, since setText takes the text box and hot-spot rows
        // from Fill's geometry.
        setText();
	}

    InputProcessor Processor = new InputProcessor() {
        private Vector3 Touch = new Vector3();

        @Override
        public boolean keyUp(int keycode) {
            // Back, delete or backslash returns to the menu.
            if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.BACKSLASH) {
                Game.setScreen(new ScreenMenu(Game));
                // Returning true marks the key as handled.
                return true;
            }
            return false;
        }

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            // Converts the window touch point into camera coordinates. The single Touch vector is
            // reused, so no object is created per touch.
            Camera.unproject(Touch.set(x, y, 0));

            // These checks are separate ifs, not else-if, so a point inside two overlapping
            // rectangles fires both actions. The click plays before the flag flips, so turning
            // sound off is heard and turning it on is silent.
            if (OverlapTester.pointInRectangle(HotSpotSFX, Touch.x, Touch.y)) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Preferences options = Gdx.app.getPreferences("options");
                Assets.SFXOn = !Assets.SFXOn;
                options.putBoolean("sfx", Assets.SFXOn);
                // flush writes the preferences to storage, and setText then rebuilds the text and
                // its hot spots to show the new value.
                options.flush();
                setText();
            }

            // The tile set is stored under "tilesdark".
            if (OverlapTester.pointInRectangle(HotSpotTileSet, Touch.x, Touch.y)) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Preferences options = Gdx.app.getPreferences("options");
                Assets.TilesDark = !Assets.TilesDark;
                options.putBoolean("tilesdark", Assets.TilesDark);
                options.flush();
                setText();
            }

            if (OverlapTester.pointInRectangle(HotSpotPrevScreen, Touch.x, Touch.y)) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Game.setScreen(new ScreenMenu(Game));
            }

            if (OverlapTester.pointInRectangle(HotSpotNextScreen, Touch.x, Touch.y)) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
            }

            // The touch is always reported as unhandled, even when an action ran.
            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean mouseMoved(int x, int y) {
            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            return false;
        }

        @Override
        public boolean scrolled(int amount) {
            return false;
        }
    };

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		if (Batch != null) Batch.dispose();
	}

	@Override
	public void update(float Delta) {
		
	}

	@Override
	public void render(float Delta) {
		// Clear Canvas
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		Camera.update();
		Batch.setProjectionMatrix(Camera.combined);
		
		Batch.begin();
		
		// The background and bars are drawn without blending, and blending is turned back on
		// before the panel and the text, which rely on transparency.
		Batch.disableBlending();
		// Draw BackgroundColor
		Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
		// Draw UI Elements
		HeaderBar.draw(Batch);
		FooterBar.draw(Batch);
		
		Batch.enableBlending();
		Fill.draw(Batch);

		// Draw Strings
		TitleFontCache.draw(Batch);
		ContentFontCache.draw(Batch);
		PrevScreenFontCache.draw(Batch);
		
		Batch.end();
	}

	@Override
	public void resize(int WindowWidth, int WindowHeight) {
		// Only the viewport size follows the window. The position set in the constructor is kept.
		Camera.viewportWidth = WindowWidth;
		Camera.viewportHeight = WindowHeight;
		Camera.update();
	}

	public void setText() {
        // The text is wrapped and centred in a box that starts at twice the panel's x offset, with
        // its top at the panel's top. tb is the size of the whole wrapped block, and its width is
        // that of the widest line.
        BitmapFont.TextBounds tb = ContentFontCache.setWrappedText(" \n\n SFX: " + (Assets.SFXOn ? "On" : "Off") + "  \n\n TileSet: " + (Assets.TilesDark ? "Dark" : "Colorful"), Fill.getX() * 2f, Fill.getY() + Fill.getHeight(), Fill.getWidth() - Fill.getX() * 2f, BitmapFont.HAlignment.CENTER);
        // Because of the leading " \n\n", SFX is the third text line, so its one-line band starts
        // three line heights below the panel top. TileSet is the fifth line, five line heights
        // down. Both bands are tb.width wide and centred on the screen.
        HotSpotSFX = new Rectangle((Width - tb.width) * 0.5f, Fill.getY() + Fill.getHeight() - Assets.SmallFont.getLineHeight() * 3f, tb.width, Assets.SmallFont.getLineHeight());
        HotSpotTileSet = new Rectangle((Width - tb.width) * 0.5f, Fill.getY() + Fill.getHeight() - Assets.SmallFont.getLineHeight() * 5f, tb.width, Assets.SmallFont.getLineHeight());
	}
}
