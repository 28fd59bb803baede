/*
 * Empty public class in the score store package, with no members.
 */
package nEx.Software.Games.Mathematiles.Store;

public class ApiScoreStorageStrategy {
}
