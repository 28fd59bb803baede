/*
 * Describes one puzzle level (a 7x7 grid of 0/1 cells plus a max value, target equation count,
 * time limit, start and orientation) and keeps a static ordered list of levels. loadFromFile
 * parses one level per text line into Levels. getNextLevel walks that list through the shared
 * static Current index and wraps to the start after the last entry. The four factory methods build
 * fixed levels from the static layout tables without adding them to Levels, but each also sets
 * Current, which moves where getNextLevel reads next.
 */
package nEx.Software.Games.Mathematiles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayList;
import java.util.Scanner;

public class GameLevel
{

	private int		BackgroundResource;

	private int		ID;

	private int[][]	Layout;																		//Maze layout

	private int		MaxValue;
	private float	LevelTime;


	private int		TargetEquations;



	private int		Start;																		//Start position in layout
	private int		Orientation;
	
	
	public int ID()
	{
		return ID;
	}

	public void ID(int iD)
	{
		ID = iD;
	}

	public int[][] Layout()
	{
		return Layout;
	}

	public void Layout(int[][] layout)
	{
		// Stores the array reference as given; the factory methods pass the static tables, so
		// writing into a level's grid also changes the table and every other level built from it.
		Layout = layout;
	}

	public int MaxValue()
	{
		return MaxValue;
	}

	public void MaxValue(int maxValue)
	{
		MaxValue = maxValue;
	}





	public float LevelTime()
	{
		return LevelTime;
	}

	public void LevelTime(float levelTime)
	{
		LevelTime = levelTime;
	}

	public int TargetEquations()
	{
		return TargetEquations;
	}

	public void TargetEquations(int targetEquations)
	{
		TargetEquations = targetEquations;
	}

	public int Start()
	{
		return Start;
	}

	public void Start(int start)
	{
		this.Start = start;
	}

	public int Orientation()
	{
		return Orientation;
	}

	public void Orientation(int orientation)
	{
		Orientation = orientation;
	}



