/*
 * Plain holder for stopwatch state read from the stopwatchconfig table.
 */
package stopwatch.storage;

public class StopwatchConfig
{
	public boolean running;
	public boolean showingTime;
	public long stopTime;
	public long startTime;
	public long lastLapTime;
}
