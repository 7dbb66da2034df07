/*
 * Stand-in for the page's JavaScript window and the learning platform's SCORM 1.2 API, which the
 * applet reaches through the browser's Java plug-in; neither can be had here. eval runs the two
 * calls that the applet writes, doLMSGetValue("name") and doLMSSetValue("name", value), on the
 * learner's record. The record is kept in the properties file named by the system property
 * lms.file (default lms.properties in the working directory), so the next start resumes from it.
 */
package netscape.javascript;

import java.applet.Applet;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSObject {
    // doLMSGetValue("name"), or doLMSSetValue("name", value) with value quoted or a bare number.
    private static final Pattern CALL = Pattern.compile(
            "doLMSGetValue\\(\"([^\"]*)\"\\)|doLMSSetValue\\(\"([^\"]*)\",\\s*(?:\"([^\"]*)\"|([-+.\\dEe]+))\\)");

    private final File record = new File(System.getProperty("lms.file", "lms.properties"));

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        Matcher call = CALL.matcher(script.trim());
        if (!call.matches()) {
            throw new IllegalArgumentException("Not a SCORM 1.2 call: " + script);
        }
        Properties values = new Properties();
        if (record.exists()) {
            try (Reader in = new FileReader(record)) {
                values.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (call.group(1) != null) {
            // SCORM 1.2 answers "not attempted" for a status that was never set, "" for the rest.
            String unset = call.group(1).equals("cmi.core.lesson_status") ? "not attempted" : "";
            return values.getProperty(call.group(1), unset);
        }
        values.setProperty(call.group(2), call.group(3) != null ? call.group(3) : call.group(4));
        try (Writer out = new FileWriter(record)) {
            values.store(out, "SCORM 1.2 learner record");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "true";
    }
}
