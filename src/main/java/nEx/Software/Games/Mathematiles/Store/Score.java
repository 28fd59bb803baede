/*
 * Mutable holder for one saved result, with Player defaulting to "Local".
 */
package nEx.Software.Games.Mathematiles.Store;

public class Score {
	public long ID;
	public int Level;
	public int Count;
	public int Score;
	public long Time;
	public String Player = "Local";
}
