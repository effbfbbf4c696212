/*
 * Immutable holder for a single int value, set once in the constructor.
 */
package unnamed;

public class IntHolder
{

	public final int value;

	public IntHolder(int i)
	{
		value = i;
	}
}
