/*
 * Shows a static about page. The constructor captures the back key, installs its own input
 * processor, sizes header and footer bars and an inset fill panel from the configured viewport,
 * and lays out the title, Menu label and wrapped credit text into font caches. render then clears
 * the screen and draws those pieces each frame. Releasing a touch in the left footer hotspot, or
 * releasing the back, delete or backslash key, replaces this screen with a new ScreenMenu.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class ScreenAbout extends Screen
{

	/**
	 * Only touchUp and keyUp react; every other event returns false and is left unhandled.
	 */
	InputProcessor	Processor	= new InputProcessor()
								{

									private Vector3	Touch	= new Vector3();

									@Override
									public boolean touchDown(int x, int y, int pointer, int button)
									{
										return false;
									}

									@Override
									public boolean touchDragged(int x, int y, int pointer)
									{
										return false;
									}

									@Override
									public boolean touchUp(int x, int y, int pointer, int button)
									{
										// Unprojecting turns window pixels, whose y grows
										// downward, into camera coordinates so the point can be
										// tested against the hotspot rectangles in viewport units.
										Camera.unproject(Touch.set(x, y, 0));

										if (OverlapTester.pointInRectangle(HotSpotPrevScreen, Touch.x, Touch.y))
										{
											if (Assets.SFXOn)
											{
												Assets.Click1.play(0.25f);
											}
											Game.setScreen(new ScreenMenu(Game));
										}

										return false;
									}

									@Override
									public boolean scrolled(int amount)
									{
										return false;
									}

									@Override
									public boolean mouseMoved(int x, int y)
									{
										return false;
									}

									@Override
									public boolean keyUp(int keycode)
									{
										if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.BACKSLASH)
										{
											Game.setScreen(new ScreenMenu(Game));
											return true;
										}
										return false;
									}

									@Override
									public boolean keyTyped(char character)
									{
										return false;
									}

									@Override
									public boolean keyDown(int keycode)
									{
										return false;
									}
								};

	int				Width, Height;
	SpriteBatch		Batch;

	OrthographicCamera Camera;

	Sprite			HeaderBar;
	Sprite			FooterBar;
	Sprite			Fill;
	Rectangle		HotSpotMusic;
	Rectangle		HotSpotSFX;
	Rectangle		HotSpotPrevScreen;
	Rectangle		HotSpotNextScreen;

	BitmapFontCache	TitleFontCache, ContentFontCache, PrevScreenFontCache, NextScreenFontCache;

	public ScreenAbout(Game Game)
	{
		super(Game);

		// Catching the back key delivers the Android back button to keyUp instead of letting it
		// close the application.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(Processor);

		Width = Assets.Configuration.getViewPortWidth();
		Height = Assets.Configuration.getViewPortHeight();
		Batch = new SpriteBatch();

		// The viewport uses the real window size while the centre comes from the configured size;
		// when the two match, the view spans exactly 0 to Width and 0 to Height.
		Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());//Defaults
		Camera.position.set(Width / 2, Height / 2, 0);

		HeaderBar = Assets.UserInterface.createSprite("bar-top");
		HeaderBar.setSize(Width, HeaderBar.getHeight());
		HeaderBar.setPosition(0, Height - HeaderBar.getHeight());

		FooterBar = Assets.UserInterface.createSprite("bar-bot");
		FooterBar.setSize(Width, FooterBar.getHeight());
		FooterBar.setPosition(0, 0);

		Fill = Assets.UserInterface.createSprite("fill");
		// Inset by a quarter footer height on each side and starting 1.25 footer heights up: with
		// Width 480 and a 40-unit footer, x is 10 and width is 460.
		Fill.setPosition(FooterBar.getHeight() * 0.25f, FooterBar.getHeight() * 1.25f + 0);
		Fill.setSize(Width - FooterBar.getHeight() * 0.5f, Height + 0 - HeaderBar.getHeight() * 1.25f - FooterBar.getHeight() * 1.25f);

		// Each footer hotspot covers 27.5% of the width, the left one from 0 and the right one
		// from 72.5% to the edge.
		HotSpotPrevScreen = new Rectangle(0, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());
		HotSpotNextScreen = new Rectangle(Width * 0.725f, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());

		TitleFontCache = new BitmapFontCache(Assets.LargeFont);
		ContentFontCache = new BitmapFontCache(Assets.TeenyFont);
		PrevScreenFontCache = new BitmapFontCache(Assets.LargeFont);
		NextScreenFontCache = new BitmapFontCache(Assets.LargeFont);

		BitmapFont.TextBounds bounds;
		bounds = Assets.LargeFont.getBounds("About");

		TitleFontCache.setText("About", (Width - bounds.width) / 2, Height + Assets.LargeFont.getAscent() * 2 + (HeaderBar.getHeight() - bounds.height) / 2);

		bounds = Assets.LargeFont.getBounds("Menu");
		// Right-aligned to 30% of the width: with Width 480 and an 80-unit label, x is 64 and the
		// text ends at 144.
		PrevScreenFontCache.setText("Menu", Width * 0.3f - bounds.width, FooterBar.getY() + (FooterBar.getHeight() + Assets.LargeFont.getAscent() * 2)
				+ (FooterBar.getHeight() - bounds.height) / 2);

		// setText reads Fill's position and size, so it must run after Fill is laid out.
		setText();

	}

	@Override
	public void pause()
	{}

	@Override
	public void resume()
	{}

	@Override
	public void dispose()
	{
		if (Batch != null) Batch.dispose();
	}

	@Override
	public void update(float deltaTime)
	{}

	@Override
	public void render(float deltaTime)
	{
		GLCommon gl = Gdx.gl;
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		Camera.update();
		Batch.setProjectionMatrix(Camera.combined);

		Batch.begin();
		// Background and bars are drawn with blending off, so their alpha is ignored; blending
		// returns for the panel and text, drawn afterwards so they sit on top.
		Batch.disableBlending();
		Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
		HeaderBar.draw(Batch);
		FooterBar.draw(Batch);
		Batch.enableBlending();
		Fill.draw(Batch);
		TitleFontCache.draw(Batch);
		ContentFontCache.draw(Batch);
		PrevScreenFontCache.draw(Batch);
		Batch.end();

	}

	@Override
	public void resize(int width, int height)
	{
		// Only the viewport size changes; the camera keeps the centre set in the constructor.
		Camera.viewportWidth = width;
		Camera.viewportHeight = height;
		Camera.update();
	}

	public void setText()
	{
		// Text starts at twice Fill's x, hangs from the panel's top and wraps centred within
		// Fill's width minus twice its x: with Fill at x 10 and width 460, lines start at 20 and
		// wrap at 440.
		ContentFontCache.setWrappedText("Design: Designer Example\n" + "Coding: Example Studio \n\n ------------ \n\n " + "Copyright 2011 \n\n" + " Example Studio\n" + "Interactive Media \n\n" + " Sample.Works \n\n" + " ------------ \n\n"
				+ " Using the following libraries:\n" + "libgdx\n" + "acra\n" + "in accordance with\n" + "Apache License 2.0", Fill.getX() * 2, Fill.getY() + Fill.getHeight(), Fill.getWidth()
				- Fill.getX() * 2, BitmapFont.HAlignment.CENTER);
	}
}
