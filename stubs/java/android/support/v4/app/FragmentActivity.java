package android.support.v4.app;

/**
 * Stands in for the support library's FragmentActivity (not served; the app uses AndroidX).
 * Only so that Glide 3.7.0, which is built against the support library, compiles and links:
 * Glide.with(...) has an overload for it and tests {@code instanceof FragmentActivity}.
 * Nothing in the app extends it.
 */
public class FragmentActivity extends android.app.Activity {
}
