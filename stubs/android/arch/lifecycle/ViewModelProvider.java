// Stand-in for android.arch.lifecycle:viewmodel (no registry serves it): gets a ViewModel from a store, creating it
// with the factory the first time.
package android.arch.lifecycle;

public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    private final ViewModelStore mViewModelStore;
    private final Factory mFactory;

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        mViewModelStore = store;
        mFactory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = "android.arch.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel viewModel = mViewModelStore.get(key);
        if (modelClass.isInstance(viewModel)) {
            return modelClass.cast(viewModel);
        }
        T created = mFactory.create(modelClass);
        mViewModelStore.put(key, created);
        return created;
    }
}
