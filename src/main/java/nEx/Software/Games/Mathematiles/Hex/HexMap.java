/*
 * Builds a rectangular grid of hexagonal tiles centred in the viewport size read from
 * Assets.Configuration, and links each tile to the tiles that touch it. The constructor sizes the
 * board from the side length and orientation. It then places each tile by row and column,
 * offsetting alternate rows (Tall) or columns (Wide) by half a hex, and then fills each tile's
 * Adjacent list. Start chooses which alternate set is offset. After construction the grid is
 * queried by screen point, and tiles are removed by reference, index or point; every removal first
 * takes the tile out of its neighbours' lists.
 */
package nEx.Software.Games.Mathematiles.Hex;

import nEx.Software.Games.Mathematiles.Assets;

public class HexMap {

    public enum StartPosition {
        INNER,
        OUTER
    }

    public Hex[][] getHexes() {
        return Hexes;
    }

    public int getRows() {
        return Rows;
    }

    public int getCols() {
        return Cols;
    }

    public int getSide() {
        return Side;
    }

    public int getWidth() {
        return Width;
    }

    public int getHeight() {
        return Height;
    }

    public int getHexWidth() {
        return HexWidth;
    }

    public int getHexHeight() {
        return HexHeight;
    }

    public StartPosition getStart() {
        return Start;
    }

    public HexOrientation getOrientation() {
        return Orientation;
    }

