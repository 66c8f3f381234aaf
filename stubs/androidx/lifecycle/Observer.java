// Stands in for androidx.lifecycle.Observer (Android-only, not served): called with each new LiveData value.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
