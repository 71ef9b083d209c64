package cloud.quanerel.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow): ARouter finds its route tables by listing the classes of a
 * package in the APK's dex files, which a JVM has none of. This lists the classes of that package
 * found in the class path's directories instead (the build puts the route tables there).
 */
@Implements(value = ClassUtils.class, isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                String[] files = new File(URLDecoder.decode(root.getPath(), "UTF-8")).list();
                for (String file : files == null ? new String[0] : files) {
                    addClass(classNames, packageName, file);
                }
            }
        }
        return classNames;
    }

    private static void addClass(Set<String> classNames, String packageName, String file) {
        if (file.endsWith(".class")) {
            classNames.add(packageName + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
