/*
 * Keeps a single session cookie across requests. Before each request it fills CookieStore.cookie
 * from Prefs if the in-memory value is empty, then sends that value under "Cookie" together with a
 * JSON Accept header. When the response carries a Set-Cookie value, that whole value replaces the
 * stored cookie in memory and in Prefs.
 */
package app.net.cookie;

import android.text.TextUtils;

import app.util.Prefs;

import f.b0;
import f.r;
import f.t;
import f.z;

import java.io.IOException;

public class CookieInterceptor implements t {
    private static final String TAG_REQUEST = "Cookie";
    private static final String TAG_RESPONSE = "Set-Cookie";

    @Override
    public b0 intercept(t.a_2 chain) throws IOException {
        // An empty in-memory value, on first use or when nothing was ever saved, triggers a Prefs
        // read on every request until a cookie arrives.
        if (TextUtils.isEmpty(CookieStore.cookie)) {
            CookieStore.cookie = Prefs.getString(TAG_REQUEST, "");
        }
        z.b_2 builder = chain.request().b();
        r.b_2 headers = builder.c;
        // adds the Accept header to the request's headers
        headers.d("Accept", "application/json;charset=UTF-8");
        headers.a.add("Accept");
        headers.a.add("application/json;charset=UTF-8");
        // The header is added even when the cookie is an empty string.
        builder.a(TAG_REQUEST, CookieStore.cookie);
        b0 originalResponse = chain.proceed(builder.b());
        String value = originalResponse.g.a(TAG_RESPONSE);
        if (value == null) {
            value = null;
        }
        if (value != null) {
            CookieStore.cookie = value;
            // It is saved under "Cookie", the same key read above, so the next cold start sends
            // this value. commit() writes synchronously on the request thread.
            Prefs.preferences.edit().putString(TAG_REQUEST, CookieStore.cookie).commit();
        }
        return originalResponse;
    }

    public CookieInterceptor(CookieStore owner) {}
}
