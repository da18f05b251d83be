// Stand-in for android.arch.lifecycle:livedata-core (no registry serves it).
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
