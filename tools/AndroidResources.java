/*
 * Prepares an Android project for a plain JVM build through one fixed sequence in main. It links
 * the source files, unpacks and patches the library archives, runs aapt once over everything, and
 * then generates R classes from the symbol file that aapt writes. The static fields base and
 * target are set at the start of main and read by every helper. The list fixes gathers one line
 * per dropped or rewritten resource until main writes it out. The order matters: writeRClasses
 * reads target/R.txt, which exists only after the aapt run, and the library symbol lists collected
 * while scanning AARs decide which fields each library's R receives.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run in generate-sources (a single-file Java program).
 * Arguments: project dir, app package, packages that import the app's R under another name,
 * and the sources that stay out of the build.
 *
 * 1. Lays the sources of the build (src/main/java and stubs/, less the excluded ones) under
 *    target/sources as symbolic links.
 * 2. Unpacks the classes of the AARs that maven-dependency-plugin copied to target/aar/{main,all}
 *    into target/classes (test-only AARs into target/test-classes).
 * 3. Copies each AAR's res with the fixes that Debian's aapt (v1, API 29 framework) needs, then
 *    compiles src/main/res over them into target/resources.ap_ with the merged assets.
 * 4. Writes R for the app package, its aliases and each library package from target/R.txt.
 * 5. Writes com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidResources {
    /**
     * Assigned once at the start of main; every helper resolves its paths against these, so they
     * must be set before any other method runs.
     */
    static Path base, target;
    /**
     * Resource directories whose -vN qualifier is above this level are dropped in extractRes,
     * because the framework resources passed to aapt with -I are at this level.
     */
    static final int FRAMEWORK_API = 29;
    /**
     * Shared by every AAR processed in this run and written to aar-res-fixes.log only at the end
     * of main.
     */
    static final List<String> fixes = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String appPackage = args[1];
        List<String> aliases = words(args.length > 2 ? args[2] : "");
        Set<String> excluded = new HashSet<>(words(args.length > 3 ? args[3] : ""));
        // The fifth argument names AARs, by file name without .aar, whose classes are unpacked but
        // whose res, assets and R.txt are skipped; a missing argument gives an empty set.
        Set<String> classesOnly = new HashSet<>(words(args.length > 4 ? args[4] : ""));
        long t0 = System.currentTimeMillis();

        mirrorSources(excluded);

        Map<String, Path> mainAars = listAars(target.resolve("aar/main"));
        Map<String, Path> allAars = listAars(target.resolve("aar/all"));
        // Putting the main map in after the full one means a name present in both maps ends up
        // with the aar/main path, so each name is unpacked once and treated as main whenever
        // aar/main has it.
        allAars.putAll(mainAars);
        Path resRoot = target.resolve("aar-res");
        Path assets = target.resolve("merged-assets");
        // The merged assets are rebuilt from scratch on each run, so assets removed from an AAR or
        // from the app do not linger.
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> libResDirs = new ArrayList<>();
        // Several AARs that declare the same manifest package have their R.txt lines joined into
        // one list, and each package gets a single R.
        Map<String, List<String>> libSymbols = new TreeMap<>();
        for (Map.Entry<String, Path> e : allAars.entrySet()) {
            boolean main = mainAars.containsKey(e.getKey());
            Path classesDir = target.resolve(main ? "classes" : "test-classes");
            try (ZipFile zip = new ZipFile(e.getValue().toFile())) {
                unpackClasses(zip, classesDir, e.getKey());
                // Test-only AARs and classes-only AARs contribute classes but no res, assets or
                // symbols.
                if (!main || classesOnly.contains(e.getKey())) continue;
                Path res = resRoot.resolve(e.getKey()).resolve("res");
                if (extractRes(zip, res, e.getKey())) libResDirs.add(res);
                // AARs are visited in name order, and a later AAR's asset overwrites an earlier
                // one with the same path. The app's own assets are copied last, so they win.
                copyAssets(zip, assets);
                ZipEntry rtxt = zip.getEntry("R.txt");
                String pkg = manifestPackage(zip);
                // Both entries are needed: R.txt gives the names the library expects, and the
                // manifest package names the R class to write. A blank R.txt is skipped.
                if (rtxt != null && pkg != null) {
                    String text = new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8);
                    if (!text.isBlank()) libSymbols.computeIfAbsent(pkg, k -> new ArrayList<>()).addAll(text.lines().collect(Collectors.toList()));
                }
            }
        }
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
        Collections.sort(libResDirs);

        // -m with -J lays out generated sources by package, and --output-text-symbols writes
        // target/R.txt, which writeRClasses reads. The -S directories are appended below, with the
        // app's res first and then the libraries in path order.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-A", assets.toString(),
                "-J", target.resolve("aapt-r").toString(), "--output-text-symbols", target.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path p : libResDirs) { cmd.add("-S"); cmd.add(p.toString()); }
        Files.createDirectories(target.resolve("aapt-r"));
        // Written before aapt starts, so the command is on disk even when the run fails.
        Files.writeString(target.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // Stderr is merged into stdout and read to the end before waitFor, so aapt cannot block on
        // a full pipe; the output is printed only on failure.
        Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(proc.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (proc.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed");
        }

        writeRClasses(appPackage, aliases, libSymbols);
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.write(target.resolve("aar-res-fixes.log"), fixes);
        System.out.println("AndroidResources: " + allAars.size() + " AARs, " + libResDirs.size() + " with res, R for "
                + (libSymbols.size() + aliases.size() + 1) + " packages, " + (System.currentTimeMillis() - t0) + " ms");
    }

    /**
     * Splitting a blank string yields one empty word, which the filter removes, so "" gives an
     * empty list; "a  b" gives [a, b].
     */
    static List<String> words(String s) {
        return Arrays.stream(s.trim().split("\\s+")).filter(w -> !w.isEmpty()).collect(Collectors.toList());
    }

    // ---- sources ----

    static void mirrorSources(Set<String> excluded) throws IOException {
        // The links are rebuilt on each run and point at absolute source paths, since base was
        // made absolute in main.
        Path out = target.resolve("sources");
        deleteTree(out);
        Set<String> seen = new HashSet<>();
        for (Path root : List.of(base.resolve("src/main/java"), base.resolve("stubs"))) {
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Backslashes are turned into slashes so that exclusion entries, which are
                    // written with '/', also match Windows paths.
                    String rel = root.relativize(f).toString().replace('\\', '/');
                    if (isExcluded(rel, excluded)) continue;
                    // A file at the same relative path under src/main/java and stubs stops the
                    // build instead of letting one copy win; excluding one of them resolves it.
                    if (!seen.add(rel)) throw new IllegalStateException("two sources at " + rel);
                    Path link = out.resolve(rel);
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, f);
                }
            }
        }
    }

    /**
     * An entry matches one exact relative path, or, when it ends in '/', every file under that
     * directory. For example, "com/x/" excludes com/x/A.java and com/x/y/B.java.
     */
    static boolean isExcluded(String rel, Set<String> excluded) {
        if (excluded.contains(rel)) return true;
        for (String e : excluded) if (e.endsWith("/") && rel.startsWith(e)) return true;
        return false;
    }

    // ---- AARs ----

    static Map<String, Path> listAars(Path dir) throws IOException {
        Map<String, Path> m = new TreeMap<>();
        if (!Files.isDirectory(dir)) return m;
        try (Stream<Path> s = Files.list(dir)) {
            // The key is the file name without .aar, e.g. core-1.2.aar becomes core-1.2; it names
            // the stamp file and the res directory for that AAR.
            s.filter(p -> p.toString().endsWith(".aar")).forEach(p -> m.put(p.getFileName().toString().replaceAll("\\.aar$", ""), p));
        }
        return m;
    }

    static void unpackClasses(ZipFile aar, Path dest, String name) throws IOException {
        // Path.endsWith compares whole name elements, so "test-classes" gives .test. An existing
        // stamp skips the unpacking on later builds, which also stops service files from being
        // appended twice.
        Path stamp = target.resolve("aar-stamps").resolve(name + (dest.endsWith("classes") ? ".main" : ".test"));
        if (Files.exists(stamp)) return;
        for (ZipEntry e : Collections.list(aar.entries())) {
            String n = e.getName();
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                try (ZipInputStream jar = new ZipInputStream(aar.getInputStream(e))) {
                    ZipEntry je;
                    while ((je = jar.getNextEntry()) != null) {
                        if (je.isDirectory()) continue;
                        String jn = je.getName();
                        Path p = dest.resolve(jn);
                        Files.createDirectories(p.getParent());
                        byte[] data = jar.readAllBytes();
                        // Service files from several jars are joined with a newline, so
                        // ServiceLoader sees the providers of each of them.
                        if (jn.startsWith("META-INF/services/") && Files.exists(p)) {
                            Files.write(p, ("\n" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
                        } else if (jn.endsWith(".kotlin_module") && Files.exists(p)) {
                            Files.write(dest.resolve(jn.replace(".kotlin_module", "_" + name + ".kotlin_module")), data);
                        } else {
                            Files.write(p, data);
                        }
                    }
                }
            }
        }
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, "");
    }

    static String manifestPackage(ZipFile aar) throws IOException {
        ZipEntry m = aar.getEntry("AndroidManifest.xml");
        if (m == null) return null;
        // The manifest is scanned as text for the first package="..." attribute. When there is
        // none, the result is null and this library gets no R of its own.
        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(aar.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8));
        return mm.find() ? mm.group(1) : null;
    }

    static void copyAssets(ZipFile aar, Path dest) throws IOException {
        for (ZipEntry e : Collections.list(aar.entries())) {
            if (e.isDirectory() || !e.getName().startsWith("assets/")) continue;
            Path p = dest.resolve(e.getName().substring("assets/".length()));
            Files.createDirectories(p.getParent());
            Files.write(p, aar.getInputStream(e).readAllBytes());
        }
    }

    /**
     * Matches directory names that end in -v and digits, e.g. values-v31, where the digits are 31.
     */
    static final Pattern VERSIONED = Pattern.compile(".*-v(\\d+)$");

    /** Copies res/ out of the AAR with the fixes aapt v1 needs; returns whether there was any. */
    static boolean extractRes(ZipFile aar, Path dest, String name) throws IOException {
        deleteTree(dest);
        Map<String, String> files = new TreeMap<>();
        for (ZipEntry e : Collections.list(aar.entries())) {
            String n = e.getName();
            if (e.isDirectory() || !n.startsWith("res/")) continue;
            String[] parts = n.split("/");
            if (parts.length != 3) continue;
            Matcher v = VERSIONED.matcher(parts[1]);
            // For example, values-v31 is dropped because 31 > 29, while values-v29 is kept.
            if (v.matches() && Integer.parseInt(v.group(1)) > FRAMEWORK_API) { fixes.add(name + ": dropped " + n); continue; }
            Path p = dest.resolve(n.substring(4));
            Files.createDirectories(p.getParent());
            byte[] data = aar.getInputStream(e).readAllBytes();
            // XML outside raw directories is held as text for the rewriting below; every other
            // file is written straight away.
            if (n.endsWith(".xml") && !parts[1].startsWith("raw")) files.put(n.substring(4), new String(data, StandardCharsets.UTF_8));
            else Files.write(p, data);
        }
        // dest was deleted at the start, so it exists only if some non-XML file was written; with
        // neither, the AAR has no res.
        if (files.isEmpty() && !Files.isDirectory(dest)) return false;
        // Macros (aapt2 only): collect, then inline.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
        // Every values file is scanned for macros before any reference is replaced, because a
        // macro may be used in a file that sorts before its definition.
        for (Map.Entry<String, String> f : files.entrySet()) {
            if (!f.getKey().startsWith("values")) continue;
            Matcher m = macro.matcher(f.getValue());
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            f.setValue(m.replaceAll(""));
        }
        for (Map.Entry<String, String> f : files.entrySet()) {
            String text = f.getValue(), before = text;
            boolean values = f.getKey().startsWith("values");
            if (!macros.isEmpty()) {
                // Repeated passes expand macros whose bodies refer to other macros. Unknown names
                // are left as they are, so the cap of 10 is what ends the loop when such names
                // remain.
                for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                    m.appendTail(sb);
                    text = sb.toString();
                }
            }
            if (values) {
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A percent dimen such as <dimen name="x">50%</dimen> becomes a fraction item
                // holding 50%.
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // android:lStar is not in the API 29 framework resources, so the declaration is
                // renamed to a local float attribute.
                text = text.replaceAll("<attr name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                text = fixStyleableFrameworkAttrs(text);
            } else {
                // Outside values, @id/ references become @+id/, so ids that are referenced but
                // never declared still get created.
                text = text.replaceAll("=\"@id/", "=\"@+id/");
            }
            // The comparison covers both macro expansion and the rewrites, so each changed file is
            // logged once.
            if (!text.equals(before)) fixes.add(name + ": fixed " + f.getKey());
            Path p = dest.resolve(f.getKey());
            Files.createDirectories(p.getParent());
            Files.writeString(p, text);
        }
        return true;
    }

    /** In declare-styleable, framework attributes may only be referenced, not given a format or values. */
    static String fixStyleableFrameworkAttrs(String text) {
        // Only text inside declare-styleable blocks is rewritten; everything between blocks is
        // copied through by appendTail. The first pattern strips attrs with bodies, such as enum
        // lists, and its [^>/]* keeps it from starting at a self-closing tag. The second pattern
        // strips formats, e.g. <attr name="android:gravity" format="integer"/> becomes <attr
        // name="android:gravity"/>.
        Matcher ds = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(text);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String block = ds.group()
                    .replaceAll("(?s)<attr\\b[^>]*name=\"android:([A-Za-z_]+)\"[^>/]*>.*?</attr>", "<attr name=\"android:$1\"/>")
                    .replaceAll("<attr\\b[^>]*name=\"android:([A-Za-z_]+)\"[^>]*/>", "<attr name=\"android:$1\"/>");
            ds.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        ds.appendTail(sb);
        return sb.toString();
    }

    // ---- R ----

    static void writeRClasses(String appPackage, List<String> aliases, Map<String, List<String>> libSymbols) throws IOException {
        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        // type -> name -> line value (plain: "0x7f.."; styleable arrays: "{ ... }")
        Map<String, Map<String, String[]>> table = new TreeMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // Each line has the form "int[] styleable Foo { 0x1, 0x2 }". Splitting into at most
            // four pieces keeps a space-separated array value whole, and shorter lines are
            // skipped.
            String[] t = line.split(" ", 4);
            if (t.length < 4) continue;
            table.computeIfAbsent(t[1], k -> new TreeMap<>()).put(t[2], new String[]{t[0], t[3]});
        }
        List<String> appPackages = new ArrayList<>();
        appPackages.add(appPackage);
        appPackages.addAll(aliases);
        // The app package and every alias get the full merged table, because wanted is null.
        for (String pkg : appPackages) writeR(gen, pkg, table, null);
        for (Map.Entry<String, List<String>> e : libSymbols.entrySet()) {
            // A library that shares the app's package or an alias is skipped, so its R.java is not
            // written twice.
            if (appPackages.contains(e.getKey())) continue;
            Map<String, Set<String>> wanted = new HashMap<>();
            for (String line : e.getValue()) {
                String[] t = line.split(" ", 4);
                // A library's R holds only the names from its own R.txt, with the values taken
                // from the merged table that aapt just produced.
                if (t.length >= 3) wanted.computeIfAbsent(t[1], k -> new HashSet<>()).add(t[2]);
            }
            writeR(gen, e.getKey(), table, wanted);
        }
    }

    static void writeR(Path gen, String pkg, Map<String, Map<String, String[]>> table, Map<String, Set<String>> wanted) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        Set<String> types = new TreeSet<>(table.keySet());
        // Types that only the library lists still get a nested class, filled in below.
        if (wanted != null) types.addAll(wanted.keySet());
        for (String type : types) {
            Map<String, String[]> syms = table.getOrDefault(type, Map.of());
            Collection<String> names = wanted == null ? syms.keySet() : new TreeSet<>(wanted.get(type) == null ? Set.of() : wanted.get(type));
            if (names.isEmpty()) continue;
            sb.append("  public static final class ").append(type).append(" {\n");
            for (String n : names) {
                String[] v = syms.get(n);
                // A name the library expects but aapt did not produce is written as int 0 so that
                // code using it compiles; missing styleable names are left out instead.
                if (v == null) {
                    if (type.equals("styleable")) continue;
                    v = new String[]{"int", "0"};
                }
                // The first field of the line decides between an int[] array and a plain int.
                if (v[0].equals("int[]")) sb.append("    public static final int[] ").append(n).append(" = ").append(v[1]).append(";\n");
                else sb.append("    public static final int ").append(n).append(" = ").append(v[1]).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // For example, com.example.lib goes to generated-sources/aapt/com/example/lib/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb);
    }

    // ---- files ----

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS lets a dangling link still be found. Files.walk does not follow links, so
        // the links under target/sources are deleted themselves and their targets stay. Reverse
        // order deletes children before their directories.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Existing files are replaced, which is how the app's assets override same-named
                // AAR assets.
                Path p = to.resolve(from.relativize(f).toString());
                Files.createDirectories(p.getParent());
                Files.copy(f, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
