// Build step (run by android.sh with ASM on the class path): SmartRefreshLayout 2.0.5 as Maven Central serves it is
// compiled against the old Android Support Library; like Gradle's Jetifier, this rewrites the support-library names in
// its unzipped classes (the folders given) to their AndroidX and Material names.
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Rewrites every .class file under the given folders in place. A second run changes nothing, since
 * no new name starts with an old prefix.
 */
public class Jetify {
    /**
     * The first matching prefix wins, so a single class like ViewPager must stay above its package
     * entry: android/support/v4/view/ViewPager$X becomes androidx/viewpager/widget/ViewPager$X.
     */
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // A prefix match also covers nested classes such as RecyclerView$Adapter. Names
                // with no match come back unchanged.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        for (String dir : args) {
            // Arguments that are not existing directories are skipped silently.
            if (!Files.isDirectory(Paths.get(dir))) continue;
            List<Path> classes;
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                // All paths are collected and the walk is closed before any file is overwritten.
                classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classes) {
                // Flag 0 keeps the existing frames and max values, because only names change and
                // recomputing frames would need the referenced classes loaded.
                ClassWriter w = new ClassWriter(0);
                new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(w, remapper), 0);
                Files.write(p, w.toByteArray());
            }
        }
    }
}