	//Full layout
	//------------------------------------------------------------------------------------------------------------------------------------
	public final static int[][]	Layout0		= new int[][] {
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1},
			{1, 1, 1, 1, 1, 1, 1}
												};
	
	
	//Maze
	//------------------------------------------------------------------------------------------------------------------------------------
	public final static int[][]	Layout1		= new int[][] {
			{0, 1, 1, 1, 1, 1, 0},
			{0, 1, 1, 1, 1, 1, 0},
			{0, 1, 0, 1, 0, 1, 0},
			{0, 1, 1, 0, 1, 1, 0},
			{0, 1, 1, 1, 1, 1, 0},
			{0, 1, 0, 0, 0, 1, 0},
			{0, 0, 1, 1, 1, 0, 0}
												};

	
	//------------------------------------------------------------------------------------------------------------------------------------
	public final static int[][]	Layout2		= new int[][] {
			{0, 1, 1, 1, 1, 1, 0},
			{0, 1, 0, 1, 0, 1, 0},
			{0, 1, 0, 1, 0, 1, 0},
			{1, 1, 1, 0, 1, 1, 1},
			{1, 1, 1, 0, 1, 1, 1},
			{0, 1, 0, 1, 0, 1, 0},
			{0, 0, 1, 1, 1, 0, 0}
												};

	
	//------------------------------------------------------------------------------------------------------------------------------------
	public final static int[][]	Layout3		= new int[][] {
			{0, 1, 0, 0, 0, 1, 0},
			{1, 1, 1, 0, 1, 1, 1},
			{1, 0, 1, 0, 1, 0, 1},
			{1, 0, 1, 0, 1, 0, 1},
			{1, 0, 1, 0, 1, 0, 1},
			{1, 1, 1, 0, 1, 1, 1},
			{1, 1, 1, 0, 1, 1, 1}
												};
	

	//------------------------------------------------------------------------------------------------------------------------------------
	

	static int				Current;

	/**
	 * Filled only by loadFromFile, in file order, so index i holds the level with ID i + 1.
	 */
	public static ArrayList<GameLevel>	Levels;

	//------------------------------------------------------------------------------------------------------------------------------------

	static
	{
		Current = 0;
		Levels = new ArrayList<GameLevel>();
	}

	public static GameLevel getBaseLevel ()
	{
		Current = 0;
		GameLevel obj = new GameLevel();
		obj.ID = 0;

		obj.MaxValue(12);
		obj.Layout(Layout0);
		obj.LevelTime(60);
		obj.TargetEquations(6);

		return obj;
	}

	public static GameLevel getTestLevel1 ()
	{
		Current = 1;
		GameLevel obj = new GameLevel();
		obj.ID = 1;

		obj.MaxValue(12);
		obj.Layout(Layout1);
		obj.LevelTime(60);
		obj.TargetEquations(6);

		return obj;
	}

	public static GameLevel getTestLevel2 ()
	{
		// Setting Current moves getNextLevel too: after this call the next getNextLevel returns
		// Levels.get(2), the loaded level with ID 3, not this one.
		Current = 2;
		GameLevel obj = new GameLevel();
		obj.ID = 2;

		obj.MaxValue(18);
		obj.Layout(Layout2);
		obj.LevelTime(90);
		obj.TargetEquations(9);

		return obj;
	}

	public static GameLevel getTestLevel3 ()
	{
		Current = 3;
		GameLevel obj = new GameLevel();
		obj.ID = 3;

		obj.MaxValue(24);
		obj.Layout(Layout3);
		obj.LevelTime(120);
		obj.TargetEquations(9);

		return obj;
	}

	public static GameLevel getNextLevel ()
	{
		GameLevel obj;
		// Returns the entry at Current and then advances it, restarting at 0 past the end: with
		// three loaded levels and Current 2, calls return indexes 2, 0, 1. With an empty list the
		// else branch still calls get(0), which throws IndexOutOfBoundsException, so loadFromFile
		// must have added a level first.
		if (Current < Levels.size())
		{
			obj = Levels.get(Current++);
		}
		else
		{
			Current = 0;
			obj = Levels.get(Current++);

		}
		return obj;
	}



	//Each line: orientation|start|49 layout digits|max value|target equations|level time
	public static void loadFromFile()
	{
		// Reads from the application's internal assets; each call appends to Levels, so a second
		// call adds every level again with IDs continuing from the list size.
		FileHandle fd = Gdx.files.internal("data/support/maps");

		@SuppressWarnings("resource")
		Scanner scanner = new Scanner(fd.read());

		// One try covers the whole loop, so a bad line (too few fields, a non-numeric field or a
		// short layout) stops loading there, while levels already added stay in the list.
		try
		{

			while (scanner.hasNextLine())
			{
				// split takes a regular expression, so the bar is escaped; unescaped it would
				// match the empty string and split between every character.
				String[] data = scanner.nextLine().split("\\|");

				GameLevel obj = new GameLevel();
				// IDs are 1-based: the first line read into an empty list gets ID 1.
				obj.ID(Levels.size() + 1);

				obj.Orientation = Integer.parseInt(data[0]);
				obj.Start(Integer.parseInt(data[1]));
				int k = 0;
				obj.Layout = new int[7][7];
				for (int i = 0; i < 7; i++)
				{
					for (int j = 0; j < 7; j++)
					{
						// Subtracting '0' turns a digit character into its value, so
						// "0111110" fills row 0 as {0,1,1,1,1,1,0}. Field 2 needs at least 49
						// characters.
						obj.Layout[i][j] = data[2].charAt(k++) - '0';
					}
				}

				obj.MaxValue(Integer.parseInt(data[3]));
				obj.TargetEquations(Integer.parseInt(data[4]));
				obj.LevelTime(Float.parseFloat(data[5]));

				Levels.add(obj);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closing in finally releases the file stream whether parsing finished or stopped
			// early.
			scanner.close();
		}
	}
}
