/*
 * Runs the main menu: it draws a logo, four buttons (play, scores, options, instructions) and a
 * small "?" link, and switches to the matching screen when one is chosen. An anonymous input
 * processor, installed by the constructor, shares selection state with render: TrackingButton
 * holds the chosen button index and four flags say which button shows its "on" sprite. With touch,
 * touchDown picks the button under the finger, touchDragged keeps it lit only while the finger
 * stays on it, and touchUp opens its screen. With a d-pad, up and down move the selection and
 * centre or space opens it. Touch points are converted from hardware pixels to viewport
 * coordinates through the camera before any hit test.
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

public class ScreenMenu extends Screen
{
  // Used to convert hardware screen space to camera world space
  Vector3 Touch = new Vector3();

  /**
   * Viewport size from the configuration; all layout, the background and the camera centre use
   * these values, not the hardware size.
   */
  int Width;
  int Height;
  SpriteBatch Batch;
  OrthographicCamera Camera;

  Sprite Logo;
  Sprite PlayOn;
  Sprite PlayOff;
  Sprite ScoresOn;
  Sprite ScoresOff;
  Sprite OptionsOn;
  Sprite OptionsOff;
  Sprite InstructionsOn;
  Sprite InstructionsOff;
  Sprite Options;
  Sprite Scores;
  Sprite Play;
  Sprite Instructions;

  BitmapFontCache About;

  Rectangle HotSpotAbout;

  /**
   * -1 means nothing is selected, and 0 to 3 mean play, scores, options and instructions. Each
   * handler that opens a screen checks both this index and the matching flag.
   */
  int TrackingButton = -1;

  // Used to track which control the player is touching
  boolean isTouchingPlay = false;
  boolean isTouchingScores = false;
  boolean isTouchingOptions = false;
  boolean isTouchingInstructions = false;

  InputProcessor Processor = new InputProcessor()
  {

    @Override
    public boolean keyUp(int keycode)
    {
      return false;
    }

    @Override
    public boolean keyDown(int keycode)
    {
      // Up is clamped at 0. From -1 the first press selects Play, and pressing again at 0 stays on
      // Play. The switch then leaves exactly one flag set.
      if (keycode == Input.Keys.DPAD_UP)
      {
        TrackingButton--;
        if (TrackingButton < 0)
          TrackingButton = 0;
        switch(TrackingButton)
        {
          case 0: isTouchingPlay = true; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = false; break;
          case 1: isTouchingPlay = false; isTouchingScores = true; isTouchingOptions = false; isTouchingInstructions = false; break;
          case 2: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = true; isTouchingInstructions = false; break;
          case 3: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = true; break;
          default: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = false;
        }
      }

      // Down wraps, so 3 becomes 0, and from -1 it also lands on 0.
      if (keycode == Input.Keys.DPAD_DOWN)
      {
        TrackingButton++;
        if (TrackingButton > 3)
          TrackingButton = 0;
        switch(TrackingButton)
        {
          case 0: isTouchingPlay = true; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = false; break;
          case 1: isTouchingPlay = false; isTouchingScores = true; isTouchingOptions = false; isTouchingInstructions = false; break;
          case 2: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = true; isTouchingInstructions = false; break;
          case 3: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = true; break;
          default: isTouchingPlay = false; isTouchingScores = false; isTouchingOptions = false; isTouchingInstructions = false;
        }
      }

      // Opening a screen needs both the index and its flag. The flag is cleared first, so the old
      // screen's state shows nothing lit. No click sound is played on this path.
      if (keycode == Input.Keys.DPAD_CENTER || keycode == Input.Keys.SPACE)
      {
        if (TrackingButton == 0 && isTouchingPlay)
        {
          isTouchingPlay = false;
          Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
        }

        if (TrackingButton == 1 && isTouchingScores)
        {
          isTouchingScores = false;
          Game.setScreen(new ScreenScores(Game));
        }

        if (TrackingButton == 2 && isTouchingOptions)
        {
          isTouchingOptions = false;
          Game.setScreen(new ScreenOptions(Game));
        }

        if (TrackingButton == 3 && isTouchingInstructions)
        {
          isTouchingInstructions = false;
          Game.setScreen(new ScreenHelp1(Game));
        }
      }
      return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
      return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
      // The flag is still true only if the finger never slid off the button, because touchDragged
      // clears it. Releasing off a button therefore cancels.
      if (TrackingButton == 0 && isTouchingPlay)
      {
        if (Assets.SFXOn)
          Assets.Click1.play(0.25f);
        isTouchingPlay = false;
        Game.setScreen(new ScreenGame(Game, GameLevel.getNextLevel()));
      }
      else if (TrackingButton == 1 && isTouchingScores)
      {
        if (Assets.SFXOn)
          Assets.Click1.play(0.25f);
        isTouchingScores = false;
        Game.setScreen(new ScreenScores(Game));
      }
      else if (TrackingButton == 2 && isTouchingOptions)
      {
        if (Assets.SFXOn)
          Assets.Click1.play(0.25f);
        isTouchingOptions = false;
        Game.setScreen(new ScreenOptions(Game));
      }
      else if (TrackingButton == 3 && isTouchingInstructions)
      {
        if (Assets.SFXOn)
          Assets.Click1.play(0.25f);
        isTouchingInstructions = false;
        Game.setScreen(new ScreenHelp1(Game));
      }
      else
      {
        // Only a release that did not open a button reaches this branch. This one uses the event's
        // own x and y, while touchDown and touchDragged read Gdx.input.
        Camera.unproject(Touch.set(x, y, 0));
        // Check if the player touched the HotSpot and go to ScreenAbout if true
        if (OverlapTester.pointInRectangle(HotSpotAbout, Touch.x, Touch.y))
        {
          if (Assets.SFXOn)
            Assets.Click1.play(0.25f);
          Game.setScreen(new ScreenAbout(Game));
        }
      }

      return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
      Camera.unproject(Touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
      // A touch replaces any d-pad selection.
      TrackingButton = -1;
      // Everything is reset before the hit tests. The tests are separate ifs, so if two rectangles
      // overlapped, the later button would win.
      isTouchingPlay = isTouchingScores = isTouchingOptions = isTouchingInstructions = false;
      // The "off" sprites' bounds are tested. Each "on" sprite sits at the same y as its "off"
      // sprite, so the visible button and the hit area match vertically.
      if (OverlapTester.pointInRectangle(PlayOff.getBoundingRectangle(), Touch.x, Touch.y))
      {
        TrackingButton = 0;
        isTouchingPlay = true;
      }
      if (OverlapTester.pointInRectangle(ScoresOff.getBoundingRectangle(), Touch.x, Touch.y))
      {
        TrackingButton = 1;
        isTouchingScores = true;
      }
      if (OverlapTester.pointInRectangle(OptionsOff.getBoundingRectangle(), Touch.x, Touch.y))
      {
        TrackingButton = 2;
        isTouchingOptions = true;
      }
      if (OverlapTester.pointInRectangle(InstructionsOff.getBoundingRectangle(), Touch.x, Touch.y))
      {
        TrackingButton = 3;
        isTouchingInstructions = true;
      }

      return false;
    }

    @Override
    public boolean mouseMoved(int x, int y)
    {
      return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
      Camera.unproject(Touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
      // Only the button chosen at touchDown is updated. Sliding onto a different button never
      // selects it, and with -1 no case matches, so nothing changes.
      switch (TrackingButton)
      {
        case 0: isTouchingPlay = OverlapTester.pointInRectangle(PlayOn.getBoundingRectangle(), Touch.x, Touch.y); break;
        case 1: isTouchingScores = OverlapTester.pointInRectangle(ScoresOn.getBoundingRectangle(), Touch.x, Touch.y); break;
        case 2: isTouchingOptions = OverlapTester.pointInRectangle(OptionsOn.getBoundingRectangle(), Touch.x, Touch.y); break;
        case 3: isTouchingInstructions = OverlapTester.pointInRectangle(InstructionsOn.getBoundingRectangle(), Touch.x, Touch.y); break;
      }

      return false;  }

    @Override
    public boolean scrolled(int amount)
    {
      return false;
    }
  };


  public ScreenMenu(Game Game)
  {
    super(Game);

    // Disable catching of the back key
    Gdx.input.setCatchBackKey(false);

    // Handle Keyboard and Touch events
    Gdx.input.setInputProcessor(Processor);

    Width = Assets.Configuration.getViewPortWidth();
    Height = Assets.Configuration.getViewPortHeight();

    Batch = new SpriteBatch();

    // The viewport is in hardware pixels, but the camera is centred on the viewport middle. For
    // example, with a width of 480, the x position is 480 / 2 = 240.
    Camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    Camera.position.set(Width / 2, Height / 2, 0);

    Logo = Assets.UserInterface.createSprite("logo");
    PlayOn = Assets.UserInterface.createSprite("btn-play-on");
    PlayOff = Assets.UserInterface.createSprite("btn-play-off");
    ScoresOn = Assets.UserInterface.createSprite("btn-scores-on");
    ScoresOff = Assets.UserInterface.createSprite("btn-scores-off");
    OptionsOn = Assets.UserInterface.createSprite("btn-options-on");
    OptionsOff = Assets.UserInterface.createSprite("btn-options-off");
    InstructionsOn = Assets.UserInterface.createSprite("btn-instructions-on");
    InstructionsOff = Assets.UserInterface.createSprite("btn-instructions-off");

    // The logo is centred using the Play button's width. Height / 3 uses integer division before
    // the multiply, so a height of 800 gives 266 * 2 = 532.
    Logo.setPosition((Width - PlayOn.getWidth()) / 2, Height / 3 * 2);
    // Play sits 2.5 button heights below the logo's lower edge. Each later button sits 1.25 of its
    // own height below the one above, so a 60-pixel button steps down 75 and leaves a 15-pixel
    // gap.
    PlayOn.setPosition((Width - PlayOn.getWidth()) / 2, Logo.getY() - PlayOn.getHeight() * 2.5f);
    PlayOff.setPosition((Width - PlayOff.getWidth()) / 2, Logo.getY() - PlayOn.getHeight() * 2.5f);
    ScoresOn.setPosition((Width - ScoresOn.getWidth()) / 2, PlayOn.getY() - ScoresOn.getHeight() * 1.25f);
    ScoresOff.setPosition((Width - ScoresOff.getWidth()) / 2, PlayOn.getY() - ScoresOn.getHeight() * 1.25f);
    OptionsOn.setPosition((Width - OptionsOn.getWidth()) / 2, ScoresOn.getY() - OptionsOn.getHeight() * 1.25f);
    OptionsOff.setPosition((Width - OptionsOff.getWidth()) / 2, ScoresOn.getY() - OptionsOn.getHeight() * 1.25f);
    InstructionsOn.setPosition((Width - InstructionsOn.getWidth()) / 2, OptionsOn.getY() - InstructionsOn.getHeight() * 1.25f);
    InstructionsOff.setPosition((Width - InstructionsOff.getWidth()) / 2, OptionsOn.getY() - InstructionsOn.getHeight() * 1.25f);


    // Show the About "?" information; and if touched, go to ScreenAbout
    About = new BitmapFontCache(Assets.TeenyFont);
    // The "?" text and its hotspot are sized from the glyph bounds times 1.5. This keeps the tap
    // area a little larger than the glyph and anchored to the right edge.
    BitmapFont.TextBounds tb = Assets.TeenyFont.getBounds("?");
    About.setText("?", Width - tb.width * 1.5f, tb.height * 1.5f);
    // The hotspot spans from Width - 1.5w to Width and from 0 to 1.5h. That is the bottom-right
    // corner in the y-up world space that unproject produces.
    HotSpotAbout = new Rectangle(Width - tb.width * 1.5f, 0, tb.width * 1.5f, tb.height * 1.5f);
  }

  @Override
  public void pause()
  {

  }

  @Override
  public void resume()
  {

  }

  @Override
  public void dispose()
  {
    // The batch is the only object this screen creates that holds GL resources. The sprites draw
    // from the shared UserInterface atlas.
    if(Batch != null)
      Batch.dispose();
  }

  @Override
  public void update(float Delta)
  {

  }

  @Override
  public void render(float Delta)
  {
    GLCommon gl = Gdx.gl;
    gl.glClearColor(0, 0, 0, 1);
    gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

    // The camera is updated every frame, so a resize takes effect before the projection matrix is
    // copied into the batch.
    Camera.update();
    Batch.setProjectionMatrix(Camera.combined);

    Batch.begin();
    // The background covers the whole viewport and is drawn without blending. Blending is turned
    // back on for the logo, buttons and text drawn over it.
    Batch.disableBlending();
    Batch.draw(Assets.BackgroundRegion, 0, 0, Assets.Configuration.getViewPortWidth(), Assets.Configuration.getViewPortHeight());
    Batch.enableBlending();
    Logo.draw(Batch);
    // Each button draws exactly one of its two sprites, chosen by its flag. This is how both touch
    // and d-pad selection become visible.
    if (isTouchingPlay)
      PlayOn.draw(Batch);
    else
      PlayOff.draw(Batch);

    if (isTouchingScores)
      ScoresOn.draw(Batch);
    else
      ScoresOff.draw(Batch);

    if (isTouchingOptions)
      OptionsOn.draw(Batch);
    else
      OptionsOff.draw(Batch);

    if (isTouchingInstructions)
      InstructionsOn.draw(Batch);
    else
      InstructionsOff.draw(Batch);

    About.draw(Batch);

    Batch.end();
  }

  @Override
  public void resize(int w, int h)
  {
    // The viewport follows the new hardware size while the position stays at the viewport centre,
    // so one world unit stays one pixel.
    Camera.viewportWidth = w;
    Camera.viewportHeight = h;
    Camera.update();
  }
}
