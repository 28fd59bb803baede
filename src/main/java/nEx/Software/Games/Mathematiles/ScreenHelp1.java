/*
 * A paged instructions screen that walks through six fixed help texts, with a picture from the
 * help atlas on pages 1 to 5. The constructor lays out sprites, tap areas and the title from the
 * configured viewport size and the ad strip height, then calls NextPage once to build page 1.
 * After that, taps released on the left or right footer area call PrevPage or NextPage, which
 * change Page and rewrite the cached footer labels, body text and image region. Stepping back from
 * page 1, forward from page 6, or pressing a back key switches to the menu screen. render only
 * draws what these methods have already prepared.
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
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class ScreenHelp1 extends Screen
{
	/**
	 * Body texts for pages 1 to 6, shown in the fill panel; the "\n\n" leaves a blank line between
	 * the heading and the paragraph.
	 */
	static final String Page1 = "Objective: \n\n Find pairs of touching tiles which, when combined through adding, subtracting, multiplying or dividing, equal the target number.";
	static final String Page2 = "How to play:  \n\n Each level has a minimum number of equations which must be found within the time limit. Try to get the highest score by forming the most equations.";
	static final String Page3 = "Forming an equation: \n\n Tap the first tile to select it.";
	static final String Page4 = "Forming an equation: \n\n Tap the second tile to select it.";
	static final String Page5 = "Forming an equation: \n\n If the equation is valid, it will be counted and you will be given a new target number.";
	static final String Page6 = "Extras:  \n\n You can use the buttons at the bottom to get a new target number (left button), or shuffle the board (right button). Be careful though, using these buttons will lower your score.";
	
	/**
	 * Layout size in viewport units from the configuration, not screen pixels; every position and
	 * size below is computed from these two values.
	 */
	int Width; 
	int Height;
	
	/**
	 * Page is 0 only until the constructor's NextPage call, then 1 to 6 while a page is shown, and
	 * 7 once NextPage leaves for the menu.
	 */
	int Page = 0;
	
	SpriteBatch Batch;
	OrthographicCamera Camera;
	
	Sprite HeaderBar;
	Sprite FooterBar;
	Sprite Fill;
	
	/**
	 * Tap areas over the left and right 27.5% of the footer bar; they never overlap, so a single
	 * tap can turn at most one page.
	 */
	Rectangle HotSpotPrevScreen;
	Rectangle HotSpotNextScreen;
	
	/**
	 * Each cache stores its laid-out glyphs, so text is measured and positioned only when a page
	 * changes, not on every frame.
	 */
	BitmapFontCache TitleFontCache;
	BitmapFontCache ContentFontCache;
	BitmapFontCache PrevScreenFontCache;
	BitmapFontCache NextScreenFontCache;
	
	/**
	 * Both sprites start from "Help1" at the same spot, and only HelpImage2 gets its region
	 * replaced per page, so it is drawn on top of HelpImage.
	 */
	Sprite HelpImage;
	Sprite HelpImage2;
	
	InputProcessor Processor = new InputProcessor()
    {
                // Reused for every touch so no vector is allocated per event; unproject overwrites
                // it in place.
                private Vector3 Touch = new Vector3();

                public boolean scrolled (int amount) { return false; }
                public boolean keyUp (int keycode)
                {
                	// Back, delete and backslash return to the menu
                	if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.BACKSLASH)
                	{
                		Game.setScreen(new ScreenMenu(Game));
                		// Returning true marks the key as handled after the screen switch.
                		return true;                		
                	}
                	
                	return false;
                }
                public boolean keyDown (int keycode) { return false; }

                public boolean keyTyped (char character)
                {
                    return false;
                }

                // Pages turn on release, not on press; the method returns false whether or not a
                // tap area was hit.
                public boolean touchUp (int x, int y, int pointer, int button)
                {     
                	// Converts window pixels, whose y grows downward, into camera coordinates,
                	// whose y grows upward, so the tap can be compared with rectangles built in
                	// viewport units.
                	Camera.unproject(Touch.set(x, y, 0));

                    /*************************************************/
                    /** Check for a screen change                    */
                    /*************************************************/
                    if (OverlapTester.pointInRectangle (HotSpotPrevScreen, Touch.x, Touch.y))
                	{
                		if (Assets.SFXOn) { Assets.Click1.play(0.25f); }
                		PrevPage();
                	}
                    if (OverlapTester.pointInRectangle (HotSpotNextScreen, Touch.x, Touch.y))
                	{
                		if (Assets.SFXOn) { Assets.Click1.play(0.25f); }
                		NextPage();
                	}
                    return false;
                }
                public boolean touchDown (int x, int y, int pointer, int button) { return false; }
                public boolean mouseMoved (int x, int y) { return false; }
                public boolean touchDragged (int x, int y, int pointer) { return false; }
    };

	public ScreenHelp1(Game game) 
	{
		
		super(game);
		
		// Without this, the Android back key would close the application instead of reaching
		// keyUp.
		Gdx.input.setCatchBackKey(true);
		// Replaces whatever input processor the previous screen had installed.
		Gdx.input.setInputProcessor(Processor);
		
        Width = Assets.Configuration.getViewPortWidth();
        Height = Assets.Configuration.getViewPortHeight();
        
        Batch = new SpriteBatch();
        
        // The camera's view covers the real window size but is centred on the middle of the
        // virtual layout, e.g. Width 480 and Height 800 give a centre of (240, 400); integer
        // division truncates odd sizes, so 481 also gives 240.
        Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Camera.position.set(Width/2, Height/2, 0);
        
        HeaderBar = Assets.UserInterface.createSprite("bar-top");
        HeaderBar.setSize(Width, HeaderBar.getHeight());
        HeaderBar.setPosition(0, Height-HeaderBar.getHeight());
        
        FooterBar = Assets.UserInterface.createSprite("bar-bot");
        FooterBar.setSize(Width, FooterBar.getHeight());
        // The footer sits directly above the ad strip, so AdHeight 0 puts it at the bottom edge.
        FooterBar.setPosition(0, game.AdHeight);
        
        Fill = Assets.UserInterface.createSprite("fill");
        // The panel is inset by a quarter of the footer height at the sides. With footer 64,
        // header 64, AdHeight 50 and Height 800: x = 16, y = 50 + 80 = 130, width = Width - 32,
        // height = 800 - 50 - 80 - 80 = 590.
        Fill.setPosition(FooterBar.getHeight()*0.25f, game.AdHeight+FooterBar.getHeight()*1.25f);
        Fill.setSize(Width-FooterBar.getHeight()*0.5f, Height-game.AdHeight-HeaderBar.getHeight()*1.25f-FooterBar.getHeight()*1.25f);

        // The atlas is held in the shared Assets, so it loads once and later help screens reuse
        // it; dispose here does not release it.
        if (Assets.HelpAtlas == null)
        {
        	Assets.HelpAtlas = new TextureAtlas(Gdx.files.internal(Assets.Configuration.getHelpAssetPath()));
        }
        
        // Both tap areas take the footer's full height; the left one begins at x 0 and the right
        // one at 72.5% of Width.
        HotSpotPrevScreen = new Rectangle(0, FooterBar.getY(), Width*0.275f, FooterBar.getHeight());
        HotSpotNextScreen = new Rectangle(Width*0.725f, FooterBar.getY(), Width*0.275f, FooterBar.getHeight());
        
        TitleFontCache = new BitmapFontCache(Assets.LargeFont);
        ContentFontCache = new BitmapFontCache(Assets.TeenyFont);
        PrevScreenFontCache = new BitmapFontCache(Assets.LargeFont);
        NextScreenFontCache = new BitmapFontCache(Assets.LargeFont);

		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("Instructions");
		// x = (Width - text width) / 2 centres the title horizontally; y starts from Height and
		// adds an offset built from the header height and the font metrics.
		TitleFontCache.setText("Instructions", (Width-bounds.width)/2, Height+Assets.LargeFont.getAscent()*2.0f+(HeaderBar.getHeight()-bounds.height)/2.0f);
		
		HelpImage = Assets.HelpAtlas.createSprite("Help1");
		HelpImage2 = Assets.HelpAtlas.createSprite("Help1");
		// The image is centred horizontally in the panel, and its bottom edge sits a quarter of
		// the footer height above the panel's bottom. The x offset uses the Help1 width, because
		// the position is never recomputed when the region changes.
		HelpImage.setPosition(Fill.getX()+(Fill.getWidth()-HelpImage.getWidth())*0.5f, Fill.getY()+FooterBar.getHeight()*0.25f);
		HelpImage2.setPosition(Fill.getX()+(Fill.getWidth()-HelpImage2.getWidth())*0.5f, Fill.getY()+FooterBar.getHeight()*0.25f);
        
		// This must run last, because NextPage uses the font caches, Fill, FooterBar and
		// HelpImage2 created above; with Page at 0 it sets up page 1.
		NextPage();
	}

	public void pause() 
	{

	}

	public void resume() 
	{
		
	}

	public void dispose() 
	{
		// Only the batch is owned by this screen; fonts, atlas and sprites come from Assets and
		// are left alone.
		if (Batch != null) { Batch.dispose(); }
	}

	public void update(float Delta) 
	{

	}

	public void render(float Delta) 
	{
        GLCommon gl = Gdx.gl;
        gl.glClearColor(0, 0, 0, 1);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        
        Camera.update();
        Batch.setProjectionMatrix(Camera.combined);
        
		Batch.begin();
		// The full-screen background and the bars are drawn without blending; it is switched back
		// on before the panel, text and images, whose alpha must take effect. This includes the
		// images made fully transparent on page 6.
		Batch.disableBlending();
		Batch.draw(Assets.BackgroundRegion, 0, 0, Width, Height);
		HeaderBar.draw(Batch);
		FooterBar.draw(Batch);
		Batch.enableBlending();
		Fill.draw(Batch);
		TitleFontCache.draw(Batch);
		ContentFontCache.draw(Batch);
		PrevScreenFontCache.draw(Batch);
		NextScreenFontCache.draw(Batch);
		HelpImage.draw(Batch);
		HelpImage2.draw(Batch);
		Batch.end();
	}

	
    /**
     * Only the camera's view size follows the window; the layout computed in the constructor is
     * kept as it is.
     */
    public void resize(int w, int h) 
    {
        Camera.viewportWidth = w;
        Camera.viewportHeight = h;
        Camera.update();
    }
    
    /**
     * From page 1 this goes to the menu, and from pages 2 to 6 it decrements Page and rebuilds
     * that page. With Page at 0 or 7 no case matches and nothing happens.
     */
    public void PrevPage()
    {
    	switch (Page)
    	{
    		case 1:
    		{
    			Game.setScreen(new ScreenMenu(Game));
    			break;
    		}
    		case 2:
    		{
    			Page--;
        		// Back on page 1, the left label becomes "Menu", right-aligned at 30% of Width: x
        		// = 0.3 * Width - text width. The y value starts at the footer's y and adds the
        		// footer height, font ascent and text height offsets.
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("Menu");
        		PrevScreenFontCache.setText("Menu", Width*0.3f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page1, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		// The region name uses the already decremented Page, so going back from page 2
        		// loads "Help1".
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		// Both colours are set to opaque white, the same as in the forward cases, so the
        		// image always looks the same on a given page.
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 3:
    		{
    			Page--;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		// On pages 2 to 5, "<<" is right-aligned at 20% of Width. With Width 480 and a
        		// text width of 40, it starts at x = 96 - 40 = 56.
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		// ">>" is left-aligned at 80% of Width, inside the right tap area, which starts at
        		// 72.5%.
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page2, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 4:
    		{
    			Page--;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page3, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 5:
    		{
    			Page--;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page4, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 6:
    		{
    			Page--;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page5, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		// Coming back from page 6 also has to undo the zero alpha set there; without this,
        		// page 5's image would stay invisible.
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    	}
    }
    
    /**
     * Cases 0 to 5 increment Page and build the page just reached, and case 6 leaves for the menu.
     * Any other value, such as 7, does nothing.
     */
    public void NextPage()
    {
    	switch (Page)
    	{
    		case 0:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("Menu");
        		PrevScreenFontCache.setText("Menu", Width*0.3f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		// The body text is wrapped to the panel width minus twice the panel's x inset. It
        		// starts at twice that inset from the left edge and is anchored at the panel's top
        		// edge.
        		ContentFontCache.setWrappedText(Page1, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		// Page is already 1 here, so this looks up "Help1". Colours are not reset in this
        		// case because the sprites still have the colour they were created with.
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
    			break;
    		}
    		case 1:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page2, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 2:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page3, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 3:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page4, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 4:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds(">>");
        		NextScreenFontCache.setText(">>", Width*0.8f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page5, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		HelpImage2.setRegion(Assets.HelpAtlas.findRegion("Help"+Page));
        		HelpImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        		HelpImage2.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    			break;
    		}
    		case 5:
    		{
    			Page++;
        		BitmapFont.TextBounds bounds = Assets.LargeFont.getBounds("<<");
        		PrevScreenFontCache.setText("<<", Width*0.2f-bounds.width, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		bounds = Assets.LargeFont.getBounds("Menu");
        		// On the last page the right label becomes "Menu", left-aligned at 70% of Width,
        		// because the next forward tap leaves the screen.
        		NextScreenFontCache.setText("Menu", Width*0.7f, FooterBar.getY()+(FooterBar.getHeight()+Assets.LargeFont.getAscent()*2.0f)+(FooterBar.getHeight()-bounds.height)/2.0f);
        		ContentFontCache.setWrappedText(Page6, Fill.getX()*2, Fill.getY()+Fill.getHeight(), Fill.getWidth()-Fill.getX()*2);
        		// Zero alpha hides both images on page 6 without removing them, so the page stays
        		// text-only. PrevPage case 6 restores them.
        		HelpImage.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        		HelpImage2.setColor(0.0f, 0.0f, 0.0f, 0.0f);
    			break;
    		}
    		case 6:
    		{
    			Page++;
    			// Page is set to 7 before the switch, so any later PrevPage or NextPage call on
    			// this instance matches no case.
    			Game.setScreen(new ScreenMenu(Game));
    			break;
    		}
    	}
    }
}
