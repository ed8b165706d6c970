/*
 * Host stand-in, not app code: under Robolectric there is no dex file, so DexFile.entries(), which
 * Sugar uses to find its record classes, would enumerate nothing and throw. This shadow lists the
 * classes on the class path's directories instead. robolectric.properties names it.
 */
package host;

import dalvik.system.DexFile;

import java.io.File;
import java.net.URL;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() throws Exception {
        Set<String> names = new TreeSet<String>();
        for (URL root : Collections.list(ShadowDexFile.class.getClassLoader().getResources(""))) {
            if (root.getProtocol().equals("file")) {
                File dir = new File(root.toURI());
                addClasses(dir, dir.getPath().length() + 1, names);
            }
        }
        return Collections.enumeration(names);
    }

    private static void addClasses(File file, int rootLength, Set<String> names) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.getName().endsWith(".class")) {
                String path = file.getPath();
                names.add(path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.'));
            }
            return;
        }
        for (File child : children) {
            addClasses(child, rootLength, names);
        }
    }
}
