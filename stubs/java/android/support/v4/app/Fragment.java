package android.support.v4.app;

/**
 * Stands in for the support library's Fragment (not served; the app uses AndroidX).
 * Only so that Glide 3.7.0's Glide.with(Fragment) overload compiles and links. Nothing in the app uses it.
 */
public class Fragment {
}
