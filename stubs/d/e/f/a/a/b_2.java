package d.e.f.a.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's initialiser; no ads are served here, so it does nothing.
 */
public class b_2 {
    public static void a(Context context) {
    }
}
