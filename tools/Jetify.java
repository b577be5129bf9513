// Build step (see pom.xml): java -cp <jetifier-processor> tools/Jetify.java IN.aar OUT.aar rewrites a library
// built on the Android support library to AndroidX, with Jetifier's default mapping.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

public class Jetify {
    /**
     * Expects two arguments, the input archive first and the output path second; with fewer than
     * two, reading args fails with an ArrayIndexOutOfBoundsException after the processor is built
     * but before any archive is touched.
     */
    public static void main(String[] args) {
        // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // Wrapping a single FileMapping in a singleton set means each run transforms exactly one
        // archive, reading args[0] and writing the rewritten copy to args[1].
        processor.transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
