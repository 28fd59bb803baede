/*
 * Edits a GameLevel by turning its 7 by 7 layout into a hex map, letting the user prune hexes and
 * tune the level's equation count, time and maximum value, and saving the result. The constructor
 * builds the map, dropping cells whose layout entry is 0 and giving the rest a random value from 1
 * to MaxValue, then bakes the hex sprites into a SpriteCache. Input arrives through the anonymous
 * InputProcessor: key chords and header-bar dialogs write straight into Level, and tapping hexes
 * selects or removes them, rebuilding the cache after each removal. render redraws the background,
 * bars, cached hexes, selection marker and header numbers each frame from that shared state.
 * SaveMap hands the layout to the game's save listener or, when there is none, appends one line to
 * an external file.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntMap;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Random;

import nEx.Software.Games.Mathematiles.Hex.Hex;
import nEx.Software.Games.Mathematiles.Hex.HexMap;
import nEx.Software.Games.Mathematiles.Hex.HexOrientation;

public class ScreenEdit         extends Screen
    {
        Sprite Button2;
        Sprite Button3;
        Sprite Discover;

        boolean Dirty = true;
        /**
         * Currently selected hex, or null when nothing is selected; the red Hex1Sprite is drawn
         * only while this is non-null.
         */
        Hex Hex1;
        Hex Hex2;

        Sprite Hex2S;

        List<Sprite> Numbers;
        Random Random = new Random();
        /**
         * Set from Level.LevelTime() in the constructor.
         */
        float TimeLeft = 0.0f;
        boolean Valid = false;

        List<Sprite> Values;

        float lx;
        float tx;
        int TrackingButton = -1;
        boolean isTouchingNew = false;
        boolean isTouchingShuffle = false;
        /**
         * Every handler returns false, so no event is reported as consumed. It is registered with
         * Gdx.input in the constructor and reads and writes the outer screen's Level, Map, Hex1
         * and Camera.
         */
        InputProcessor Processor = new InputProcessor()
            {
                // Scratch vector reused for each touch, converted in place from screen to world
                // coordinates.
                private Vector3 Touch = new Vector3();
                private int lx, ly;

                @Override public boolean keyDown(int keycode)
                { return false; }

                // Edits fire when an arrow key is released while a letter key is held: C adjusts
                // TargetEquations, V adjusts MaxValue and X adjusts LevelTime. Holding left Alt
                // enlarges the step, to 3 for C and 5 for V and X. If several letters are held,
                // each applies its own change.
                @Override public boolean keyUp(int keyCode)
                    {
                        if (Gdx.input.isKeyPressed(Keys.C)) {
                                if (keyCode == Keys.DPAD_UP) {
                                        // Example: with C held and DPAD_UP released without Alt, a
                                        // count of 10 becomes 11; with Alt held it becomes 13.
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.TargetEquations(Level.TargetEquations() + 1);
                                        else
                                            Level.TargetEquations(Level.TargetEquations() + 3);
                                    }
                                if (keyCode == Keys.DPAD_DOWN){
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.TargetEquations(Level.TargetEquations() - 1);
                                        else
                                            Level.TargetEquations(Level.TargetEquations() - 3);
                                    }
                            }

                        // No range check is made on these key steps, while the header dialog for
                        // the same value accepts only 7 to 99.
                        if (Gdx.input.isKeyPressed(Keys.V)) {
                                if (keyCode == Keys.DPAD_UP){
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.MaxValue(Level.MaxValue() + 1);
                                        else
                                            Level.MaxValue(Level.MaxValue() + 5);
                                    }
                                if (keyCode == Keys.DPAD_DOWN){
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.MaxValue(Level.MaxValue() - 1);
                                        else
                                            Level.MaxValue(Level.MaxValue() - 5);
                                    }
                            }

                        if (Gdx.input.isKeyPressed(Keys.X)) {
                                if (keyCode == Keys.DPAD_UP){
                                        // LevelTime steps are floats, so 60.0 becomes 61.0, or
                                        // 65.0 with Alt.
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.LevelTime(Level.LevelTime() + 1.0f);
                                        else
                                            Level.LevelTime(Level.LevelTime() + 5.0f);
                                    }
                                if (keyCode == Keys.DPAD_DOWN){
                                        if (!Gdx.input.isKeyPressed(Keys.ALT_LEFT))
                                            Level.LevelTime(Level.LevelTime() - 1.0f);
                                        else
                                            Level.LevelTime(Level.LevelTime() - 5.0f);
                                    }
                            }

                        // Ctrl+S fires on releasing S while left Control is still held.
                        if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT))
                            if (keyCode == Keys.S)
                                SaveMap();

                        return false;
                    }

                @Override public boolean keyTyped(char character)
                { return false; }

                @Override public boolean touchDown(int x, int y, int pointer, int button)
                {
                    // Unprojection overwrites Touch with world coordinates; lx and ly keep the raw
                    // screen position.
                    Camera.unproject(Touch.set(x, y, 0));

                    lx = x;
                    ly = y;

                    return false;
                }

                @Override public boolean touchUp(int x, int y, int pointer, int button)
                {
                    // Touch holds world coordinates for the header and hex hit tests, but the raw
                    // screen x is still what picks the header column below.
                    Camera.unproject(Touch.set(x, y, 0));

                    if (OverlapTester.pointInRectangle(HeaderBar.getBoundingRectangle(), Touch.x, Touch.y)) {
                            // The header is split into thirds by raw screen x: with Width 480, x
                            // below 159.84 edits the count, x below 319.68 the time, and anything
                            // else the max value.
                            if (x < Width * .333f) {
                                    Gdx.input.getTextInput(new Input.TextInputListener()
                                        {
                                            @Override public void input(String text)
                                            {
                                                try {

                                                        // Non-numeric text throws and is swallowed, and a
                                                        // number outside 1 to 99 is ignored, so in both
                                                        // cases Level keeps its old count.
                                                        int value = Integer.parseInt(text);
                                                        if ((value > 0) && (value <= 99))
                                                            Level.TargetEquations(value);
                                                    } catch (Exception e) { }
                                            }

                                            @Override public void canceled()
                                            {
                                            }
                                        }, "Enter Count:", String.valueOf(Level.TargetEquations()));
                                } else {
                                    if (x < Width * .666f) {
                                            Gdx.input.getTextInput(new Input.TextInputListener()
                                                {
                                                    @Override public void input(String text)
                                                    {
                                                        try {

                                                                // Accepts 30 to 300 inclusive; entering 25 or a
                                                                // non-number leaves LevelTime unchanged.
                                                                float value = Float.parseFloat(text);
                                                                if ((value >= 30.0f) && (value <= 300.0f))
                                                                    Level.LevelTime(value);
                                                            } catch (Exception e) { }
                                                    }

                                                    @Override public void canceled()
                                                    {
                                                    }
                                                }, "Enter Time:", String.valueOf(Level.LevelTime()));
                                        } else {
                                            Gdx.input.getTextInput(new Input.TextInputListener()
                                                {
                                                    @Override public void input(String text)
                                                    {
                                                        try {

                                                                int value = Integer.parseInt(text);
                                                                // The test value > 6 makes 7 the lowest accepted
                                                                // maximum.
                                                                if ((value > 6) && (value <= 99))
                                                                    Level.MaxValue(value);
                                                            } catch (Exception e) { }
                                                    }

                                                    @Override public void canceled()
                                                    {
                                                    }
                                                }, "Enter Max Number:", String.valueOf(Level.MaxValue()));
                                        }
                                }
                        }

                    // The hex lookup runs even after a header tap, because the header branch does
                    // not return; a header tap that hits no hex therefore clears the selection.
                    Hex Clicked = Map.getHexAtCoordinate(Touch.x, Touch.y);

                    if (Clicked != null) {
                            // The first tap on a hex selects it and moves the red marker sprite
                            // onto it.
                            if (Hex1 == null) {
                                    Hex1 = Clicked;

                                    Hex1Sprite.setRegion(RegionRed);
                                    Hex1Sprite.setPosition(Clicked.getPositionX(), Clicked.getPositionY());
                                } else {
                                    if (Clicked == Hex1) {
                                            // Tapping the selected hex again removes it, unless a neighbour would be left isolated
                                            boolean canRemove = true;
                                            // A neighbour whose Adjacent list has one entry is
                                            // linked only to the clicked hex, so it blocks
                                            // removal; a neighbour with two entries would keep one
                                            // link and does not.
                                            for (Hex hex : Clicked.Adjacent)
                                                if (hex.Adjacent.size() <= 1)
                                                    canRemove = false;
                                            if (canRemove) {
                                                    Map.removeHex(Clicked);
                                                    // The cache holds baked sprite geometry, so it must
                                                    // be rebuilt or the removed hex would still be
                                                    // drawn.
                                                    CacheHexes();

                                                    // Clearing the selection stops the marker being
                                                    // drawn over the now empty spot.
                                                    Hex1 = null;
                                                }
                                        } else {
                                            // Tapping a different hex moves the selection instead
                                            // of removing anything.
                                            Hex1 = Clicked;

                                            Hex1Sprite.setRegion(RegionRed);
                                            Hex1Sprite.setPosition(Clicked.getPositionX(), Clicked.getPositionY());
                                        }
                                }
                        } else
                        Hex1 = null;

                    return false;
                }

                @Override public boolean touchDragged(int x, int y, int pointer)
                { return false; }

                @Override public boolean mouseMoved(int x, int y)
                { return false; }

                @Override public boolean scrolled(int amount)
                { return false; }
            };

        int Width;
        int Height;
        int NumberTextOffset;
        int PointsTextOffset;

        SpriteBatch Batch;
        SpriteCache Cache;
        OrthographicCamera Camera;

        Sprite HeaderBar;
        Sprite FooterBar;

        IntMap<TextureAtlas.AtlasRegion> HexColors;
        Sprite HexSprite;
        Sprite Hex1Sprite;
        Sprite Hex2Sprite;
        Sprite HexSprite3;
        Sprite HexSprite4;

        Sprite Floater;
        Sprite FloaterText;

        TextureAtlas.AtlasRegion RegionRed;
        TextureAtlas.AtlasRegion RegionGreen;
        TextureAtlas.AtlasRegion RegionGreen1;

        HexMap Map;

        Sprite TimerBar;
        Sprite TimerTray;

        Sprite NewOn;
        Sprite NewOff;
        Sprite ShuffleOn;
        Sprite ShuffleOff;
        GameLevel Level;

        public ScreenEdit(Game Game, GameLevel Level)
            {
                super(Game);

                // Leaves the back key to the platform instead of this screen.
                Gdx.input.setCatchBackKey(false);

                Width = Assets.Configuration.getViewPortWidth();
                Height = Assets.Configuration.getViewPortHeight();

                NumberTextOffset = Assets.Configuration.getNumberTextOffset();
                PointsTextOffset = Assets.Configuration.getPointsTextOffset();

                Batch = new SpriteBatch();
                Cache = new SpriteCache();

                // Centring the camera on half the viewport makes world coordinates run from 0 to
                // Width and 0 to Height, matching the sprite positions; Width / 2 is integer
                // division, so 481 gives 240.
                Camera = new OrthographicCamera(Width, Height);
                Camera.position.set(Width / 2, Height / 2, 0);

                HeaderBar = Assets.UserInterface.createSprite("bar-top");
                HeaderBar.setSize(Width, HeaderBar.getHeight());
                // Pins the header to the top edge; the footer keeps the default position at y 0.
                HeaderBar.setPosition(0, Height - HeaderBar.getHeight());

                FooterBar = Assets.UserInterface.createSprite("bar-bot");
                FooterBar.setSize(Width, FooterBar.getHeight());

                // From here on all input goes to this screen's processor.
                Gdx.input.setInputProcessor(Processor);

                HexColors = new IntMap<TextureAtlas.AtlasRegion>();

                // Only point value 50 is given a region; CacheHexes looks up each hex's region in
                // this map by its point value.
                HexColors.put(50, Assets.HexAtlas.findRegion("hex03"));

                HexSprite = Assets.HexAtlas.createSprite("hex09");
                Hex1Sprite = Assets.HexAtlas.createSprite("hex01");
                Hex2Sprite = Assets.HexAtlas.createSprite("hex01");
                HexSprite3 = Assets.HexAtlas.createSprite("hex01");
                HexSprite4 = Assets.HexAtlas.createSprite("hex01");
                Floater = Assets.HexAtlas.createSprite("float");
                FloaterText = Assets.NumAtlas.createSprite("Val100");

                RegionRed = Assets.HexAtlas.findRegion("hex10");
                RegionGreen = Assets.HexAtlas.findRegion("hex18");
                RegionGreen1 = Assets.HexAtlas.findRegion("hex18");

                Hex.reset();

                // A 7 by 7 map, matching the 7 by 7 array SaveMap fills.
                Map = new HexMap(7, 7, Assets.Configuration.getHexSide(), HexMap.StartPosition.INNER, HexOrientation.Wide);

                Hex[][] Hexes = Map.getHexes();

                for (int y = 0; y < Hexes.length; y++) {
                        Hex[] Row = Hexes[y];
                        for (int x = 0; x < Row.length; x++) {
                                Hex HexCurrent = Row[x];
                                if (HexCurrent != null) {
                                        // Layout rows are read bottom-up: map row y uses layout
                                        // row Hexes.length - 1 - y, so with 7 rows map row 0 reads
                                        // layout row 6. A 0 removes the hex; any other entry keeps
                                        // it with a random value from 1 to MaxValue, e.g. 1 to 20
                                        // for MaxValue 20, and nextInt throws if MaxValue is not
                                        // positive. The constructor parameter is used here because
                                        // the field is assigned only at the end.
                                        if (Level.Layout()[Hexes.length - 1 - y][x] == 0)
                                            Map.removeHex(HexCurrent);
                                        else HexCurrent.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
                                    }
                            }
                    }

                TimerBar = new Sprite(HeaderBar);
                // The timer bar sits 4 units below the header's bottom edge and is a quarter of
                // the header's height.
                TimerBar.setPosition(0, HeaderBar.getY() - 4);
                TimerBar.setSize(Assets.Configuration.getViewPortWidth(), HeaderBar.getHeight() * .25f);

                TimerTray = new Sprite(TimerBar);
                // The tray is a dark grey copy of the bar at the same position and size.
                TimerTray.setColor(.25f, .25f, .25f, 1.0f);

                NewOn = Assets.UserInterface.createSprite("btn-new-on");
                NewOff = Assets.UserInterface.createSprite("btn-new-off");
                ShuffleOn = Assets.UserInterface.createSprite("btn-shuffle-on");
                ShuffleOff = Assets.UserInterface.createSprite("btn-shuffle-off");

                // New sits one eighth of its width from the left, and Shuffle follows after New's
                // width plus another eighth; a 64-wide button puts New at 8 and Shuffle at 80.
                NewOn.setPosition(NewOn.getWidth() * .125f, 1);
                NewOff.setPosition(NewOff.getWidth() * .125f, 1);

                ShuffleOn.setPosition(NewOn.getX() + NewOn.getWidth() * 1.125f, 1);
                ShuffleOff.setPosition(NewOff.getX() + NewOff.getWidth() * 1.125f, 1);

                Assets.LargeFont.setColor(1f, 1f, 1f, 1f);
                Assets.SmallFont.setColor(1f, 1f, 1f, 1f);
                Assets.TeenyFont.setColor(1f, 1f, 1f, 1f);

                // Builds the hex cache once the map has its final shape.
                CacheHexes();

                TimeLeft = Level.LevelTime();

                this.Level = Level;
            }

        @Override public void pause()
        {
        }

        @Override public void resume()
        {
        }

        /**
         * Releases the batch and cache created in the constructor.
         */
        @Override public void dispose()
        {
            if (Batch != null)
                Batch.dispose();
            if (Cache != null)
                Cache.dispose();
        }

        @Override public void update(float deltaTime)
        {
        }

        /**
         * Draws in three passes: the background and bars through the batch, then the cached hexes,
         * then the selection marker and header text through the batch again.
         */
        @Override public void render(float deltaTime)
        {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            Camera.update();

            Batch.setProjectionMatrix(Camera.combined);
            Cache.setProjectionMatrix(Camera.combined);

            Batch.begin();
            // Blending is off for the background so it is drawn opaque.
            Batch.disableBlending();
            Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);

            if (HeaderBar != null) HeaderBar.draw(Batch);
            if (FooterBar != null) FooterBar.draw(Batch);

            Batch.enableBlending();
            Batch.end();

            // GL blending is switched on directly for the cached hex pass, which is drawn outside
            // the batch.
            Gdx.gl.glEnable(GL20.GL_BLEND);

            Cache.begin();
            // Cache id 0 is the single cache that CacheHexes builds after clearing.
            Cache.draw(0);
            Cache.end();

            BitmapFont.TextBounds bounds;

            Batch.begin();
            Batch.enableBlending();

            if (Hex1 != null) Hex1Sprite.draw(Batch);

            int X = 0;

            // X is an int, so each += bounds.width truncates the float width.
            X += 6;

            bounds = Assets.TeenyFont.draw(Batch, "Count: ", X, Height - 4);
            X += bounds.width;
            // The count value is drawn 2 units lower than its label.
            bounds = Assets.TeenyFont.draw(Batch, String.valueOf(Level.TargetEquations()), X, Height - 6);
            X += bounds.width;

            // The time field starts at a third of the width, matching the header tap zones.
            X = (int)(Width * .333f);
            bounds = Assets.TeenyFont.draw(Batch, "Time: ", X, Height - 4);
            X += bounds.width;
            bounds = Assets.TeenyFont.draw(Batch, String.valueOf(Level.LevelTime()), X, Height - 4);
            X += bounds.width;

            // Max value is drawn right-aligned, measuring from the right edge
            X = Width - 6;
            // Example with Width 480: a value 20 wide is drawn at 454, then a label 40 wide at
            // 414, so the label ends where the value begins.
            bounds = Assets.TeenyFont.getBounds(String.valueOf(Level.MaxValue()));
            X -= bounds.width;
            bounds = Assets.TeenyFont.draw(Batch, String.valueOf(Level.MaxValue()), X, Height - 4);
            bounds = Assets.TeenyFont.getBounds("Max: ");
            X -= bounds.width;
            bounds = Assets.TeenyFont.draw(Batch, "Max: ", X, Height - 4);

            Batch.disableBlending();
            Batch.end();
        }

        @Override public void resize(int w, int h)
        {
            // Only the viewport size follows the window; the camera position set in the
            // constructor stays as it was.
            Camera.viewportWidth = w;
            Camera.viewportHeight = h;
            Camera.update();
        }

        /**
         * Rebuilds the static cache from scratch: one sprite is reused, set to each hex's region
         * and position, and added to the cache. It has to run again whenever the map's hexes
         * change, as touchUp does after a removal.
         */
        private void CacheHexes()
        {
            Cache.clear();
            Cache.beginCache();
            Hex[][] Hexes = Map.getHexes();
            for (int y = 0; y < Hexes.length; y++) {
                    Hex[] Row = Hexes[y];
                    for (int x = 0; x < Row.length; x++) {
                            Hex HexCurrent = Row[x];
                            if (HexCurrent != null) {
                                    // The region is looked up in HexColors by the hex's point
                                    // value.
                                    HexSprite.setRegion(HexColors.get(HexCurrent.HexState.getLevel().getPointValue()));
                                    HexSprite.setPosition(HexCurrent.getPositionX(), HexCurrent.getPositionY());
                                    Cache.add(HexSprite);
                                }
                        }
                }
            Cache.endCache();
        }

        private void LoadLevel()
        {
            Gdx.input.getTextInput(new Input.TextInputListener()
                {
                    @Override public void input(String text)
                    {
                    }

                    @Override public void canceled()
                    {
                    }
                }, "Save File", "Enter the file name...");
        }

        /**
         * Saves the current map shape through the GameEdit save listener if one is set, otherwise
         * as one appended line of the external maps file. The cast requires Game to be a GameEdit.
         */
        public void SaveMap()
        {
            GameEdit.SaveListener SaveListener = ((GameEdit)Game).getSaveListener();

            if (SaveListener != null) {
                    int[][] Layout = new int[7][7];

                    Hex[][] Hexes = Map.getHexes();
                    // Rows are walked from last to first so the layout matches the bottom-up read
                    // in the constructor: map row 6 becomes Layout[0]. A null slot is stored as 0
                    // and any hex as 1, and the index 6 - y requires the map to have at most 7
                    // rows.
                    int y = Hexes.length - 1;
                    while (y >= 0) {
                            Hex[] Row = Hexes[y];
                            for (int x = 0; x < Row.length; x++)
                                Layout[6 - y][x] = (Hexes[y][x] == null) ? 0 : 1;
                            y--;
                        }

                    Level.Layout(Layout);

                    // The listener receives Level with its layout replaced; count, time and max
                    // are whatever the editor has left in it.
                    SaveListener.onSave(Level);
                }
            else {
                    BufferedWriter out = null;
                    try {
                            // write(true) opens the external file in append mode, so each save
                            // adds one line.
                            out = new BufferedWriter(new OutputStreamWriter(Gdx.files.external("maps").write(true)));
                            // The line is count|time|max| followed by one 0 or 1 per slot, top
                            // layout row first, e.g. 10|60.0|20|0111110 and so on, ending in a
                            // newline.
                            out.write(String.valueOf(Level.TargetEquations()));
                            out.write("|");
                            out.write(String.valueOf(Level.LevelTime()));
                            out.write("|");
                            out.write(String.valueOf(Level.MaxValue()));
                            out.write("|");

                            Hex[][] Hexes = Map.getHexes();
                            int y = Hexes.length - 1;
                            while (y >= 0) {
                                    Hex[] Row = Hexes[y];
                                    for (int x = 0; x < Row.length; x++)
                                        out.write((Hexes[y][x] == null) ? "0" : "1");
                                    y--;
                                }

                            out.write("\n");
                            // Dirty is cleared only once the line is written; saving through the
                            // listener leaves it as it was.
                            Dirty = false;

                        } catch (Exception e) {
                            // Write errors are only printed, and the screen carries on.
                            e.printStackTrace();
                        } finally {
                            // Closing in finally releases the file even when a write fails; an
                            // error while closing is ignored.
                            try {
                                    if (out != null)
                                        out.close();
                                } catch (Exception ignored) { }
                        }
                }
        }
    }
