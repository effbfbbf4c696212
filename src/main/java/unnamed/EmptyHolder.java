/*
 * Class with no state or behaviour that can be constructed only within its package.
 */
package unnamed;

public final class EmptyHolder
{
	EmptyHolder()
	{
	}
}
