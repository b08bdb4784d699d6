/*
 * Runs Jetifier with its default configuration over files named in pairs on the command line, each
 * input followed by its output, and transforms all pairs in one processor call.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** java -cp JETIFIER_CP Jetify.java in.aar out.aar [in2 out2 ...] */
public class Jetify {
    public static void main(String[] a) {
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        Set<FileMapping> m = new HashSet<>();
        // An odd argument count makes a[i + 1] throw ArrayIndexOutOfBoundsException before
        // anything is transformed.
        for (int i = 0; i < a.length; i += 2) m.add(new FileMapping(new File(a[i]), new File(a[i + 1])));
        p.transform2(m, true, false);
    }
}
