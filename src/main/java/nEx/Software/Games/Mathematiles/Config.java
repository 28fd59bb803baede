/*
 * Picks one fixed set of layout sizes and asset paths from the device's pixel width and height.
 * Assets.load and Assets.loadEdit pass the Gdx.graphics size to getConfigForResolution and read
 * every size and path from the returned object. Each nested subclass answers the abstract getters
 * with constants, so choosing a class chooses viewport, hex side, text offsets, fonts, atlases and
 * background together. The three larger classes differ from one another only in viewport size and
 * background path.
 */
package nEx.Software.Games.Mathematiles;

public abstract class Config {
	
	/**
	 * The checks are not chained with else, so the last block that matches wins. Width alone picks
	 * the smallest layout, while wider screens also need a matching height. Example: 720x1280
	 * passes width >= 540 and height >= 960, giving Config540x960, while 540x900 gives
	 * Config480x854.
	 */
	public static Config getConfigForResolution(int width, int height) {
		Config configuration = null;
		
		if (width >= 320 && width < 480) {	
			configuration = new Config320x480();
		}
		// A width from 480 to 539 with a height under 800, such as a 480x320 landscape size, sets
		// nothing here and falls through to the default.
		if (width >= 480 && width < 540) {
			if (height >= 800 && height < 854) {
				configuration = new Config480x800();
			}
			if (height >= 854) {
				configuration = new Config480x854();
			}
		}
		// From 540 up the chosen viewport can be smaller than the screen: 600x820 gets the 480x800
		// sizes.
		if (width >= 540) {
			if (height >= 800 && height < 854) {
				configuration = new Config480x800();
			}
			if (height >= 854 && height < 960) {
				configuration = new Config480x854();
			}
			if (height >= 960) {
				configuration = new Config540x960();
			}
		}
		
		//Default
		if (configuration == null) {
			// Reached for widths under 320 and for any width of 480 or more with a height below
			// 800.
			configuration = new Config320x480();
		}
		// Prints the chosen class name to standard output on every call.
		System.out.println(configuration.getClass().getName());
		return configuration;
	}
	
	/**
	 * Assets uses the viewport width and height as the size of the region cut from the background
	 * texture, starting at its origin.
	 */
	public abstract int getViewPortWidth();
	public abstract int getViewPortHeight();
	public abstract int getNumberTextOffset();
	public abstract int getPointsTextOffset();
	/**
	 * 28 for the smallest layout and 42 for every larger one.
	 */
	public abstract int getHexSide();

	public abstract String getHexAssetPath();
	public abstract String getNumAssetPath();
	
	/**
	 * Font paths name the font descriptor, and Assets appends ".png" to the same path to find the
	 * glyph image, so both files must sit side by side.
	 */
	public abstract String getLargeFontAssetPath();
	public abstract String getSmallFontAssetPath();
	public abstract String getTeenyFontAssetPath();
	
	/**
	 * Unlike the atlas paths, the background path is a full file name with extension and is loaded
	 * as a single Texture.
	 */
	public abstract String getBackgroundAssetPath();
	public abstract String getUserInterfaceAssetPath();
	public abstract String getHelpAssetPath();
	
	/**
	 * The smallest layout and also the fallback, paired with the small atlases and the smaller
	 * font files.
	 */
	public static class Config320x480 extends Config {
		@Override
		public int getHexSide() {
			return 28;
		}
		
		@Override
		public int getNumberTextOffset() {
			return 18;
		}
		
		@Override
		public int getPointsTextOffset() {
			return 4;
		}
		
		@Override
		public int getViewPortWidth() {
			return 320;
		}
		
		@Override
		public int getViewPortHeight() {
			return 480;
		}

		@Override
		public String getHexAssetPath() {
			return "data/small/hex";
		}

		@Override
		public String getNumAssetPath() {
			return "data/small/num";
		}

		@Override
		public String getLargeFontAssetPath() {
			return "data/font/cheese32";
		}

		@Override
		public String getSmallFontAssetPath() {
			return "data/font/cheese24";
		}

		@Override
		public String getTeenyFontAssetPath() {
			return "data/font/cheese18";
		}

