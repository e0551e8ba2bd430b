package androidx.databinding;

/**
 * The binding component interface that an Android build generates; this app's layouts use no
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
