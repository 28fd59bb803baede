/*
 * Geometry helpers for hexagons: derived side measures, bounding-box width and height for each
 * orientation, the six corners of a hex whose bounding box starts at (X, Y), and a point-in-hex
 * test. HexMap uses the sizes to lay out its grid. Hex stores the GetPoints corners when it is
 * built, and isPointInHex reads those stored corners back for hit tests.
 */
package nEx.Software.Games.Mathematiles.Hex;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class HexMath {

	public static double GetH(int Side) {
		// 0.5 * Side
		return Math.sin(Math.toRadians(30)) * Side;
	}

	public static double GetR(int Side) {
		// 0.866 * Side
		return Math.cos(Math.toRadians(30)) * Side;
	}

	public static double GetHexWidth(int Side, HexOrientation Orientation) {
		double result = 0;
		switch (Orientation) {
		case Tall:
			result = 2 * GetR(Side);
			break;
		case Wide:
			// Side / 2 is integer division, so an odd side loses a pixel: Side 41 gives 2 × 20 +
			// 41 = 81.
			result = 2 * (Side / 2) + Side;
			break;
		default:
			break;
		}
		return result;
	}

	public static double GetHexHeight(int Side, HexOrientation Orientation) {
		double result = 0;
		switch (Orientation) {
		case Tall:
			result = 2 * (Side / 2) + Side;
			break;
		case Wide:
			result = 2 * GetR(Side);
			break;
		default:
			break;
		}
		return result;
	}

	public static Vector2[] GetPoints(int X, int Y, int Side, HexOrientation Orientation) {
		Vector2[] result = new Vector2[6];

		int HexWidth = (int) HexMath.GetHexWidth(Side, Orientation);
		int HexHeight = (int) HexMath.GetHexHeight(Side, Orientation);

		// With y pointing up, the corners run clockwise from the upper-left corner, and (X, Y) is
		// the lower-left corner of the bounding box. For Tall with Side 40 they are (X, Y+60),
		// (X+34, Y+80), (X+69, Y+60), (X+69, Y+20), (X+34, Y), (X, Y+20).
		switch (Orientation) {
		case Tall:
			result[0] = new Vector2(X, (Y + (Side / 2) + Side));
			result[1] = new Vector2((X + HexWidth / 2), (Y + HexHeight));
			result[2] = new Vector2((X + HexWidth), (Y + (Side / 2) + Side));
			result[3] = new Vector2((X + HexWidth), (Y + (Side / 2)));
			result[4] = new Vector2((X + HexWidth / 2), Y);
			result[5] = new Vector2(X, (Y + (Side / 2)));
			break;
		case Wide:
			result[0] = new Vector2((X + (Side / 2)), (Y + HexHeight));
			result[1] = new Vector2((X + (Side / 2) + Side), (Y + HexHeight));
			result[2] = new Vector2((X + HexWidth), (Y + (HexHeight / 2)));
			result[3] = new Vector2((X + (Side / 2) + Side), Y);
			result[4] = new Vector2((X + (Side / 2)), Y);
			result[5] = new Vector2(X, (Y + (HexHeight / 2)));
			break;
		default:
			break;
		}
		return result;
	}

	public static boolean isPointInHex(float x, float y, Hex hex) {
		Vector2 v = new Vector2(x, y);
		Array<Vector2> p = new Array<Vector2>();
		// Needs the hex's points array to hold at least six entries, since all six are copied for
		// Intersector.isPointInPolygon.
		for (int point = 0; point < 6; point++) {
			p.add(hex.getPoints()[point]);
		}
		return Intersector.isPointInPolygon(p, v);
	}
}