		@Override
		public String getBackgroundAssetPath() {
			return "data/320/bg.png";
		}

		@Override
		public String getUserInterfaceAssetPath() {
			return "data/small/userinterface";
		}

		@Override
		public String getHelpAssetPath() {
			return "data/small/help";
		}
	}
	
	public static class Config480x800 extends Config {
		@Override
		public int getHexSide() {
			return 42;
		}
		
		@Override
		public int getNumberTextOffset() {
			return 28;
		}
		
		@Override
		public int getPointsTextOffset() {
			return 6;
		}
		
		@Override
		public int getViewPortWidth() {
			return 480;
		}
		
		@Override
		public int getViewPortHeight() {
			return 800;
		}

		@Override
		public String getHexAssetPath() {
			return "data/large/hex";
		}

		@Override
		public String getNumAssetPath() {
			return "data/large/num";
		}

		@Override
		public String getLargeFontAssetPath() {
			return "data/font/cheese48";
		}

		@Override
		public String getSmallFontAssetPath() {
			return "data/font/cheese36";
		}

		@Override
		public String getTeenyFontAssetPath() {
			return "data/font/cheese24";
		}

		@Override
		public String getBackgroundAssetPath() {
			return "data/480/bg.png";
		}

		@Override
		public String getUserInterfaceAssetPath() {
			return "data/large/userinterface";
		}

		@Override
		public String getHelpAssetPath() {
			return "data/large/help";
		}
	}
	
	/**
	 * Matches Config480x800 except for an 854-pixel viewport height, and it shares the same 480
	 * background, so the region cut from that texture is 54 pixels taller.
	 */
	public static class Config480x854 extends Config {
		@Override
		public int getHexSide() {
			return 42;
		}
		
		@Override
		public int getNumberTextOffset() {
			return 28;
		}
		
		@Override
		public int getPointsTextOffset() {
			return 6;
		}
		
		@Override
		public int getViewPortWidth() {
			return 480;
		}
		
		@Override
		public int getViewPortHeight() {
			return 854;
		}

		@Override
		public String getHexAssetPath() {
			return "data/large/hex";
		}

		@Override
		public String getNumAssetPath() {
			return "data/large/num";
		}

		@Override
		public String getLargeFontAssetPath() {
			return "data/font/cheese48";
		}

		@Override
		public String getSmallFontAssetPath() {
			return "data/font/cheese36";
		}

		@Override
		public String getTeenyFontAssetPath() {
			return "data/font/cheese24";
		}

		@Override
		public String getBackgroundAssetPath() {
			return "data/480/bg.png";
		}

		@Override
		public String getUserInterfaceAssetPath() {
			return "data/large/userinterface";
		}

		@Override
		public String getHelpAssetPath() {
			return "data/large/help";
		}
	}
	
	/**
	 * The only class with its own 540 background; apart from the viewport, all other values match
	 * the two 480 classes.
	 */
	public static class Config540x960 extends Config {
		@Override
		public int getHexSide() {
			return 42;
		}
		
		@Override
		public int getNumberTextOffset() {
			return 28;
		}
		
		@Override
		public int getPointsTextOffset() {
			return 6;
		}
		
		@Override
		public int getViewPortWidth() {
			return 540;
		}
		
		@Override
		public int getViewPortHeight() {
			return 960;
		}

		@Override
		public String getHexAssetPath() {
			return "data/large/hex";
		}

		@Override
		public String getNumAssetPath() {
			return "data/large/num";
		}

		@Override
		public String getLargeFontAssetPath() {
			return "data/font/cheese48";
		}

		@Override
		public String getSmallFontAssetPath() {
			return "data/font/cheese36";
		}

		@Override
		public String getTeenyFontAssetPath() {
			return "data/font/cheese24";
		}

		@Override
		public String getBackgroundAssetPath() {
			return "data/540/bg.png";
		}

		@Override
		public String getUserInterfaceAssetPath() {
			return "data/large/userinterface";
		}

		@Override
		public String getHelpAssetPath() {
			return "data/large/help";
		}
	}
}
