package unnamed;

import java.util.Comparator;

/**
 * Provides ordering of CrashInfoProvider members based on their priority.
 *
 */
public final class PriorityComparator
implements Comparator<CrashInfoProvider>
{
	/**
	 * Compares two information providers based on their priority. Higher priority sorts early.
	 *
	 * @return a negative number if lhs sorts before rhs, 0 if they are equal (by priority), or a
	 *         positive number if rhs sorts before lhs.
	 */
	@Override
	public final int compare(final CrashInfoProvider lhs, final CrashInfoProvider rhs)
	{
		// lhs 10 and rhs 0 give -10, so lhs is polled first. This stays in range for the small
		// priorities used here.
		return rhs.getPriority() - lhs.getPriority();
	}
}
