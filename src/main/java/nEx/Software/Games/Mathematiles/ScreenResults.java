/*
 * Shows the results of a finished level, comparing the equations solved in the passed
 * ScreenGame.GameState with the level's target. The constructor makes the pass-or-fail choice
 * once. On a pass it stores a Score record through game.ScoreStorage. On a fail it resets
 * GameLevel.Current to 0 and swaps the next button's images for the "again" images. The Menu and
 * Next buttons use press tracking shared between touchDown, touchDragged, touchUp and render
 * through TrackingButton and the two isTouching flags. render also draws the score and the
 * per-operation counts each frame.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import nEx.Software.Games.Mathematiles.Store.Score;

public class ScreenResults extends Screen {
	int Width;
	int Height;
	
	SpriteBatch Batch;
	
	OrthographicCamera Camera;
	
	Sprite HeaderBar;
	Sprite FooterBar;
	/**
	 * Each button has an On sprite, drawn while the button is pressed, and an Off sprite, drawn
	 * otherwise. The constructor gives each pair the same position.
	 */
	Sprite MenuOn;
	Sprite MenuOff;
	Sprite NextOn;
	Sprite NextOff;

    Sprite Fill;
	
	GameLevel Level;
	/**
	 * Kept after construction because touchUp re-checks the pass condition and render reads the
	 * counts every frame.
	 */
	ScreenGame.GameState State;
	
	public ScreenResults(Game game, GameLevel Level, ScreenGame.GameState State) {
		super(game);

        // Initialize Input
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(Processor);

		// Set Initial Dimensions
		Width = Assets.Configuration.getViewPortWidth();
		Height = Assets.Configuration.getViewPortHeight();
		
		// Create SpriteBatch
		Batch = new SpriteBatch();
		
		// Create Game Camera
		Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Camera.position.set(Width / 2, Height / 2, 0);
		
		// Initialize Textures
		HeaderBar = Assets.UserInterface.createSprite("bar-top");
		HeaderBar.setSize(Width, HeaderBar.getHeight());
		HeaderBar.setPosition(0, Height - HeaderBar.getHeight());
		
		FooterBar = Assets.UserInterface.createSprite("bar-bot");
		FooterBar.setSize(Width, FooterBar.getHeight());
		FooterBar.setPosition(0, game.AdHeight);
		
		MenuOn = Assets.UserInterface.createSprite("btn-menu-on");
		MenuOff = Assets.UserInterface.createSprite("btn-menu-off");
		NextOn = Assets.UserInterface.createSprite("btn-next-on");
		NextOff = Assets.UserInterface.createSprite("btn-next-off");

        Fill = Assets.UserInterface.createSprite("fill");
        Fill.setPosition(FooterBar.getHeight() * 0.25f, game.AdHeight + FooterBar.getHeight() * 1.25f);
        // The panel leaves 0.25 footer heights of margin at the sides and stops a quarter header
        // height below the header bar.
        Fill.setSize(Width - FooterBar.getHeight() * 0.5f, Height - game.AdHeight - HeaderBar.getHeight() * 1.25f - FooterBar.getHeight() * 1.25f);

		// Position Textures
		MenuOn.setPosition(FooterBar.getHeight() * 0.5f, FooterBar.getY() + FooterBar.getHeight() * 1.5f);
		MenuOff.setPosition(FooterBar.getHeight() * 0.5f, FooterBar.getY() + FooterBar.getHeight() * 1.5f);
		NextOn.setPosition(Width - NextOn.getWidth() - FooterBar.getHeight() * 0.5f, FooterBar.getY() + FooterBar.getHeight() * 1.5f);
		NextOff.setPosition(Width - NextOff.getWidth() - FooterBar.getHeight() * 0.5f, FooterBar.getY() + FooterBar.getHeight() * 1.5f);
		
		this.Level = Level;
		this.State = State;

        // The level counts as passed when the solved equations reach the target. For example, 10
        // of 10 passes and 9 of 10 fails, and the same comparison is repeated in touchUp.
        if (State.Equations() >= Level.TargetEquations()) {
            // Store High Score
            Score score = new Score();
            // The current time in milliseconds serves as the record's ID, so two records stored in
            // the same millisecond share an ID.
            score.ID = System.currentTimeMillis();
            score.Level = Level.ID();
            score.Player = "Local";
            score.Count = State.Equations();
            score.Score = State.Score;
            game.ScoreStorage.store(score);
        } else {
            //Reset Level
            GameLevel.Current = 0;

            // Only the images change. Both sprites keep their positions, and touchUp decides what
            // the button does.
            NextOn.setRegion(Assets.UserInterface.findRegion("btn-again-on"));
            NextOff.setRegion(Assets.UserInterface.findRegion("btn-again-off"));
        }
	}

    /**
     * TrackingButton is -1 when no press is in progress, 0 for Menu and 1 for Next. Each
     * isTouching flag says the pointer is still over the pressed button, and render uses it to
     * pick the On sprite.
     */
    int TrackingButton = -1;
    boolean isTouchingMenu = false;
    boolean isTouchingNext = false;

    InputProcessor Processor = new InputProcessor() {
        private Vector3 Touch = new Vector3();

        @Override
        public boolean keyUp(int keycode) {
            // Back, delete or backslash returns to the menu.
            if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.BACKSLASH) {
                Game.setScreen(new ScreenMenu(Game));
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
            Camera.unproject(Touch.set(x, y, 0));

            // The action runs only if the release happens while the pressed button's flag is still
            // true. The tracking state is cleared before the screen is switched.
            if (TrackingButton == 0 && isTouchingMenu) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                TrackingButton = -1;
                isTouchingMenu = false;
                Game.setScreen(new ScreenMenu(Game));
            } else if (TrackingButton == 1 && isTouchingNext) {
                TrackingButton = -1;
                isTouchingNext = false;
                if (State.Equations() >= Level.TargetEquations()) {
                    if (Assets.SFXOn) Assets.Click1.play(0.25f);
                    Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
                } else {
                    if (Assets.SFXOn) Assets.Click1.play(0.25f);
                    // On a fail, Current is set back to 0 before getNextLevel is asked for the
                    // level to start.
                    GameLevel.Current = 0;
                    Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
                }
            } else if (TrackingButton >= 0) {
                // A press that slid off its button is cancelled.
                TrackingButton = -1;
            } else {
                // Reached only when no press was tracked, for example a press that began outside
                // both buttons. A release over Next still starts the level here.
                if (OverlapTester.pointInRectangle(NextOn.getBoundingRectangle(), Touch.x, Touch.y)) {
                    if (State.Equations() >= Level.TargetEquations()) {
                        if (Assets.SFXOn) Assets.Click1.play(0.25f);
                        Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
                    } else {
                        if (Assets.SFXOn) Assets.Click1.play(0.25f);
                        GameLevel.Current = 0;
                        Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
                    }
                }
            }

            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            Camera.unproject(Touch.set(x, y, 0));

            // The Off sprites are hit-tested here and the On sprites during drags. Both have the
            // same position. If Menu and Next overlapped, Menu would win.
            if (OverlapTester.pointInRectangle(MenuOff.getBoundingRectangle(), Touch.x, Touch.y)) {
                TrackingButton = 0;
                isTouchingMenu = true;
            } else if (OverlapTester.pointInRectangle(NextOff.getBoundingRectangle(), Touch.x, Touch.y)) {
                TrackingButton = 1;
                isTouchingNext = true;
            }

            return false;
        }

        @Override
        public boolean mouseMoved(int x, int y) {
            return false;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            Camera.unproject(Touch.set(x, y, 0));

            // Only the tracked button's flag is updated. When TrackingButton is -1, dragging
            // changes nothing.
            switch (TrackingButton) {
                case 0:
                    isTouchingMenu = OverlapTester.pointInRectangle(MenuOn.getBoundingRectangle(), Touch.x, Touch.y);
                    break;
                case 1:
                    isTouchingNext = OverlapTester.pointInRectangle(NextOn.getBoundingRectangle(), Touch.x, Touch.y);
                    break;
            }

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

		// Draw BackgroundColor
		Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
		// Draw UI Elements
		Fill.draw(Batch);
		if (HeaderBar != null) HeaderBar.draw(Batch);
		if (FooterBar != null) FooterBar.draw(Batch);
		// The pressed image shows only while the pointer stays over the tracked button.
		if (isTouchingMenu) {
			MenuOn.draw(Batch);
		} else {
			MenuOff.draw(Batch);
		}
		
		if (isTouchingNext) {
			NextOn.draw(Batch);
		} else {
			NextOff.draw(Batch);
		}

        BitmapFont.TextBounds tb = Assets.LargeFont.getBounds("Results");
        // The title is centred horizontally and placed from the header height and the font's
        // ascent.
        Assets.LargeFont.draw(Batch, "Results", (Width - tb.width) / 2, Height + Assets.LargeFont.getAscent() * 2 + (HeaderBar.getHeight() - tb.height) / 2);

        float x = Width / 2.0f;
        float y = Height - HeaderBar.getHeight() * 1.5f;
        // Each row sits 1.5 line heights below the one before. A 20-unit line height gives rows 30
        // units apart, with the first row 1.5 header heights below the top.
        float line = Assets.SmallFont.getLineHeight() * 1.5f;

        tb = Assets.SmallFont.getBounds("Score: ");
        // Each label is right-aligned to the screen's centre line and its value is drawn starting
        // at that line, so the colons line up.
        Assets.SmallFont.draw(Batch, "Score: ", x - tb.width, y);
        Assets.SmallFont.draw(Batch, String.valueOf(State.Score), x, y);
        y -= line;

        tb = Assets.SmallFont.getBounds("Equations: ");
        Assets.SmallFont.draw(Batch, "Equations: ", x - tb.width, y);
        // Shows solved over target, for example "7/10".
        Assets.SmallFont.draw(Batch, State.Equations() + "/" + Level.TargetEquations(), x, y);
        y -= line;

        tb = Assets.SmallFont.getBounds("Added: ");
        Assets.SmallFont.draw(Batch, "Added: ", x - tb.width, y);
        Assets.SmallFont.draw(Batch, String.valueOf(State.EquationsAdded), x, y);
        y -= line;

        tb = Assets.SmallFont.getBounds("Subtracted: ");
        Assets.SmallFont.draw(Batch, "Subtracted: ", x - tb.width, y);
        Assets.SmallFont.draw(Batch, String.valueOf(State.EquationsSubtracted), x, y);
        y -= line;

        tb = Assets.SmallFont.getBounds("Multiplied: ");
        Assets.SmallFont.draw(Batch, "Multiplied: ", x - tb.width, y);
        Assets.SmallFont.draw(Batch, String.valueOf(State.EquationsMultiplied), x, y);
        y -= line;

        tb = Assets.SmallFont.getBounds("Divided: ");
        Assets.SmallFont.draw(Batch, "Divided: ", x - tb.width, y);
        Assets.SmallFont.draw(Batch, String.valueOf(State.EquationsDivided), x, y);
		
		Batch.end();
	}

	@Override
	public void resize(int WindowWidth, int WindowHeight) {
		// Same as the options screen: only the viewport size tracks the window.
		Camera.viewportWidth = WindowWidth;
		Camera.viewportHeight = WindowHeight;
		Camera.update();
	}
}
