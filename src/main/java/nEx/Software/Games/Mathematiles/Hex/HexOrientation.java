package nEx.Software.Games.Mathematiles.Hex;

/**
 * <p>There are two orientations that play hexagons on can be</p>
 * <p>Tall means that they 'point' forward like the regular map hex</p>
 * <p>Wide means that they 'lay' forward like this map hex</p>
 */
public enum HexOrientation {
    /**
     * Tall hexes have a vertex at top and bottom, while Wide hexes are flat there.
     */
    Tall,
    Wide
}
