/*
 * Holds a tile's changeable game state: an integer value starting at 0 and a level starting at
 * Level1. Each Level carries a fixed point value from 50 up to 750, and incrementLevel steps to
 * the next declared level.
 */
package nEx.Software.Games.Mathematiles.Hex;

public class HexState {

    public enum Level {
        Level1(50),
        Level2(75),
        Level3(100),
        Level4(150),
        Level5(250),
        Level6(500),
        Level7(750);

        private int PointValue;

        private Level(int PointValue) {
            this.PointValue = PointValue;
        }

        /**
         * Scans the declared order for this constant and takes the one after it. For the last
         * constant the v < count - 1 test fails, so Level7.GetNext() returns Level7 and
         * incrementLevel stops there.
         */
        public Level GetNext() {
            Level level = this;
            int count = Level.values().length;
            for (int v = 0; v < count; v++) {
                if (Level.values()[v].equals(this) && v < count - 1) {
                    level = Level.values()[v + 1];
                }
            }
            return level;
        }

        public int getPointValue() {
            return PointValue;
        }
    }

    private int mValue;
    private Level mLevel;

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public Level getLevel() {
        return mLevel;
    }

    public void setLevel(Level value) {
        mLevel = value;
    }

    public void incrementLevel() {
        mLevel = mLevel.GetNext();
    }

    public HexState() {
        setValue(0);
        this.mLevel = Level.Level1;
    }
}
