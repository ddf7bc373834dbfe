import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes R.java for each unpacked AAR's package with the symbols its R.txt names and the values
 * aapt gave them in the app's R.txt, as the Android Gradle plugin does for libraries. Symbols of
 * resources that were left out of the app's apk are skipped.
 * Usage: java RClasses.java APP_R_TXT OUT_DIR AAR_DIR...
 */
public class RClasses {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[3]);
        }
        for (int i = 2; i < args.length; i++) {
            Path symbols = Path.of(args[i], "R.txt");
            if (!Files.exists(symbols)) continue;
            Matcher manifest = PACKAGE.matcher(Files.readString(Path.of(args[i], "AndroidManifest.xml")));
            if (manifest.find()) write(values, symbols, manifest.group(1), args[1]);
        }
    }

    private static void write(Map<String, String> values, Path symbols, String pkg, String outDir) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String line : Files.readAllLines(symbols, StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String value = values.get(p[1] + " " + p[2]);
            if (value == null) continue;
            classes.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ")
                    .append(p[0].equals("int[]") ? "new int[]" + value : value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        classes.forEach((type, fields) ->
                out.append("  public static final class ").append(type).append(" {\n").append(fields).append("  }\n"));
        Path dir = Path.of(outDir, pkg.split("\\."));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), out.append("}\n"));
    }
}