    /**
     * Tests the point against each tile's six-corner polygon, row 0 first and columns left to
     * right, and returns the first match. Empty cells are skipped, so removed tiles are never
     * found, and null comes back when no tile contains the point.
     */
    public Hex getHexAtCoordinate(float X, float Y) {
        for (int y = 0; y < Hexes.length; y++) {
            for (int x = 0; x < Hexes[y].length; x++) {
                if (Hexes[y][x] != null) {
                    if (HexMath.isPointInHex(X, Y, Hexes[y][x])) {
                        return Hexes[y][x];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Grid cells are matched by reference, while each neighbour's Vector.remove goes by equals,
     * which compares IDs. The removed tile keeps its own Adjacent list. With null the unlinking is
     * skipped and the scan only rewrites cells that are already empty.
     */
    public void removeHex(Hex hex) {
        if (hex != null) {
            for (Hex adjacent : hex.Adjacent) {
                adjacent.Adjacent.remove(hex);
            }
        }
        for (int y = 0; y < Hexes.length; y++) {
            for (int x = 0; x < Hexes[y].length; x++) {
                if (Hexes[y][x] == hex) {
                    Hexes[y][x] = null;
                }
            }
        }
    }

    /**
     * Arguments are row then column. Indices outside the grid are ignored without error, and an
     * empty cell stays empty. As in removeHex, the tile's own Adjacent list is left as it was.
     */
    public void removeHexAtPosition(int y, int x) {
        if (y >= 0 && y < Hexes.length && x >= 0 && x < Hexes[y].length) {
            Hex hex = Hexes[y][x];
            if (hex != null) {
                for (Hex adjacent : hex.Adjacent) {
                    adjacent.Adjacent.remove(hex);
                }
            }
            Hexes[y][x] = null;
        }
    }

    /**
     * The scan does not stop at the first match, so every tile whose polygon contains the point is
     * removed. Unlike the other removal methods, this one also empties the removed tile's own
     * Adjacent list. The index loop changes only the neighbours' lists, so hex.Adjacent keeps its
     * size until the clear.
     */
    public void removeHexAtCoordinate(float X, float Y) {
        for (int y = 0; y < Hexes.length; y++) {
            for (int x = 0; x < Hexes[y].length; x++) {
                if (Hexes[y][x] != null) {
                    if (HexMath.isPointInHex(X, Y, Hexes[y][x])) {
                        Hex hex = Hexes[y][x];
                        for (int h = 0; h < hex.Adjacent.size(); h++) {
                            hex.Adjacent.get(h).Adjacent.remove(hex);
                        }
                        hex.Adjacent.clear();
                        Hexes[y][x] = null;
                    }
                }
            }
        }
    }

    private StartPosition Start;
    private HexOrientation Orientation;
    private int Rows, Cols, Side, Width, Height, HexWidth, HexHeight;
    private Hex[][] Hexes;

    public HexMap(int Rows, int Cols, int Side, StartPosition Start, HexOrientation Orientation) {
        this.Rows = Rows;
        this.Cols = Cols;
        this.Side = Side;
        this.Start = Start;
        this.Orientation = Orientation;

        // Truncated to int: for Side 40 a Tall hex is 69 wide (2 × 34.64 = 69.28), and a Wide hex
        // is 69 tall.
        this.HexWidth = (int) HexMath.GetHexWidth(Side, Orientation);
        this.HexHeight = (int) HexMath.GetHexHeight(Side, Orientation);

        switch (Orientation) {
            case Tall:
                // Tall rows overlap by half a side, so the height is one side per row plus Side /
                // 2 for each of Rows + 1 edges. Side 40 and Rows 3 give 120 + 4 × 20 = 200. The
                // width adds half a hex for the rows shifted sideways.
                this.Height = Rows * Side + ((Rows + 1) * (Side / 2));
                this.Width = (Rows > 0 ? HexWidth / 2 : 0) + (Cols * HexWidth);
                break;
            case Wide:
                // Wide mirrors the Tall case on the other axis: Side 40 and Cols 4 give 160 + 5 ×
                // 20 = 260, which matches three column steps of 60 plus one 80-wide hex.
                this.Width = Cols * Side + ((Cols + 1) * (Side / 2));
                this.Height = (Cols > 0 ? HexHeight / 2 : 0) + (Rows * HexHeight);
                break;
            default:
                break;
        }
        Hexes = new Hex[Rows][Cols];

        // Centres the board. With a viewport 800 wide and a Width of 310, the left edge lands at
        // 245; integer division drops any odd pixel.
        int OffsetX = (Assets.Configuration.getViewPortWidth() - Width) / 2;
        int OffsetY = (Assets.Configuration.getViewPortHeight() - Height) / 2;
        // Wide layouts set one set of columns HexHeight / 2 below their row position, so the base
        // rises by the same amount to keep those columns inside the centred area.
        if (Orientation.equals(HexOrientation.Wide)) {
            OffsetY = OffsetY + HexHeight / 2;
        }

        // Rows are built from the highest index down and columns left to right, so Hexes[Rows -
        // 1][0] gets the lowest ID issued during this build.
        for (int y = Rows - 1; y >= 0; y--) {
            Hex[] Row = Hexes[y];
            for (int x = 0; x < Row.length; x++) {
                switch (Start) {
                    case INNER:
                        switch (Orientation) {
                            case Wide:
                                // Columns advance by 1.5 sides (60 for Side 40) so neighbouring
                                // columns interlock. In INNER, odd columns sit at their row height
                                // and even columns drop by HexHeight / 2.
                                if (x % 2 != 0) {
                                    Row[x] = new Hex(((Side / 2) + Side) * x + OffsetX, HexHeight * y + OffsetY, Side, Orientation);
                                }
                                else {
                                    Row[x] = new Hex(((Side / 2) + Side) * x + OffsetX, (HexHeight) * y - (HexHeight / 2) + OffsetY, Side, Orientation);
                                }
                                break;
                            // For INNER, even rows shift left by half a hex width and odd rows do
                            // not, the reverse of OUTER.
                            case Tall:
                                if (y % 2 != 0) {
                                    Row[x] = new Hex(HexWidth * x + OffsetX, ((Side / 2) + Side) * y + OffsetY, Side, Orientation);
                                }
                                else {
                                    Row[x] = new Hex(HexWidth * x - (HexWidth / 2) + OffsetX, ((Side / 2) + Side) * y + OffsetY, Side, Orientation);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case OUTER:
                        switch (Orientation) {
                            case Tall:
                                // OUTER reverses INNER for Tall: even rows stay in line and odd
                                // rows shift left by HexWidth / 2.
                                if (y % 2 == 0) {
                                    Row[x] = new Hex(HexWidth * x + OffsetX, ((Side / 2) + Side) * y + OffsetY, Side, Orientation);
                                }
                                else {
                                    Row[x] = new Hex(HexWidth * x - (HexWidth / 2) + OffsetX, ((Side / 2) + Side) * y + OffsetY, Side, Orientation);
                                }
                                break;
                            case Wide:
                                // OUTER Wide: even columns sit at row height and odd columns drop
                                // by HexHeight / 2, the reverse of INNER.
                                if (x % 2 == 0) {
                                    Row[x] = new Hex(((Side / 2) + Side) * x + OffsetX, HexHeight * y + OffsetY, Side, Orientation);
                                }
                                else {
                                    Row[x] = new Hex(((Side / 2) + Side) * x + OffsetX, (HexHeight) * y - (HexHeight / 2) + OffsetY, Side, Orientation);
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Find neighbors for each hex
        for (int y = Rows - 1; y >= 0; y--) {
            for (int x = 0; x < Cols; x++) {
                Hex item = this.Hexes[y][x];

                // Set row/col so they are invalid by default (so they don't get added if we don't set them in the switch)
                int uy = Rows, ux = -1, dy = -1, dx = Cols; // Up and down neighbors (only change row)
                int uly = -1, ulx = -1, dly = Rows, dlx = -1; // Up Left and Down Left vertical neighbors
                int ury = -1, urx = Cols, dry = Rows, drx = Cols; // Up Right and Down Right vertical neighbors

                switch (Orientation) {
                    case Tall:
                        switch (Start) {
                            case INNER:
                                break;
                            case OUTER:
                                break;
                            default:
                                break;
                        }
                        break;
                    case Wide:
                        switch (Start) {
                            case INNER:
                                // These apply to any wide INNER
                                uy = y + 1;
                                ux = x;
                                dy = y - 1;
                                dx = x;
                                // Differ between even and odd columns
                                if (x % 2 == 0) {
                                    uly = y;
                                }
                                else {
                                    uly = y + 1;
                                }
                                ulx = x - 1;
                                if (x % 2 == 0) {
                                    dly = y - 1;
                                }
                                else {
                                    dly = y;
                                }
                                dlx = x - 1;
                                if (x % 2 == 0) {
                                    ury = y;
                                }
                                else {
                                    ury = y + 1;
                                }
                                urx = x + 1;
                                if (x % 2 == 0) {
                                    dry = y - 1;
                                }
                                else {
                                    dry = y;
                                }
                                drx = x + 1;
                                break;
                            case OUTER:
                                // These apply to any wide OUTER
                                uy = y + 1;
                                ux = x;
                                dy = y - 1;
                                dx = x;
                                // Differ between even and odd columns
                                if (x % 2 == 1) {
                                    uly = y;
                                }
                                else {
                                    uly = y + 1;
                                }
                                ulx = x - 1;
                                if (x % 2 == 1) {
                                    dly = y - 1;
                                }
                                else {
                                    dly = y;
                                }
                                dlx = x - 1;
                                if (x % 2 == 1) {
                                    ury = y;
                                }
                                else {
                                    ury = y + 1;
                                }
                                urx = x + 1;
                                if (x % 2 == 1) {
                                    dry = y - 1;
                                }
                                else {
                                    dry = y;
                                }
                                drx = x + 1;
                                break;
                            default:
                                break;
                        }
                        break;
                }

                // Now that the row/col's have been set, make sure they're valid and add to item var
                if (uy < Rows) {
                    item.Adjacent.add(this.Hexes[uy][ux]);
                }
                if (uly < Rows && ulx >= 0) {
                    item.Adjacent.add(this.Hexes[uly][ulx]);
                }
                if (ury < Rows && urx < Cols) {
                    item.Adjacent.add(this.Hexes[ury][urx]);
                }
                if (dly >= 0 && dlx >= 0) {
                    item.Adjacent.add(this.Hexes[dly][dlx]);
                }
                if (dry >= 0 && drx < Cols) {
                    item.Adjacent.add(this.Hexes[dry][drx]);
                }
                if (dy >= 0) {
                    item.Adjacent.add(this.Hexes[dy][dx]);
                }
            }
        }
    }
}
