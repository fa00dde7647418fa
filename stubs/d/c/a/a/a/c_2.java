package d.c.a.a.a;

import android.content.Context;

/**
 * Stand-in for the in-app billing client; it talks to no store. Nothing is ever bought through
 * it, so the app stays unpaid.
 */
public class c_2 {

    /** Receives the billing client's events. */
    public interface c_3 {
        void e();

        void i(int responseCode, Throwable error);

        void j();
    }

    public c_2(Context context, String licenseKey, c_3 handler) {
    }

    /** Initialises the client. */
    public void n() {
    }

    /** Releases the client. */
    public void s() {
    }
}
