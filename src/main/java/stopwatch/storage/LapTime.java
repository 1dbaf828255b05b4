/*
 * Plain holder for one lap's number, time, difference and speed.
 */
package stopwatch.storage;

public class LapTime
{
	public int number;
	public long time, diff;
	public boolean faster;
}
