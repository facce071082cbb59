/*
 * Makes DexFile report every class on the test class path as its contents. Opening any dex file
 * returns one shared cookie. Listing returns the class names, scanned once per JVM and cached.
 * Closing only reports success. The three natives never touch a real file, so the source and
 * output names passed to openDexFile do not matter.
 */
package com.privovan.shunxin.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

/**
 * Robolectric has no dex files: {@code new DexFile(apk).entries()} cannot list the app's classes.
 * Libraries that find generated classes by scanning the APK's dex (ARouter's
 * ClassUtils.getFileNameByPackageName) then find nothing. This shadow answers the natives of
 * {@link DexFile} with the class names found on the test class path (directories and jars, without
 * android-all), as if the whole class path were the APK's dex. Registered for every test in
 * src/test/resources/robolectric.properties ("shadows=").
 */
@Implements(DexFile.class)
public class ClasspathDexFileShadow extends ShadowDexFile {
  /**
   * One opaque token for every opened file. The other natives ignore it, because every file lists
   * the same classes.
   */
  private static final Object COOKIE = new Object();
  /**
   * Filled lazily by classNames. It is volatile so that a thread which sees the array non-null
   * also sees its contents.
   */
  private static volatile String[] classNames;

  @Implementation
  protected static Object openDexFile(
      String sourceName, String outputName, int flags, ClassLoader loader,
      /* DexPathList.Element[] */ Object[] elements) {
    return COOKIE;
  }

  @Implementation
  protected static String[] getClassNameList(Object cookie) {
    return classNames();
  }

  @Implementation
  protected static boolean closeDexFile(Object cookie) {
    return true;
  }

  /**
   * Double-checked locking: the unlocked read returns the cached array, and the first caller to
   * arrive fills it under the lock. The class path is therefore walked at most once.
   */
  static String[] classNames() {
    String[] names = classNames;
    if (names == null) {
      synchronized (ClasspathDexFileShadow.class) {
        if (classNames == null) {
          classNames = scanClassPath();
        }
        names = classNames;
      }
    }
    return names;
  }

  private static String[] scanClassPath() {
    List<String> names = new ArrayList<>();
    // An empty property yields one empty entry, which is neither a directory nor a file and is
    // skipped.
    for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
      File file = new File(entry);
      try {
        if (file.isDirectory()) {
          Path root = file.toPath();
          try (Stream<Path> paths = Files.walk(root)) {
            // Paths are made relative to the directory root, so a/B.class under that root becomes
            // a.B.
            paths.filter(p -> p.toString().endsWith(".class"))
                .forEach(p -> names.add(toClassName(root.relativize(p).toString())));
          }
        } else if (file.isFile() && file.getName().endsWith(".jar")
            && !file.getName().startsWith("android-all")) {
          try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
              String name = entries.nextElement().getName();
              // Class files under META-INF are left out of the list.
              if (name.endsWith(".class") && !name.startsWith("META-INF/")) {
                names.add(toClassName(name));
              }
            }
          }
        }
      } catch (IOException e) {
        // Any entry that cannot be read stops the scan with an exception rather than returning a
        // partial list.
        throw new IllegalStateException("cannot list classes of " + file, e);
      }
    }
    return names.toArray(new String[0]);
  }

  private static String toClassName(String path) {
    // Strips .class and turns both the platform separator and the jar's forward slash into dots,
    // so com/a/B.class becomes com.a.B. Nested classes keep their dollar sign, as in com.a.B$C.
    return path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
  }
}
