// Stand-in for the native engine (libmini.so): the native half of a SWIG director (observers,
// callbacks, providers), which calls back into the Java object it is connected to.
package natives;

/** Native half of a director: holds the Java object that director_connect linked to it. */
final class Director extends Native {
    Object java;

    static Object javaOf(long address) {
        Director director = Handles.get(address, Director.class);
        return director == null ? null : director.java;
    }

    static void connect(Object java, long address) {
        Director director = Handles.get(address, Director.class);
        if (director != null) {
            director.java = java;
        }
    }
}
