/*
 * Runs one timed level of a hex-tile arithmetic puzzle. The player taps a tile and then an
 * adjacent one, and the pair scores when their sum, difference, product or quotient equals the
 * target number shown at top right. The constructor builds a 7 by 7 map from the level layout,
 * fills the tiles with random values and picks the first target; touch events then drive a small
 * selection state (Hex1, Hex2, Valid) that check and confirm read and clear. A scoring pair adds
 * time and points, raises both tiles' levels, rerolls their values, picks a new target and spawns
 * a rising score floater. Tile graphics live in two prebuilt SpriteCache layers that CacheHexes
 * rebuilds after every tile change, while update runs the countdown to the results screen.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import nEx.Software.Games.Mathematiles.Hex.Hex;
import nEx.Software.Games.Mathematiles.Hex.HexMap;
import nEx.Software.Games.Mathematiles.Hex.HexOrientation;
import nEx.Software.Games.Mathematiles.Hex.HexState;

public class ScreenGame extends Screen {
	
	/**
	 * Sprites and lookup tables are built before the board because CacheHexes near the end reads
	 * HexColors, HexVals, Numbers and the map. State is created before New, which writes the first
	 * target into it.
	 */
	public ScreenGame(Game Game, GameLevel Level) {
		super(Game);
		
		// Catching the Back key lets keyUp send it to the menu instead of the platform handling
		// it.
		Gdx.input.setCatchBackKey(true);
		
		Width = Assets.Configuration.getViewPortWidth();
		Height = Assets.Configuration.getViewPortHeight();
		
		NumberTextOffset = Assets.Configuration.getNumberTextOffset();
		PointsTextOffset = Assets.Configuration.getPointsTextOffset();

		Batch = new SpriteBatch();
		Cache = new SpriteCache();
		// The viewport is the real screen size while the centre sits at the middle of the
		// configured viewport, so world coordinates follow the configured Width and Height.
		Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Camera.position.set(Width/2, Height/2, 0);
        
        HeaderBar = Assets.UserInterface.createSprite("bar-bot");
        HeaderBar.setSize(Width, HeaderBar.getHeight());
        // The header spans the full width and sits flush against the top edge; the footer keeps
        // its default position at the bottom.
        HeaderBar.setPosition(0, Height-HeaderBar.getHeight());
        FooterBar = Assets.UserInterface.createSprite("bar-bot");
        FooterBar.setSize(Width, FooterBar.getHeight());

        // Processor is an instance field initializer, which Java runs before this constructor
        // body, so it is already built here.
        Gdx.input.setInputProcessor(Processor);
        
        // Tile colours are keyed by a level's point value, since CacheHexes looks them up with
        // getPointValue. The two branches map the same seven keys to different atlas regions.
        HexColors = new IntMap<TextureAtlas.AtlasRegion>();
        if(Assets.TilesDark) {            
            HexColors.put(50, Assets.HexAtlas.findRegion("hex03"));
            HexColors.put(75, Assets.HexAtlas.findRegion("hex04"));
            HexColors.put(100, Assets.HexAtlas.findRegion("hex05"));
            HexColors.put(150, Assets.HexAtlas.findRegion("hex06"));
            HexColors.put(250, Assets.HexAtlas.findRegion("hex07"));
            HexColors.put(500, Assets.HexAtlas.findRegion("hex08"));
            HexColors.put(750, Assets.HexAtlas.findRegion("hex09"));
        } else {
            HexColors.put(50, Assets.HexAtlas.findRegion("hex09"));
            HexColors.put(75, Assets.HexAtlas.findRegion("hex12"));
            HexColors.put(100, Assets.HexAtlas.findRegion("hex15"));
            HexColors.put(150, Assets.HexAtlas.findRegion("hex20"));
            HexColors.put(250, Assets.HexAtlas.findRegion("hex22"));
            HexColors.put(500, Assets.HexAtlas.findRegion("hex29"));
            HexColors.put(750, Assets.HexAtlas.findRegion("hex32"));
        }
        
        // Value labels keyed by points: the seven tile point values plus every sum of two of them,
        // for example 250 + 500 = 750 or 50 + 75 = 125, which is what a floater shows after a pair
        // scores.
        HexVals = new IntMap<TextureAtlas.AtlasRegion>();
        HexVals.put(50, Assets.NumAtlas.findRegion("Val50"));
        HexVals.put(75, Assets.NumAtlas.findRegion("Val75"));
        HexVals.put(100, Assets.NumAtlas.findRegion("Val100"));
        HexVals.put(125, Assets.NumAtlas.findRegion("Val125"));
        HexVals.put(150, Assets.NumAtlas.findRegion("Val150"));
        HexVals.put(175, Assets.NumAtlas.findRegion("Val175"));
        HexVals.put(200, Assets.NumAtlas.findRegion("Val200"));
        HexVals.put(225, Assets.NumAtlas.findRegion("Val225"));
        HexVals.put(250, Assets.NumAtlas.findRegion("Val250"));
        HexVals.put(300, Assets.NumAtlas.findRegion("Val300"));
        HexVals.put(325, Assets.NumAtlas.findRegion("Val325"));
        HexVals.put(350, Assets.NumAtlas.findRegion("Val350"));
        HexVals.put(400, Assets.NumAtlas.findRegion("Val400"));
        HexVals.put(500, Assets.NumAtlas.findRegion("Val500"));
        HexVals.put(550, Assets.NumAtlas.findRegion("Val550"));
        HexVals.put(575, Assets.NumAtlas.findRegion("Val575"));
        HexVals.put(600, Assets.NumAtlas.findRegion("Val600"));
        HexVals.put(650, Assets.NumAtlas.findRegion("Val650"));
        HexVals.put(750, Assets.NumAtlas.findRegion("Val750"));
        HexVals.put(800, Assets.NumAtlas.findRegion("Val800"));
        HexVals.put(825, Assets.NumAtlas.findRegion("Val825"));
        HexVals.put(850, Assets.NumAtlas.findRegion("Val850"));
        HexVals.put(900, Assets.NumAtlas.findRegion("Val900"));
        HexVals.put(1000, Assets.NumAtlas.findRegion("Val1000"));
        HexVals.put(1250, Assets.NumAtlas.findRegion("Val1250"));
        HexVals.put(1500, Assets.NumAtlas.findRegion("Val1500"));

        HexNums = new IntMap<TextureAtlas.AtlasRegion>();
        
        // Zero-pads single digits so the region names run from Num00 to Num99.
        for(int i = 0; i <= 99; i++) {
            String value = String.valueOf(i);
            if(value.length()==1) { value = "0" + value; }
            HexNums.put(i, Assets.NumAtlas.findRegion("Num" + value));
        }
        
        Floaters = new ArrayList<Floater>();
        Numbers = new ArrayList<Sprite>();
        
        // Numbers is indexed directly by tile value in CacheHexes, so a value must stay between 0
        // and 99. With values drawn as nextInt(MaxValue) + 1, a level's MaxValue may be at most
        // 99.
        for(int i = 0; i <= 99; i++) {
            String value = String.valueOf(i);
            if(value.length()==1) { value = "0" + value; }
            Numbers.add(Assets.NumAtlas.createSprite("Num" + value));
        }

        // One working sprite per role; CacheHexes and render reposition and re-region these
        // instead of creating a sprite per tile.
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
        // The start position is picked by index into the StartPosition constants, so Level.Start()
        // must be a valid ordinal.
        Map = new HexMap(7, 7, Assets.Configuration.getHexSide(), HexMap.StartPosition.values()[Level.Start()], HexOrientation.Wide);
        Hex[][] Hexes = Map.getHexes();
        
        for(int Row = 0; Row < Hexes.length; Row++) {
        	Hex[] Current = Hexes[Row];
        	for(int Col = 0; Col < Current.length; Col++) { 
        		Hex HexCurrent = Current[Col];
        		
        		if(HexCurrent != null) {
        			// Layout rows are stored top to bottom, the map bottom to top
        			if(Level.Layout()[Hexes.length-1-Row][Col] == 0) {
        				// Layout cells holding 0 are removed from the map.
        				Map.removeHex(HexCurrent);
        			} else {
	        			// nextInt excludes its bound, so values run from 1 to MaxValue; MaxValue
	        			// 20 gives 1 through 20.
	        			HexCurrent.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
        			}
        		}
        	}
        }        
        
        
        // The timer bar copies the header sprite and sits just below it at a quarter of its
        // height. TimerTray is a grey full-width copy that stays visible as the bar shrinks.
        TimerBar = new Sprite(HeaderBar);
        TimerBar.setPosition(0, HeaderBar.getY()-HeaderBar.getHeight()*0.25f);
        TimerBar.setSize(Assets.Configuration.getViewPortWidth(), HeaderBar.getHeight()*0.25f);
        TimerTray = new Sprite(TimerBar);
        TimerTray.setColor(0.25f, 0.25f, 0.25f, 1.0f);
        
        NewOn = Assets.UserInterface.createSprite("btn-new-on");
        NewOff = Assets.UserInterface.createSprite("btn-new-off");
        ShuffleOn = Assets.UserInterface.createSprite("btn-shuffle-on");
        ShuffleOff = Assets.UserInterface.createSprite("btn-shuffle-off");
        // Buttons sit one pixel above the bottom. New is inset by an eighth of its width, and
        // Shuffle follows it after an eighth-width gap.
        NewOn.setPosition(NewOn.getWidth()*0.125f, 1);
        NewOff.setPosition(NewOff.getWidth()*0.125f, 1);
        ShuffleOn.setPosition(NewOn.getX() + NewOn.getWidth()*1.125f, 1);
        ShuffleOff.setPosition(NewOff.getX() + NewOff.getWidth()*1.125f, 1);
        
        Assets.LargeFont.setColor(1f, 1f, 1f, 1f);
        Assets.SmallFont.setColor(1f, 1f, 1f, 1f);
        Assets.TeenyFont.setColor(1f, 1f, 1f, 1f);
        
        // Builds the two tile cache layers that render draws as ids 0 and 1.
        CacheHexes();
        
        // TimeLeft starts at the full level time. update counts it down, and bonuses can push it
        // above LevelTime.
        TimeLeft = Level.LevelTime();
        this.Level = Level;
        
        State = new GameState();
        
        New();
	}

    /**
     * Used for tile values and for the target tile and operator in New. As a field initializer it
     * exists before the constructor body uses it.
     */
    Random Random = new Random();
    Sprite Button2, Button3;
    GameLevel Level;
    GameState State;
    float TimeLeft = 0f;
    Sprite TimerBar, TimerTray;
    Sprite Discover;
    Hex Hex1, Hex2;
    Sprite Hex2S;
    List<Sprite> Values;
    /**
     * Set by check as a side effect; touchUp reads it right after to colour the two selected tiles
     * green or red.
     */
    boolean Valid = false;
    /**
     * -1 means no button is held and taps go to tiles; 0 is the New button and 1 is Shuffle, set
     * by touchDown.
     */
    int TrackingButton = -1;
    /**
     * True while the finger is still over the pressed button. render then draws the On sprite, and
     * touchUp acts only when the flag is still true.
     */
    boolean isTouchingNew = false, isTouchingShuffle = false;
    
    InputProcessor Processor = new InputProcessor() {
        // Reused for every unprojection so no vector is allocated per event.
        private Vector3 Touch = new Vector3();
        
        @Override
        public boolean keyTyped(char c) {
            return false;
        }
        
        @Override
        public boolean keyDown(int i) {
            return false;
        }
        
        @Override
        public boolean keyUp(int KeyCode) {
            // Back, delete and backslash return to the menu
            if(KeyCode == Keys.BACK || KeyCode == Keys.DEL || KeyCode == Keys.BACKSLASH) {
                // The current level index is stepped back by one before returning to the menu.
                GameLevel.Current--;
                Game.setScreen(new ScreenMenu(Game));
                return true;
            }
            return false;
        }
        
        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {            
            // Converts screen pixels, with y pointing down, into the world coordinates used by the
            // map and the buttons.
            Camera.unproject(Touch.set(x, y, 0));
            
            // Both New and Shuffle cost 100 points, and Score is a plain int, so it can drop below
            // zero.
            if(TrackingButton == 0 && isTouchingNew) {
                if(Assets.SFXOn) { Assets.Click1.play(0.25f); }
                TrackingButton = -1;
                isTouchingNew = false;
                State.Score -= 100;
                New();
                
            } else if(TrackingButton == 1 && isTouchingShuffle) {
                if(Assets.SFXOn) { Assets.Click1.play(0.25f); }
                TrackingButton = -1;
                isTouchingShuffle = false;
                State.Score -= 100;
                Shuffle();
                
            } else if(TrackingButton < 0) {  
                // Tile taps form a small state machine. With no selection, a tap picks Hex1, and
                // tapping Hex1 again clears both tiles. Tapping the current Hex2 re-checks the
                // pair, and an adjacent tap while Hex2 is empty picks Hex2 and scores at once
                // through confirm.
                Hex Clicked = Map.getHexAtCoordinate(Touch.x, Touch.y);
                
                if(Clicked != null) {
                    if(Hex1 == null) {
                        Hex1 = Clicked;
                        Hex1Sprite.setRegion(RegionRed);
                        Hex1Sprite.setPosition(Clicked.getPositionX(), Clicked.getPositionY());
                        
                        if(Assets.SFXOn) { Assets.DingSingleShort.play(); }
                    } else if (Clicked == Hex1) {
                        Hex1 = null;
                        Hex2 = null;
                        
                        if(Assets.SFXOn) { Assets.Cancel.play(0.5f); }
                        
                    } else if (Clicked == Hex2) {
                        // A selected pair that missed stays selected, and the New button changes
                        // the target without clearing it, so tapping Hex2 again can now match.
                        // This branch then scores the same way confirm does; a miss only plays the
                        // double ding.
                        EquationType Type = check();
                        
                        if(Type !=  EquationType.NONE) {
                            incrementEquations(Type);
                            
                            switch(Type) {
                                case ADDED: TimeLeft += 1f; break;
                                case SUBTRACTED: TimeLeft += 1f; break;
                                case MULTIPLIED: TimeLeft += 2.5f; break;
                                case DIVIDED: TimeLeft += 5f; break;
                                default: break;
                            }
                            
                            // Points come from the levels before incrementLevel runs, so tiles
                            // worth 50 and 75 score 125, and the floater shows 125.
                            int Value = (Hex1.HexState.getLevel().getPointValue() + Hex2.HexState.getLevel().getPointValue());
                            State.Score += Value;
                            
                            Hex1.HexState.incrementLevel();
                            Hex2.HexState.incrementLevel();
                            
                            Hex1.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
                            Hex2.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
                            
                            if(Assets.SFXOn) {
                                if(State.Equations() == Level.TargetEquations()) {
                                    Assets.DingTriple.play();
                                } else {
                                    Assets.DingSingle.play();
                                }
                            }
                            
                            // New runs after the values are rerolled, so the new target is built
                            // from current tile values.
                            New();
                            
                            Floater Item = new Floater();
                            Item.Value = Value;
                            // The floater starts on the second tile, read here before Hex2 is
                            // cleared below.
                            Item.x = Hex2.getPositionX();
                            Item.y = Hex2.getPositionY();
                            Floaters.add(Item);
                            
                            Valid = false;
                            Hex1 = null;
                            Hex2 = null;
                            
                            // Values and levels changed, so the cached tile layers are rebuilt to
                            // show the new numbers and colours.
                            CacheHexes();
                        } else {
                            if(Assets.SFXOn) { Assets.DingDouble.play(); }
                        }
                    } else if (Hex2 == null && Hex1.Adjacent.contains(Clicked)) {
                        Hex2 = Clicked;
                        // Called for its Valid side effect, which picks the highlight colour
                        // before confirm runs.
                        check();
                        
                        Hex1Sprite.setRegion(Valid ? RegionGreen : RegionRed);
                        Hex2Sprite.setRegion(Valid ? RegionGreen : RegionRed);
                        Hex2Sprite.setPosition(Hex2.getPositionX(), Hex2.getPositionY());
                        
                        if(Assets.SFXOn) { Assets.DingSingleShort.play(); }
                        
                        // On a match, confirm clears Hex1 and Hex2, so the green highlight is
                        // never drawn; on a miss, the red pair stays selected.
                        confirm();
                    }
                }
            } else {
                // A press that slid off its button is cancelled, so tiles take taps again.
                TrackingButton = -1;
            }
                    
            return false;
        }
        
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            Camera.unproject(Touch.set(x, y, 0));
            
            // A press on a button starts tracking it; touchDragged and touchUp decide whether it
            // fires.
            if(OverlapTester.pointInRectangle(NewOff.getBoundingRectangle(), Touch.x, Touch.y)) {
                TrackingButton = 0;
                isTouchingNew = true;
            }
            
            if(OverlapTester.pointInRectangle(ShuffleOff.getBoundingRectangle(), Touch.x, Touch.y)) {
                TrackingButton = 1;
                isTouchingShuffle = true;
            }
            
            return false;
        }
        
        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            Camera.unproject(Touch.set(x, y, 0));
            // Only the held button is re-tested, so sliding onto the other button does not switch
            // to it.
            switch(TrackingButton) {
                case 0: isTouchingNew = OverlapTester.pointInRectangle(NewOn.getBoundingRectangle(), Touch.x, Touch.y); break;                    
                case 1: isTouchingShuffle = OverlapTester.pointInRectangle(ShuffleOn.getBoundingRectangle(), Touch.x, Touch.y); break;
            }
            
            return false;
        }
        
        @Override
        public boolean mouseMoved(int x, int y) {
            return false;
        }
        
        @Override
        public boolean scrolled(int amount) {
            return false;
        }
    };
    
    int Width, Height;
    int NumberTextOffset, PointsTextOffset;
        
    SpriteBatch Batch;
    SpriteCache Cache;
    OrthographicCamera Camera;
    Sprite HeaderBar, FooterBar;
    IntMap<TextureAtlas.AtlasRegion> HexColors;
    IntMap<TextureAtlas.AtlasRegion> HexVals;
    IntMap<TextureAtlas.AtlasRegion> HexNums;
    List<Floater> Floaters;
    List<Sprite> Numbers;
    Sprite HexSprite, Hex1Sprite, Hex2Sprite, HexSprite3, HexSprite4;
    Sprite Floater, FloaterText;
    TextureAtlas.AtlasRegion RegionRed, RegionGreen, RegionGreen1;
    HexMap Map;
    Sprite NewOn, NewOff, ShuffleOn, ShuffleOff;

    @Override
    public void update(float Delta) {
        if(Level != null) {
            // Counts down by frame time. At zero, the results screen takes over with the level and
            // the final state.
            TimeLeft -= Delta;
            
            if(TimeLeft <= 0) {
                Game.setScreen(new ScreenResults(Game, Level, State));
            }
            
            // Bar width is the fraction of level time left, capped at full width because bonuses
            // can exceed LevelTime. Example: Width 480, LevelTime 60 and TimeLeft 15 give 120.
            TimerBar.setSize(Math.min(Width, (Width * (TimeLeft/Level.LevelTime()))), TimerBar.getHeight());
            
        }
        
        if(!Floaters.isEmpty()) {
            Iterator<Floater> iterator = Floaters.iterator();
            
            while(iterator.hasNext()) {
                Floater Item = iterator.next();
                
                // Floaters rise one hex height per second. Each is removed on the first update
                // after its TimeToLive reaches zero, so it lives about one second.
                if(Item.TimeToLive > 0f) {
                    Item.y += Map.getHexHeight() * Delta;
                    Item.TimeToLive -= Delta;
                } else {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void render(float Delta) {
        GLCommon GL = Gdx.gl;
        // Layers from back to front: opaque background and bars, tile colours (cache 0), selection
        // highlights, buttons and HUD, tile numbers and point labels (cache 1), then floaters.
        GL.glClearColor(0, 0, 0, 1);
        GL.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        Camera.update();

        Batch.setProjectionMatrix(Camera.combined);
        Cache.setProjectionMatrix(Camera.combined);
        
        Batch.begin();
         
        // Background, timer and bars are drawn with blending off, since they are opaque.
        Batch.disableBlending();
        Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
        
        if(TimerBar != null) {
            TimerTray.draw(Batch);
            // Red rises and green falls as time runs out. Full time is pure green, half time gives
            // equal red and green, and no time left is pure red.
            TimerBar.setColor(1f - (TimeLeft/Level.LevelTime()), (TimeLeft/Level.LevelTime()), 0f, 1f);
            TimerBar.draw(Batch);
        }
        
        if(HeaderBar != null) {
            HeaderBar.draw(Batch);
        }
        
        if(FooterBar != null) {
            FooterBar.draw(Batch);
        }
        
        Batch.enableBlending();
        
        Batch.end();
        
        // Blending is switched on in GL directly before each cache draw, so the hex and label
        // layers blend over what lies beneath.
        GL.glEnable(GL10.GL_BLEND);
        
        Cache.begin();
        Cache.draw(0);
        Cache.end();
        
        Batch.begin();
        Batch.enableBlending();
        
        if(Hex1 != null) {
            Hex1Sprite.draw(Batch);
        }
        
        if(Hex2 != null) {
            Hex2Sprite.draw(Batch);
        }
        
        if(isTouchingNew) {
            NewOn.draw(Batch); 
        } else {
            NewOff.draw(Batch);
        }
        
        if(isTouchingShuffle) {
            ShuffleOn.draw(Batch); 
        } else {
            ShuffleOff.draw(Batch);
        }
        
        int X = 0;
        
        X += 6;
        // X advances by each drawn string's width so the labels sit side by side, with a 6 px left
        // margin and a 12 px gap before Score. The count value sits 2 px lower than its label.
        X += Assets.TeenyFont.draw(Batch, "Count: ", X, Height-4).width;
        X = (int)(X + Assets.TeenyFont.draw(Batch, State.Equations() + "/" + Level.TargetEquations(), X, Height-6).width) + 12;
        X += Assets.TeenyFont.draw(Batch, "Score: ", X, Height-4).width;
        X += Assets.TeenyFont.draw(Batch, String.valueOf(State.Score), X, Height-4).width;
        
        // The target number is right-aligned 6 px from the right edge by subtracting its measured
        // width.
        Assets.LargeFont.draw(Batch, String.valueOf(State.DiscoverNumber), Width-6-Assets.LargeFont.getBounds(String.valueOf(State.DiscoverNumber)).width, Height);
        
        Batch.disableBlending();
        Batch.end();
        
        GL.glEnable(GL10.GL_BLEND);
        Cache.begin();
        Cache.draw(1);
        Cache.end();
           
        if(!Floaters.isEmpty()) {
            Batch.begin();
            Batch.enableBlending();

            for(Floater Item: Floaters) {
                Floater.setPosition(Item.x, Item.y);
                Floater.draw(Batch);
                // The floater's Value is a sum of two point values, which the HexVals table was
                // built to cover.
                FloaterText.setRegion(HexVals.get(Item.Value));
                // The label sits above the floater graphic by the same offset used for tile point
                // labels.
                FloaterText.setPosition(Item.x, Item.y + Assets.Configuration.getPointsTextOffset());
                FloaterText.draw(Batch);
            }

            Batch.disableBlending();
            Batch.end();
        }
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void dispose() {
        // Releases the batch and cache this screen created; atlases, fonts and sounds in Assets
        // are not touched here.
        if(Batch != null) { Batch.dispose(); }
        if(Cache != null) { Cache.dispose(); }
    }
    
    private void LoadLevel() {
        
    }
    
    private void New() {
        // Picks random cells of the 7 by 7 grid until one holds a tile, so the map needs at least
        // one tile or the loop does not end.
        int x = Random.nextInt(7);
        int y = Random.nextInt(7);
        
        Hex[][] Hexes = Map.getHexes();
        Hex h = Hexes[x][y];
        
        while(h == null) {
            x = Random.nextInt(7);
            y = Random.nextInt(7);
            h = Hexes[x][y];
        }
        
        // 0 makes the target the tile's value plus a random neighbour's value; 1 makes it their
        // absolute difference, with 0 raised to 1. Example: 3 and 8 give 5, and 7 and 7 give 1.
        // The chosen tile needs at least one neighbour for nextInt.
        int Operator = Random.nextInt(2);
        
        switch(Operator) {
            case 0: State.DiscoverNumber = h.HexState.getValue() + h.Adjacent.get(Random.nextInt(h.Adjacent.size())).HexState.getValue(); break;
            case 1: State.DiscoverNumber = h.HexState.getValue() - h.Adjacent.get(Random.nextInt(h.Adjacent.size())).HexState.getValue();
                if(State.DiscoverNumber == 0) { State.DiscoverNumber = 1; }
                if(State.DiscoverNumber < 0) { State.DiscoverNumber = -State.DiscoverNumber; } break;
        }
    }
    
    private void Shuffle() {
        // Selection is cleared because the states under the selected positions are about to
        // change.
        Hex1 = null;
        Hex2 = null;
        
        // Only the HexState objects move; positions and adjacency stay, so each value travels with
        // its level.
        ArrayList<HexState> tiles = new ArrayList<HexState>();
        Hex[][] Hexes = Map.getHexes();
        
        for(int Row = 0; Row < Hexes.length; Row++) {
            Hex[] Current = Hexes[Row];
            for(int Col = 0; Col < Current.length; Col++) { 
                Hex HexCurrent = Current[Col];
                if(HexCurrent != null)
                    tiles.add(HexCurrent.HexState);
            }
        }
        
        Collections.shuffle(tiles);
        
        for(int Row = 0; Row < Hexes.length; Row++) {
            Hex[] Current = Hexes[Row];
            for(int Col = 0; Col < Current.length; Col++) { 
                Hex HexCurrent = Current[Col];
                if(HexCurrent != null) {
                    // Pops from the end of the shuffled list. Both loops visit the same non-null
                    // cells, so the list empties exactly.
                    HexCurrent.HexState = tiles.remove(tiles.size()-1);
                }
            }
        }
        
        CacheHexes();
    }
    
    /**
     * Holds the current target, the score and a counter per equation type; ScreenResults receives
     * this object when time runs out.
     */
    public class GameState {
        public int DiscoverNumber;
        public int EquationsAdded;
        public int EquationsSubtracted;
        public int EquationsMultiplied;
        public int EquationsDivided;
        
        public int HighScore;
        public int Score;
        
        /**
         * Compared with TargetEquations only for equality, so the triple ding plays just for the
         * equation that reaches the target.
         */
        public int Equations() {
            return (EquationsAdded + EquationsSubtracted + EquationsMultiplied + EquationsDivided);
        }
    }
    
    public enum EquationType { NONE, ADDED, SUBTRACTED, MULTIPLIED, DIVIDED }
    
    /**
     * Tests addition, subtraction, multiplication, then division, and returns the first match, so
     * 2 and 2 with target 4 counts as ADDED, not MULTIPLIED. Division needs exact divisibility in
     * either direction: 12 and 3 match target 4. It also sets Valid, returning NONE with Valid
     * false when either tile is unselected.
     */
    public EquationType check() {
        EquationType result = EquationType.NONE;
        
        Valid = false;
        
        if(Hex1 != null && Hex2 != null) {
            int Value1 = Hex1.HexState.getValue();
            int Value2 = Hex2.HexState.getValue();
            int Target = State.DiscoverNumber;


            if(Math.max(Value1, Value2) + Math.min(Value1, Value2) == Target) {
                Valid = true; result = EquationType.ADDED;
            } else if(Math.max(Value1, Value2) - Math.min(Value1, Value2) == Target) {
                Valid = true; result = EquationType.SUBTRACTED;
            } else if( Value1 * Value2 == Target) {
                Valid = true; result = EquationType.MULTIPLIED;
            } else if((Value1 % Value2 == 0 && Value1 / Value2 == Target) || (Value2 % Value1 == 0 && Value2 / Value1 == Target)) {
                Valid = true; result = EquationType.DIVIDED;
            } 

            return result;
        } else {
            Valid = false; return EquationType.NONE;
        }
    }
    
    /**
     * Scores the current pair only when check matches. It adds 1 s for addition or subtraction,
     * 2.5 s for multiplication and 5 s for division, plus both tiles' point values. It then raises
     * their levels, rerolls their values, picks a new target, spawns a floater at Hex2 and
     * rebuilds the caches. A miss changes nothing.
     */
    public void confirm() {
        EquationType Type = check();
        
        if(Type !=  EquationType.NONE) {
            
            incrementEquations(Type);
            
            switch(Type) {
                case ADDED: TimeLeft += 1f; break;
                case SUBTRACTED: TimeLeft += 1f; break;
                case MULTIPLIED: TimeLeft += 2.5f; break;
                case DIVIDED: TimeLeft += 5f; break;
                default: break;
            }
            
            int Value = (Hex1.HexState.getLevel().getPointValue() + Hex2.HexState.getLevel().getPointValue());
            State.Score += Value;
            
            Hex1.HexState.incrementLevel();
            Hex2.HexState.incrementLevel();
            
            Hex1.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
            Hex2.HexState.setValue(Random.nextInt(Level.MaxValue()) + 1);
            
            if(Assets.SFXOn) {
                if(State.Equations() == Level.TargetEquations()) {
                    Assets.DingTriple.play();
                } else {
                    Assets.DingSingle.play();
                }
            }
            
            New();
            
            Floater Item = new Floater();
            Item.Value = Value;
            Item.x = Hex2.getPositionX();
            Item.y = Hex2.getPositionY();
            Floaters.add(Item);
            
            Valid = false;
            Hex1 = null;
            Hex2 = null;
            
            CacheHexes();
        }
    }
    
    /**
     * NONE falls to the default case and counts nothing.
     */
    public void incrementEquations(EquationType Type) {
        switch(Type) {
            case ADDED: incrementEquationsAdded(); break;
            case SUBTRACTED: incrementEquationsSubtracted(); break;
            case MULTIPLIED: incrementEquationsMultiplied(); break;
            case DIVIDED: incrementEquationsDivided(); break;
            default: break;
        }
    }
    
    /**
     * A rising score label: Value is the point total shown, x and y its world position, and
     * TimeToLive the seconds left.
     */
    public class Floater {
        public int Value;
        public float x;
        public float y;
        public float TimeToLive = 1f;
    }
    
    public void incrementEquationsAdded() { State.EquationsAdded += 1; }
    public void incrementEquationsSubtracted() { State.EquationsSubtracted += 1; }
    public void incrementEquationsMultiplied() { State.EquationsMultiplied += 1; }
    public void incrementEquationsDivided() { State.EquationsDivided += 1; }

    /**
     * Builds two caches in order after clear, so they get the ids 0 and 1 that render draws. The
     * first holds the tile colour hexes, the second each tile's value number and point label.
     * SpriteCache.add copies the sprite's current vertices, so one working sprite can be
     * repositioned and added for every tile.
     */
    private void CacheHexes() {
        Cache.clear();
        Cache.beginCache();
        
        Hex[][] Hexes = Map.getHexes();
        
        for(int Row = 0; Row < Hexes.length; Row++) {
            Hex[] Current = Hexes[Row];
            for(int Col = 0; Col < Current.length; Col++) { 
                Hex HexCurrent = Current[Col];
                if(HexCurrent != null) {
                    // The colour comes from the tile level's point value, which must be a
                    // HexColors key.
                    HexSprite.setRegion(HexColors.get(HexCurrent.HexState.getLevel().getPointValue()));
                    HexSprite.setPosition(HexCurrent.getPositionX(), HexCurrent.getPositionY());
                    Cache.add(HexSprite);
                }
            }
        }
        
        Cache.endCache();
        Cache.beginCache();
        
        // Created on the 50 label only to have a sprite; its region is replaced for each tile.
        Sprite Value = new Sprite(HexVals.get(50));
        
        for(int Row = 0; Row < Hexes.length; Row++) {
            Hex[] Current = Hexes[Row];
            for(int Col = 0; Col < Current.length; Col++) {
                Hex HexCurrent = Current[Col];
                
                if(HexCurrent != null) {
                    // The tile value indexes Numbers directly, so it must be from 0 to 99.
                    Sprite NumberSprite = Numbers.get(HexCurrent.HexState.getValue());

                    NumberSprite.setPosition(HexCurrent.getPositionX(), HexCurrent.getPositionY() + NumberTextOffset);
                    Cache.add(NumberSprite);
                    
                    Value.setRegion(HexVals.get(HexCurrent.HexState.getLevel().getPointValue()));
                    Value.setPosition(HexCurrent.getPositionX(), HexCurrent.getPositionY() + PointsTextOffset);
                    Cache.add(Value);
                }
            }
        }
        
        Cache.endCache();
    }

    @Override
    public void resize(int ResizeWidth, int ResizeHeight) {
        // Matches the viewport to the new pixel size, while the camera keeps its configured world
        // centre.
        Camera.viewportWidth = ResizeWidth;
        Camera.viewportHeight = ResizeHeight;
        Camera.update();
    }

    public void test() {
        new Pixmap(Assets.Background.getWidth(), Assets.Background.getHeight(), null);
    }
}
