/*
 * Shows the stored scores for one game level at a time, as a table with a heading row and up to
 * ten rows of name, count and score, with footer controls to step between levels or return to the
 * menu. The constructor lays out the bars, the fill panel and every text cache once, then calls
 * getScores to fill the rows for the current Level. Touches and back keys change Level or the
 * screen, and getScores refreshes the rows. render redraws the cached text each frame and hides an
 * arrow when there is no level in that direction.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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

import java.util.List;

import nEx.Software.Games.Mathematiles.Store.Score;

public class ScreenScores extends Screen {

    /**
     * Index into GameLevel.Levels for the level on show. touchUp keeps it between 0 and
     * Levels.size() - 1, and it is shown to the user as Level + 1.
     */
    int Level = 0;

    int Width, Height;
    SpriteBatch Batch;
    OrthographicCamera Camera;
    Sprite HeaderBar, FooterBar, Fill;
    BitmapFontCache TitleFontCache, ContentFontCache, PrevScreenFontCache, NextScreenFontCache, MenuScreenFontCache;
    /**
     * Slot 0 of each column holds its heading and slots 1 to 10 hold one row each, so each array
     * has 11 entries.
     */
    BitmapFontCache[] ScoresCol1, ScoresCol2, ScoresCol3;
    /**
     * Footer areas in camera coordinates, tested against unprojected touch points.
     */
    Rectangle HotSpotPrevScreen, HotSpotNextScreen, HotSpotMenuScreen;


    InputProcessor Processor = new InputProcessor() {

        // Reused for every touch, so unprojecting a touch allocates nothing.
        private Vector3 Touch = new Vector3();

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            boolean Handled = false;
            // The Android back key, backslash and delete all return to the menu. Any other key is
            // reported as unhandled.
            switch (keycode) {
                case Input.Keys.BACK:
                case Input.Keys.BACKSLASH:
                case Input.Keys.DEL:
                    Game.setScreen(new ScreenMenu(Game));
                    Handled = true;
                    break;
            }
            return Handled;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Converts window pixels, with y pointing down, into the camera's world coordinates so
            // the point can be compared with the hotspot rectangles.
            Camera.unproject(Touch.set(screenX, screenY, 0.0f));
            // The Level check stops the index at the first level, so a touch on the hidden arrow
            // at level 0 does nothing.
            if (OverlapTester.pointInRectangle(HotSpotPrevScreen, Touch.x, Touch.y) && Level > 0) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Level--;
                getScores();
            }
            // The same check stops at the last level: with three levels, Level 2 ignores the next
            // hotspot.
            if (OverlapTester.pointInRectangle(HotSpotNextScreen, Touch.x, Touch.y) && Level < GameLevel.Levels.size() - 1) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Level++;
                getScores();
            }
            if (OverlapTester.pointInRectangle(HotSpotMenuScreen, Touch.x, Touch.y)) {
                if (Assets.SFXOn) Assets.Click1.play(0.25f);
                Game.setScreen(new ScreenMenu(Game));
            }
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(int amount) {
            return false;
        }
    };


    public ScreenScores(Game game) {

        super(game);

        // setup handling of touch interaction and android BACK key
        Gdx.input.setCatchBackKey(true);
        // Catching the back key above lets keyUp handle it, and from here on this screen's
        // processor receives all input.
        Gdx.input.setInputProcessor(Processor);

        // screen size (view coordinates)
        Width = Assets.Configuration.getViewPortWidth();
        Height = Assets.Configuration.getViewPortHeight();

        // drawing buffer
        Batch = new SpriteBatch();
        // The viewport uses the window size in pixels, while the centre is set to half the
        // configured view size. A 480x800 view puts the centre at (240, 400), and integer division
        // drops the half pixel for odd sizes.
        Camera = new OrthographicCamera(Gdx.graphics.getWidth(),  Gdx.graphics.getHeight());
        Camera.position.set(Width / 2, Height / 2, 0);

        // create header, footer bars and fill
        HeaderBar = Assets.UserInterface.createSprite("bar-top");
        HeaderBar.setSize(Width, HeaderBar.getHeight());
        HeaderBar.setPosition(0, Height - HeaderBar.getHeight());
        FooterBar = Assets.UserInterface.createSprite("bar-bot");
        FooterBar.setSize(Width, FooterBar.getHeight());
        // The footer sits just above a strip of AdHeight kept free at the bottom.
        FooterBar.setPosition(0, game.AdHeight);
        Fill = Assets.UserInterface.createSprite("fill");
        // The fill is inset by a quarter of the footer height on each side and starts 1.25 footer
        // heights above the ad strip. With Width 480 and a 40-pixel footer, x is 10 and the width
        // is 460.
        Fill.setPosition(FooterBar.getHeight() * 0.25f, game.AdHeight + FooterBar.getHeight() * 1.25f);
        Fill.setSize(Width - FooterBar.getHeight() * 0.5f, Height - game.AdHeight - HeaderBar.getHeight() * 1.25f - FooterBar.getHeight() * 1.25f);

        // initialise font caches
        TitleFontCache = new BitmapFontCache(Assets.LargeFont);
        ContentFontCache = new BitmapFontCache(Assets.SmallFont);
        PrevScreenFontCache = new BitmapFontCache(Assets.LargeFont);
        NextScreenFontCache = new BitmapFontCache(Assets.LargeFont);
        MenuScreenFontCache = new BitmapFontCache(Assets.LargeFont);

        // set up header font (title) cache ...
        BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("Scores");
        // Centred horizontally: a 120-wide title on a 480-wide view starts at x = 180.
        TitleFontCache.setText("Scores", (Width - bounds.width) / 2.0f, Height + Assets.LargeFont.getAscent() * 2.0f + (HeaderBar.getHeight() - bounds.height) / 2.0f);

        // .. current level information
        bounds = Assets.TeenyFont.getBounds("Level 1");
        // Placeholder text only; getScores replaces it with the real level number before the first
        // frame.
        ContentFontCache.setText("Level 1", (Width - bounds.width) / 2.0f, Fill.getY() + Fill.getHeight());

        // .. for the three score columns
        float BaseY = Fill.getY() + Fill.getHeight() - bounds.height * 2.0f;
        ScoresCol1 = new BitmapFontCache[11];
        ScoresCol1[0] = new BitmapFontCache(Assets.TeenyFont);
        ScoresCol1[0].setText("Name", Fill.getX() * 2.0f, BaseY);
        ScoresCol2 = new BitmapFontCache[11];
        ScoresCol2[0] = new BitmapFontCache(Assets.TeenyFont);
        ScoresCol2[0].setText("Count", Fill.getX() * 2.0f + Fill.getWidth() * 0.5f, BaseY);
        ScoresCol3 = new BitmapFontCache[11];
        ScoresCol3[0] = new BitmapFontCache(Assets.TeenyFont);
        ScoresCol3[0].setText("Score", Fill.getX() * 2.0f + Fill.getWidth() * 0.7f, BaseY);
        // Row s sits 1.25 line heights times s below the heading. With a line height of 20, row 3
        // is 75 units below BaseY.
        for (int s=1;s<11;s++) {
            ScoresCol1[s] = new BitmapFontCache(Assets.TeenyFont);
            ScoresCol2[s] = new BitmapFontCache(Assets.TeenyFont);
            ScoresCol3[s] = new BitmapFontCache(Assets.TeenyFont);
            // Text is set at the origin and the whole cache is then moved with setPosition, so
            // getScores can read the row's place back with getX and getY.
            ScoresCol1[s].setText("MMMMMMMMMM".subSequence(0, 9), 0.0f, 0.0f);
            ScoresCol1[s].setPosition(Fill.getX() * 2.0f, BaseY - Assets.TeenyFont.getLineHeight() * 1.25f * s);
            ScoresCol2[s].setText("00", 0.0f, 0.0f);
            ScoresCol2[s].setPosition(Fill.getX() * 2.0f + Fill.getWidth() * 0.5f, BaseY - Assets.TeenyFont.getLineHeight() * 1.25f * s);
            ScoresCol3[s].setText("000000", 0.0f, 0.0f);
            ScoresCol3[s].setPosition(Fill.getX() * 2.0f + Fill.getWidth() * 0.7f, BaseY - Assets.TeenyFont.getLineHeight() * 1.25f * s);
        }
        // This must come after the loop, because getScores reads every row cache in slots 1 to 10.
        getScores();

        // set up footer font (navigation) cache ...
        bounds = Assets.LargeFont.getBounds("<<");
        // The previous arrow's right edge sits at 20% of the width, and the next arrow starts at
        // 80%.
        PrevScreenFontCache.setText("<<", Width * 0.2f - bounds.width, FooterBar.getY() + (FooterBar.getHeight() + Assets.LargeFont.getAscent() * 2.0f) + (FooterBar.getHeight() - bounds.height) / 2.0f);
        bounds = Assets.LargeFont.getBounds(">>");
        NextScreenFontCache.setText(">>", Width * 0.8f, FooterBar.getY() + (FooterBar.getHeight() + Assets.LargeFont.getAscent() * 2.0f) + (FooterBar.getHeight() - bounds.height) / 2.0f);
        bounds = Assets.LargeFont.getBounds("Menu");
        MenuScreenFontCache.setText("Menu", (Width - bounds.width) / 2.0f, FooterBar.getY() + (FooterBar.getHeight() + Assets.LargeFont.getAscent() * 2.0f) + (FooterBar.getHeight() - bounds.height) / 2);

        // set up hotspots for navigation ...
        HotSpotPrevScreen = new Rectangle(0, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());
        HotSpotNextScreen = new Rectangle(Width * 0.725f, FooterBar.getY(), Width * 0.275f, FooterBar.getHeight());
        // bounds still holds the "Menu" measurement, so this hotspot is exactly as wide as the
        // Menu label. Measuring anything else in between would resize it.
        HotSpotMenuScreen = new Rectangle((Width - bounds.width) / 2.0f, FooterBar.getY(), bounds.width, FooterBar.getHeight());
    }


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

        // clear background
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        // establish our viewport matrix
        Camera.update();
        Batch.setProjectionMatrix(Camera.combined);

        // all graphical elements
        Batch.begin();
        // The background and bars are drawn with blending off. Blending is turned back on before
        // the fill and the text.
        Batch.disableBlending();
        Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
        HeaderBar.draw(Batch);
        FooterBar.draw(Batch);
        Batch.enableBlending();
        Fill.draw(Batch);
        TitleFontCache.draw(Batch);
        // The arrows appear only when touchUp would accept a move in that direction.
        if (Level > 0) PrevScreenFontCache.draw(Batch);
        if (Level < GameLevel.Levels.size() - 1) NextScreenFontCache.draw(Batch);
        MenuScreenFontCache.draw(Batch);
        ContentFontCache.draw(Batch);
        for (int i=0;i<11;i++) {
            // The constructor fills all 11 slots, so these checks only guard against an unset
            // slot.
            if (ScoresCol1[i] != null) ScoresCol1[i].draw(Batch);
            if (ScoresCol2[i] != null) ScoresCol2[i].draw(Batch);
            if (ScoresCol3[i] != null) ScoresCol3[i].draw(Batch);
        }


        Batch.end();
    }


    @Override
    public void resize(int w, int h) {
        // The viewport follows the new window size, and the camera position stays at the view
        // centre.
        Camera.viewportWidth = w;
        Camera.viewportHeight = h;
        Camera.update();
    }


    /**
     * Rewrites the level label and every score row for the current Level. The row caches must
     * already exist.
     */
    public void getScores() {
        BitmapFont.TextBounds bounds = Assets.TeenyFont.getBounds("Level " + (Level + 1));
        ContentFontCache.setText("Level " + (Level + 1), (Width - bounds.width) / 2.0f, Fill.getY() + Fill.getHeight());
        // Scores are fetched by the level's ID and shown in the order the list returns them.
        List<Score> Items = Game.ScoreStorage.retrieve(GameLevel.Levels.get(Level).ID());
        Score Item;
        float x, y;
        int s;
        // clear all rows, keeping their positions
        for (s = 1; s < 11; s++) {
            x = ScoresCol1[s].getX(); y = ScoresCol1[s].getY();
            ScoresCol1[s].setText("", 0.0f, 0.0f);
            ScoresCol1[s].setPosition(x, y);
            x = ScoresCol2[s].getX(); y = ScoresCol2[s].getY();
            ScoresCol2[s].setText("", 0.0f, 0.0f);
            ScoresCol2[s].setPosition(x, y);
            x = ScoresCol3[s].getX(); y = ScoresCol3[s].getY();
            ScoresCol3[s].setText("", 0.0f, 0.0f);
            ScoresCol3[s].setPosition(x, y);
        }
        // fill in up to ten scores below the header row
        for (s = 0; s < Items.size() && s < 10; s++) {
            Item = Items.get(s);
            x = ScoresCol1[s + 1].getX(); y = ScoresCol1[s + 1].getY();
            ScoresCol1[s + 1].setText(Item.Player, 0.0f, 0.0f);
            ScoresCol1[s + 1].setPosition(x, y);
            x = ScoresCol2[s + 1].getX(); y = ScoresCol2[s + 1].getY();
            ScoresCol2[s + 1].setText(String.valueOf(Item.Count), 0.0f, 0.0f);
            ScoresCol2[s + 1].setPosition(x, y);
            x = ScoresCol3[s + 1].getX(); y = ScoresCol3[s + 1].getY();
            ScoresCol3[s + 1].setText(String.valueOf(Item.Score), 0.0f, 0.0f);
            ScoresCol3[s + 1].setPosition(x, y);
        }
    }
}
