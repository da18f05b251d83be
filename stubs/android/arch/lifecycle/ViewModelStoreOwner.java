// Stand-in for android.arch.lifecycle:viewmodel (no registry serves it): what FragmentActivity and Fragment implement.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
