/*
 * Base for game screens: keeps the owning Game and declares per-frame update and render plus
 * resize and lifecycle hooks for subclasses.
 */
package nEx.Software.Games.Mathematiles;

public abstract class Screen
{
	Game	Game;

	public Screen(Game Game)
	{
		this.Game = Game;
	}

	abstract public void update(float deltaTime);

	abstract public void render(float deltaTime);

	abstract public void resize(int width, int height);

	abstract public void pause();

	abstract public void resume();

	abstract public void dispose();
}
