// Stand-in for android.arch.lifecycle:viewmodel (no registry serves it): the ViewModel the support library's
// LoaderManager keeps in a ViewModelStore.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
