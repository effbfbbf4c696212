/*
 * View-id test choosing which child clicks animate the collapse.
 */
package unnamed;

public abstract interface IdPredicate
{
	public abstract boolean matches(int id);
}
