/*
 * Immutable pair of two int values, both set once in the constructor.
 */
package unnamed;

public class IntPair2
{

	public final int first;
	public final int second;

	public IntPair2(int i, int j)
	{
		first = i;
		second = j;
	}
}
