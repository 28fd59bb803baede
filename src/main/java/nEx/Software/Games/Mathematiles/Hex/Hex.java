/*
 * A single hexagonal tile. The first constructor takes the next number from a static counter as
 * its ID, stores its lower-left corner, asks HexMath for its six corner points and picks a random
 * opaque color. HexMap fills and prunes the Adjacent list. Equality compares only IDs, so reset()
 * lets a new board reuse numbers that older tiles already hold.
 */
package nEx.Software.Games.Mathematiles.Hex;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

import java.util.Vector;

public class Hex {

	public static void reset() {
		NextID = 0;
	}
	
	static int NextID = 0;

	public int getID() {
		return this.ID;
	}

	public float getPositionX() {
		return Position.x;
	}

	public float getPositionY() {
		return Position.y;
	}

	public float getWidth() {
		return this.Width;
	}

	public float getHeight() {
		return this.Height;
	}

	public Color getColor() {
		return Color;
	}
	
	public void setColor(Color value) {
		Color = value;
	}

	public Vector2[] getPoints() {
		return this.Points;
	}

	public Vector<Hex> Adjacent = new Vector<Hex>();

	int ID;

	public HexState HexState;

	private float Height;

	private Vector2 Position;
	private Vector2[] Points;
	private Color Color;

	private float Width;

	public Hex(int X, int Y, int Side, HexOrientation Orientation) {
		this.ID = NextID++;
		HexState = new HexState();
		this.Position = new Vector2(X, Y);
		this.Points = HexMath.GetPoints(X, Y, Side, Orientation);
		// Each channel is a random value in [0, 1) and alpha is fixed at 1, so every tile starts
		// opaque in an arbitrary color.
		this.Color = new Color((float) (Math.random()), (float) Math.random(), (float) Math.random(), 1f);
	}

	public Hex(Vector2 pos, float side, HexOrientation orientation) {
	}

	
	   public boolean equals(Object obj)
	    {
	        boolean result = false;
	        if (obj instanceof Hex && ((Hex)obj).ID == this.ID) {
	            result = true;
	        }
	        return result;
	    }
}
