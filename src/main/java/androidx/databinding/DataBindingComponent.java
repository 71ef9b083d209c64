package androidx.databinding;

/**
 * The app's binding component (written as data binding's generator writes it): the app declares no
 * instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
