// Stand-in for the native engine (libmini.so): its time class (base::Time) as milliseconds.
package natives;

/** A point in time in milliseconds since the epoch; 0 is the null time. */
final class TimeValue extends Native {
    long millis;
}
