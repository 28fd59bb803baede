package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Static holder for all textures, fonts, sounds and option flags. Fields stay null until load() or
 * loadEdit() runs.
 */
public class Assets {
	/** The texture atlas for the user interface */
	public static TextureAtlas UserInterface;
	/** The texture atlas for the hexagonal tiles */
	public static TextureAtlas HexAtlas;
	/** The texture atlas for the numbers on the users tiles */
	public static TextureAtlas NumAtlas;
	/** The background image for the game */
	public static Texture Background;
	/** The background image for the game (in a TextureRegion) */
	public static TextureRegion BackgroundRegion;
	/** The texture atlas for the help screen */
	public static TextureAtlas HelpAtlas;
	/** The large game font */
	public static BitmapFont LargeFont;
	/** The small game font */
	public static BitmapFont SmallFont;
	/** The smallest game font */
	public static BitmapFont TeenyFont;
	/** Played for an equation found */
	public static Sound DingSingle;
	/** Played for the equation that meets the level's target */
	public static Sound DingTriple;
	/** Played when a tile is picked */
	public static Sound DingSingleShort;
	/** Played when a picked pair that makes no equation is tapped again */
	public static Sound DingDouble;
	
	//Tracks settings from preferences.
	public static boolean SFXOn;
	public static boolean MusicOn;
	public static boolean TilesDark;

	/** The first music track */
	public static Music Music1;

	public static Sound Click1;
	public static Sound Cancel;
	
	//The configuration of sizes for the views
	public static Config Configuration;
	
	/**
	 * Load all the assets. These must be unloaded again.
	 * 
	 * @see unload()
	 */
	public static void load() {
		// The resolution must already be known, so this runs only after the graphics backend is
		// up, as in Game.create().
		Configuration = Config.getConfigForResolution(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		UserInterface = new TextureAtlas(Gdx.files.internal(Configuration.getUserInterfaceAssetPath()));

		Background = loadTexture(Configuration.getBackgroundAssetPath());
		// Clamped across and repeated down, so a viewport taller than the image tiles the
		// background vertically.
		Background.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.Repeat);
		// The region has the viewport's size, not the texture's. For example, 320x480 under
		// Config320x480.
		BackgroundRegion = new TextureRegion(Background, 0, 0, Configuration.getViewPortWidth(), Configuration.getViewPortHeight());

		HexAtlas = new TextureAtlas(Gdx.files.internal(Configuration.getHexAssetPath()));		
		NumAtlas = new TextureAtlas(Gdx.files.internal(Configuration.getNumAssetPath()));

		// Each font takes its .fnt path plus ".png" for its page, e.g. "data/font/cheese32" and
		// "data/font/cheese32.png".
		LargeFont = new BitmapFont(
				Gdx.files.internal(Configuration.getLargeFontAssetPath()),
				Gdx.files.internal(Configuration.getLargeFontAssetPath()+".png"),
				false);
		SmallFont = new BitmapFont(
				Gdx.files.internal(Configuration.getSmallFontAssetPath()),
				Gdx.files.internal(Configuration.getSmallFontAssetPath()+".png"),
				false);
		TeenyFont = new BitmapFont(
				Gdx.files.internal(Configuration.getTeenyFontAssetPath()),
				Gdx.files.internal(Configuration.getTeenyFontAssetPath()+".png"),
				false);

		DingSingle = Gdx.audio.newSound(Gdx.files.internal("data/sound/ding_single.ogg"));
		DingTriple = Gdx.audio.newSound(Gdx.files.internal("data/sound/ding_triple.ogg"));
		DingSingleShort = Gdx.audio.newSound(Gdx.files.internal("data/sound/ding_single_short.ogg"));
		DingDouble = Gdx.audio.newSound(Gdx.files.internal("data/sound/ding_double.ogg"));		

		Click1 = Gdx.audio.newSound(Gdx.files.internal("data/sound/click.mp3"));
		Cancel = Gdx.audio.newSound(Gdx.files.internal("data/sound/cancel.ogg"));
		
		Preferences Options = Gdx.app.getPreferences("options");
		// All options default to false when unset, so sound effects and music are off on a fresh
		// install.
		SFXOn = Options.getBoolean("sfx", false);
		MusicOn = Options.getBoolean("music", false);
		TilesDark = Options.getBoolean("tilesdark", false);
		GameLevel.loadFromFile();
	}

	/**
	 * Load the graphics and fonts needed by the editor. These must be unloaded again.
	 * 
	 * @see unload()
	 */
	public static void loadEdit() {
		// The editor version loads only graphics, fonts and levels. It loads no sounds, sets no
		// background wrap and reads no options, so those fields keep their earlier values.
		Configuration = Config.getConfigForResolution(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		UserInterface = new TextureAtlas(Gdx.files.internal(Configuration.getUserInterfaceAssetPath()));

		Background = loadTexture(Configuration.getBackgroundAssetPath());
		BackgroundRegion = new TextureRegion(Background, 0, 0, Configuration.getViewPortWidth(), Configuration.getViewPortHeight());

		HexAtlas = new TextureAtlas(Gdx.files.internal(Configuration.getHexAssetPath()));		
		NumAtlas = new TextureAtlas(Gdx.files.internal(Configuration.getNumAssetPath()));

		LargeFont = new BitmapFont(
				Gdx.files.internal(Configuration.getLargeFontAssetPath()),
				Gdx.files.internal(Configuration.getLargeFontAssetPath()+".png"),
				false);
		SmallFont = new BitmapFont(
				Gdx.files.internal(Configuration.getSmallFontAssetPath()),
				Gdx.files.internal(Configuration.getSmallFontAssetPath()+".png"),
				false);
		TeenyFont = new BitmapFont(
				Gdx.files.internal(Configuration.getTeenyFontAssetPath()),
				Gdx.files.internal(Configuration.getTeenyFontAssetPath()+".png"),
				false);
		GameLevel.loadFromFile();
	}
	
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Dispose of all the assets
	 */
	public static void unload() {
		// Every field is null-checked because loadEdit() leaves the sounds unset and neither load
		// method sets HelpAtlas.
		if (UserInterface != null)
			UserInterface.dispose();
		if (HexAtlas != null)
			HexAtlas.dispose();
		if (NumAtlas != null)
			NumAtlas.dispose();
		if (HelpAtlas != null)
			HelpAtlas.dispose();
		if (Background != null)
			Background.dispose();
		if (LargeFont != null)
			LargeFont.dispose();
		if (SmallFont != null)
			SmallFont.dispose();
		if (TeenyFont != null)
			TeenyFont.dispose();
		if (DingSingle != null) 
			DingSingle.dispose();
		if (DingTriple != null) 
			DingTriple.dispose();
		if (DingSingleShort != null) 
			DingSingleShort.dispose();
		if (DingDouble != null) 
			DingDouble.dispose();
		if (Click1 != null) 
			Click1.dispose();
		if (Cancel != null) 
			Cancel.dispose();
	}

}
