// Stand-in for the native engine (libmini.so): base of the Java objects that play its native
// objects, each registered under its own address.
package natives;

/** A stand-in native object: {@link #ptr} is the address the Java wrappers hold. */
abstract class Native {
    final long ptr = Handles.add(this);

    /** Frees the object: its address no longer leads to it. */
    void free() {
        Handles.remove(ptr);
    }
}
